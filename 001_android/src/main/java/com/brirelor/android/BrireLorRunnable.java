/*
 * Base for the worker runnables. It holds the message and the HTTP client, lets a canceller shut
 * the client's connection down, and on run reports back to the net module so the slot is freed.
 * Subclasses do their work in run and then call super.run.
 */
package com.brirelor.android;

import org.apache.http.client.HttpClient;

public abstract class BrireLorRunnable implements Runnable {

    protected BrireLorMessage msg;

    protected HttpClient client;

    protected BrireLorRunnable(BrireLorMessage msg) {
        this.msg=msg;
    }

    public void destoryRunnable() {
        if (client!=null) {
            client.getConnectionManager().shutdown();
        }
    }

    public void run() {
        BrireLorNetModule.getInstance().onBrireLorRunnableFinish(msg);
    }

    protected void finalize() throws Throwable {
        super.finalize();
        msg=null;
    }
}
