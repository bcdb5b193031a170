/*
 * Shared result handling for the track slots: subclasses turn actions into track messages, and
 * when a send finishes the callback posts the message back under this slot's code, where
 * processMessage routes it here. Successful sends delete the file and complete the action once its
 * queue empties, while failures are resent with a retry count kept per action. actionMap,
 * messageActionMap and retryTimesMap tie messages to actions and must be filled before a message
 * is pushed.
 */
package com.brirelor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.UUID;

public abstract class BrireLorTrackSlot extends BrireLorSlot {

    /**
     * One callback per slot; it re-posts finished messages under this slot's messageCode so
     * results are handled through the handler.
     */
    protected TrackMessageCallback callback = new TrackMessageCallback();

    protected BrireLorTrackSlot(Handler handler)
    {
        super(handler);
    }

    @Override
    public void processMessage(Message msg)
    {
        if (msg.obj instanceof BrireLorAction) {
            processBrireLorAction((BrireLorAction) msg.obj);
        } else if (msg.obj instanceof BrireLorTrackMessage) {
            processBrireLorTrackMessage((BrireLorTrackMessage) msg.obj);
        }
    }

    protected  abstract void processBrireLorAction(BrireLorAction action);

    protected void processBrireLorTrackMessage(BrireLorTrackMessage msg)
    {
        int code = msg.result.getInt("StatusCode");
        // 302 counts as success alongside 200; a failed send stores no code, which reads as 0
        // here.
        if(code == 200 || code == 302)//服务器返回成功，启动删除工作
        {
            //删除文件
            File file = new File(msg.trackPath);
            file.delete();
            //在Action的消息队列中删除该message
            UUID actionUUID = messageActionMap.get(msg.messageUUID);
            messageActionMap.remove(msg.messageUUID);
            // A success also clears the action's retry count, so other messages of the same action
            // start counting again.
            retryTimesMap.remove(actionUUID);
            BrireLorAction action = actionMap.get(actionUUID);
            action.messageQueue.remove(msg);
            if (action.messageQueue.size() == 0)
            {
                //Action已经完成，从ActionMap中删掉
                actionMap.remove(action.actionUUID);
                //跑回调
                if (action.callback != null)
                {
                    action.callback.onBrireLorActionFinish(action);
                }
            }
        }
        else//服务器返回错误，启动重试工作
        {
            //取Track的SoquAirActionUUID
            UUID actionUUID = messageActionMap.get(msg.messageUUID);
            if (!retryTimesMap.containsKey(actionUUID))
            {
                //如果retryTimesMap中无此actionUUID，加入retryTimesMap，retryTimes = 1
                retryTimesMap.put(actionUUID, 1);
                // A fresh Bundle drops the old StatusCode so the next send's result is not mixed
                // with it.
                msg.result = new Bundle();
                //把Track放回消息队列进行重试
                BrireLorNetModule.getInstance().pushBrireLorMessage(msg);
            }
            else
            {
                //如果retryTimesMap中有此actionUUID，retryTimes = retryTimesMap.get(actionUUID)
                int retryTimes = retryTimesMap.get(actionUUID);
                // The count is per action: the first failure stores 1 and resends, the second
                // raises it to 2 and resends, and the third gives up, so a lone message is sent at
                // most three times.
                if (retryTimes >= 2) // retry = 1的情况已经计算进去，当retryTimes=2时表示重试两次失败，此时应该放弃
                {
                    //移除retryTimesMap中的相关信息
                    retryTimesMap.remove(actionUUID);
                    //放弃该message，文件留到下次启动再发；Action的消息都结束时把Action报为失败
                    messageActionMap.remove(msg.messageUUID);
                    // The file is not deleted here; if other messages of this action are still
                    // pending, the action stays in actionMap until they finish.
                    BrireLorAction action = actionMap.get(actionUUID);
                    action.messageQueue.remove(msg);
                    if (action.messageQueue.size() == 0)
                    {
                        processBrireLorActionError(action);
                    }
                }
                else
                {
                    //更新retryTimesMap
                    retryTimesMap.put(actionUUID, retryTimes+1);
                    msg.result = new Bundle();
                    //把Track放回消息队列进行重试
                    BrireLorNetModule.getInstance().pushBrireLorMessage(msg);
                }
            }
        }
    }

    /**
     * Posts under messageCode with the message as obj, which processMessage recognises as a
     * BrireLorTrackMessage.
     */
    private class TrackMessageCallback implements IBrireLorMessageCallback {

        @Override
        public void onBrireLorMessageFinish(BrireLorMessage msg) {
            Message message = handler.obtainMessage(messageCode);
            message.obj = msg;
            message.sendToTarget();
        }
    }

}
