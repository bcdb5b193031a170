/*
 * Request message carrying a Bundle of parameters; its type puts it under the request cap, and it
 * runs with BrireLorReqRunnable.
 */
package com.brirelor.android;

import android.os.Bundle;

public class BrireLorReqMessage extends BrireLorMessage {

    public Bundle params;

    public BrireLorReqMessage() {
        messageType=HTTP_REQ_MESSAGE;
        params=new Bundle();
    }

    protected void finalize() throws Throwable {
        super.finalize();
        params.clear();
    }

    @Override
    public Runnable createMessageRunnable() {
        BrireLorReqRunnable runnable= new BrireLorReqRunnable(this);
        return runnable;
    }

}
