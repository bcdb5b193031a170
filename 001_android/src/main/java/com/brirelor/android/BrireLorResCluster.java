/*
 * Stands in on the resource queue for all messages that want the same source, so one download
 * serves them all. It is itself a resource message carrying the shared paths. Its callback copies
 * its result into each waiting message and calls that message's own callback, emptying the list as
 * it goes.
 */
package com.brirelor.android;

import java.util.concurrent.LinkedBlockingQueue;

final class BrireLorResCluster extends BrireLorResMessage {

    /**
     * Waiting messages: the net module adds to this list under its lock, and the callback drains
     * it.
     */
    public LinkedBlockingQueue<BrireLorResMessage> messageList;

    BrireLorResCluster() {
        super();
        messageList = new LinkedBlockingQueue<>();
        callback=new ResClusterCallback();
    }

    protected void finalize() throws Throwable {
        super.finalize();
        messageList.clear();
        callback=null;
    }

    // hands the shared download result to every message waiting on the same source
    private class ResClusterCallback implements IBrireLorMessageCallback {
        @Override
        public void onBrireLorMessageFinish(BrireLorMessage msg) {
            while (messageList.size()!=0) {
                BrireLorResMessage message=messageList.poll();
                message.result=result;
                if (message.callback!=null) {
                    message.callback.onBrireLorMessageFinish(message);
                }
            }
        }
    }


}
