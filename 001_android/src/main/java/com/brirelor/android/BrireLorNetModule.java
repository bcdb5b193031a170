/*
 * Queues network messages by type and runs each one on its own thread, with a cap on how many run
 * at once. pushBrireLorMessage files a message under its type. Resource messages for the same
 * source are folded into one cluster, so they share a single download. scheduleMessageMap drains
 * the queues in a fixed order: requests start while fewer than 16 runnables are live, then
 * resource and track messages while fewer than 12 are live. It stops at the first queue that
 * reaches its cap. Each started runnable sits in runnableMap until its run ends in
 * onBrireLorRunnableFinish, which removes it and schedules again, so queued work moves on as slots
 * free up.
 */
package com.brirelor.android;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BrireLorNetModule {

    /**
     * Cap on live runnables for the resource and track queues; requests use the larger cap below.
     */
    private final static int Default_Pool_Size=12;
    private final static int Max_Pool_Size=16;

    /**
     * Created when the class loads; every caller shares this one instance and its queues.
     */
    private static BrireLorNetModule ourInstance = new BrireLorNetModule();

    public static BrireLorNetModule getInstance() {
        return ourInstance;
    }

    /**
     * One queue per message type, keyed by the type constant. The key set is fixed in the
     * constructor and also acts as the list of accepted types.
     */
    private final ConcurrentHashMap<Integer,ConcurrentLinkedQueue<BrireLorMessage>> messageMap;
    /**
     * Runnables that have started and have not yet finished or been cancelled, keyed by message
     * UUID. Its size is what the pool caps are checked against.
     */
    private final ConcurrentHashMap<UUID,BrireLorRunnable> runnableMap;
    /**
     * Open cluster for each source URL, so later messages for the same source join it instead of
     * starting a second download.
     */
    private final ConcurrentHashMap<String,BrireLorResCluster> resClusterMap;

    protected void finalize() throws Throwable {
        super.finalize();
        resClusterMap.clear();
        messageMap.clear();
        runnableMap.clear();
    }

    private BrireLorNetModule() {
        runnableMap=new ConcurrentHashMap<>();

        // queues by message type: 1 request, 2 resource, 3 track, 0 runtime
        messageMap = new ConcurrentHashMap<>();
        messageMap.put(BrireLorMessage.HTTP_REQ_MESSAGE,new ConcurrentLinkedQueue<BrireLorMessage>());
        messageMap.put(BrireLorMessage.HTTP_RES_MESSAGE,new ConcurrentLinkedQueue<BrireLorMessage>());
        messageMap.put(BrireLorMessage.HTTP_TRACK_MESSAGE,new ConcurrentLinkedQueue<BrireLorMessage>());
        messageMap.put(BrireLorMessage.HTTP_SUSPEND_MESSAGE,new ConcurrentLinkedQueue<BrireLorMessage>());

        resClusterMap = new ConcurrentHashMap<>();
    }

    /**
     * Drains the given queue in order through pushBrireLorMessage, so each message triggers its
     * own scheduling pass.
     */
    public void pushBrireLorMessageArray(LinkedBlockingQueue<BrireLorMessage> messageList) {
        while (messageList.size()!=0) {
            BrireLorMessage msg = messageList.poll();
            pushBrireLorMessage(msg);
        }
    }

    public void pushBrireLorMessage(BrireLorMessage msg) {
        // A message whose type has no queue is dropped silently.
        if (!messageMap.containsKey(msg.messageType)) {
            return;
        }
        if (msg.messageType==BrireLorMessage.HTTP_RES_MESSAGE) {
            pushBrireLorResMessage((BrireLorResMessage)msg);
        } else {
            ConcurrentLinkedQueue<BrireLorMessage> targetQueue=messageMap.get(msg.messageType);
            targetQueue.add(msg);
        }
        // Schedules right away, so the message may already be running on a worker thread before
        // this call returns.
        scheduleMessageMap();
        return;
    }

    /**
     * Synchronized with cancelling, scheduling and the finish path, so a cluster cannot be
     * created, joined or removed halfway.
     */
    private synchronized void pushBrireLorResMessage(BrireLorResMessage msg) {
        File resFile=new File(msg.targetURL);
        // A file already at the target path counts as a cache hit. The message gets status 200 at
        // once, the file's modified time is refreshed, and nothing is queued.
        if (resFile.exists()) {
            msg.result.putInt("StatusCode",200);
            resFile.setLastModified(System.currentTimeMillis());
            if (msg.callback!=null) {
                msg.callback.onBrireLorMessageFinish(msg);
            }
            return;
        }
        if (resClusterMap.containsKey(msg.sourceURL)) {
            BrireLorResCluster cluster=resClusterMap.get(msg.sourceURL);
            cluster.messageList.add(msg);
        } else {
            // First message for this source: a cluster copying its three paths goes on the
            // resource queue in its place, and the message waits in the cluster's list for the
            // shared result.
            BrireLorResCluster cluster=new BrireLorResCluster();
            cluster.sourceURL=msg.sourceURL;
            cluster.tempURL=msg.tempURL;
            cluster.targetURL=msg.targetURL;
            cluster.messageList.add(msg);
            ConcurrentLinkedQueue<BrireLorMessage> targetQueue=messageMap.get(msg.messageType);
            targetQueue.add(cluster);
            resClusterMap.put(msg.sourceURL,cluster);
        }
    }

    /**
     * A message still in its queue is simply removed. If it has already started, its runnable is
     * shut down and dropped from runnableMap, which frees its slot.
     */
    public void cancelBrireLorMessage(BrireLorMessage msg) {
        if (!messageMap.containsKey(msg.messageType)) {
            return;
        }
        if (msg.messageType==BrireLorMessage.HTTP_RES_MESSAGE) {
            cancelBrireLorResMessage((BrireLorResMessage)msg);
        } else {
            ConcurrentLinkedQueue<BrireLorMessage> targetQueue=messageMap.get(msg.messageType);
            if (targetQueue.contains(msg)) {
                targetQueue.remove(msg);
            } else {
                if (runnableMap.containsKey(msg.messageUUID)) {
                    BrireLorRunnable runnable=runnableMap.get(msg.messageUUID);
                    // A runnable leaves the map when it finishes, so it may be gone already.
                    if (runnable!=null) {
                        runnable.destoryRunnable();
                    }
                    runnableMap.remove(msg.messageUUID);
                }
            }
        }
        // A freed slot may let queued work start.
        scheduleMessageMap();
        return;
    }

    /**
     * Removes one waiter from its source's cluster. The shared download is cancelled only when no
     * waiter is left; e.g. with two waiters and one cancel, the download keeps running for the
     * other.
     */
    private synchronized void cancelBrireLorResMessage(BrireLorResMessage msg) {
        if (!resClusterMap.containsKey(msg.sourceURL)) {
            return;
        }
        BrireLorResCluster cluster=resClusterMap.get(msg.sourceURL);
        cluster.messageList.remove(msg);
        if (cluster.messageList.size()!=0) {
            return;
        }
        resClusterMap.remove(msg.sourceURL);
        ConcurrentLinkedQueue<BrireLorMessage> targetQueue=messageMap.get(msg.messageType);
        // If the cluster is still queued, no runnable exists yet. Otherwise the cluster's
        // runnable, keyed by the cluster's own UUID, is shut down.
        if (targetQueue.contains(cluster)) {
            targetQueue.remove(cluster);
        } else {
            BrireLorRunnable runnable=runnableMap.get(cluster.messageUUID);
            // A runnable leaves the map when it finishes, so it may be gone already.
            if (runnable!=null) {
                runnable.destoryRunnable();
            }
            runnableMap.remove(cluster.messageUUID);
        }
    }

    /**
     * Queues are tried in priority order, and the pass stops at the first one that reports its cap
     * reached. E.g. with 12 live runnables, requests may still start until there are 16, but
     * resource and track messages wait.
     */
    public synchronized void scheduleMessageMap() {
        boolean flag=false;
        flag=scheduleHTTPReqMessage();
        if (!flag){
            return;
        }

        flag=scheduleHTTPResMessage();
        if (!flag) {
            return;
        }

        flag=scheduleTrackMessage();
        if (!flag) {
            return;
        }

        flag=scheduleSuspendMessage();
        return;
    }

    /**
     * Starts queued requests, one new thread each, until the queue is empty or 16 runnables are
     * live. Returns false when the cap stopped it, so the lower queues are skipped.
     */
    private boolean scheduleHTTPReqMessage() {
        if (runnableMap.size()>=Max_Pool_Size){
            return false;
        }

        Thread thread;
        BrireLorMessage msg;
        BrireLorRunnable runnable;
        ConcurrentLinkedQueue<BrireLorMessage> targetQueue=messageMap.get(BrireLorMessage.HTTP_REQ_MESSAGE);
        while (targetQueue.size()!=0) {
            msg=targetQueue.poll();
            // poll can return null if another thread emptied the queue after the size check.
            if (msg==null) {
                continue;
            }
            // The runnable is registered before its thread starts, so its own finish call can find
            // and remove it.
            runnable=(BrireLorRunnable)msg.createMessageRunnable();
            runnableMap.put(msg.messageUUID,runnable);
            thread=new Thread(runnable);
            thread.start();
            if (runnableMap.size()>=Max_Pool_Size) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same loop as for requests but with the cap of 12. Each item here is a cluster, so one thread
     * serves every waiter on a source.
     */
    private boolean scheduleHTTPResMessage() {
        if (runnableMap.size()>=Default_Pool_Size){
            return false;
        }

        Thread thread;
        BrireLorMessage msg;
        BrireLorRunnable runnable;
        ConcurrentLinkedQueue<BrireLorMessage> targetQueue=messageMap.get(BrireLorMessage.HTTP_RES_MESSAGE);
        while (targetQueue.size()!=0) {
            msg=targetQueue.poll();
            if (msg==null) {
                continue;
            }
            runnable=(BrireLorRunnable)msg.createMessageRunnable();
            runnableMap.put(msg.messageUUID,runnable);
            thread=new Thread(runnable);
            thread.start();
            if (runnableMap.size()>=Default_Pool_Size) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same loop as for resources, applied to track messages under the cap of 12.
     */
    private boolean scheduleTrackMessage() {
        if (runnableMap.size()>=Default_Pool_Size) {
            return false;
        }

        Thread thread;
        BrireLorMessage msg;
        BrireLorRunnable runnable;
        ConcurrentLinkedQueue<BrireLorMessage> targetQueue=messageMap.get(BrireLorMessage.HTTP_TRACK_MESSAGE);
        while (targetQueue.size()!=0) {
            msg=targetQueue.poll();
            if (msg==null) {
                continue;
            }
            runnable=(BrireLorRunnable)msg.createMessageRunnable();
            runnableMap.put(msg.messageUUID,runnable);
            thread=new Thread(runnable);
            thread.start();
            if (runnableMap.size()>=Default_Pool_Size) {
                return false;
            }
        }
        return true;
    }

    private boolean scheduleSuspendMessage() {

        return true;
    }

    /**
     * Called at the end of each runnable's run, on that runnable's worker thread.
     */
    void onBrireLorRunnableFinish(BrireLorMessage msg) {
        if (msg.messageType==BrireLorMessage.HTTP_RES_MESSAGE) {
            BrireLorResMessage message=(BrireLorResMessage)msg;
            synchronized (this) {
                // The two-argument remove drops the entry only while it still maps to this
                // cluster. Doing it under the same lock as pushBrireLorResMessage means no message
                // can join between the removal and the last delivery below.
                resClusterMap.remove(message.sourceURL, message);
                // hands the result to messages that joined the cluster after it was handed out
                if (message.callback!=null) {
                    message.callback.onBrireLorMessageFinish(message);
                }
            }
        }
        // The slot is freed before rescheduling, so the pass can fill it.
        runnableMap.remove(msg.messageUUID);
        scheduleMessageMap();
    }

}
