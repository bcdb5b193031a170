/*
 * Re-sends every track file left in the app's Track directory: on an init action it lists the
 * directory, turns each file into a track message bound to the action, and pushes each one to the
 * network module. Results come back through the shared callback to the base slot's result
 * handling.
 */
package com.brirelor.android;

import android.os.Handler;

import java.io.File;

class BrireLorTrackInitSlot extends BrireLorTrackSlot {

    /**
     * Registers under the init action code, which is the code the module's seed message uses.
     */
    BrireLorTrackInitSlot(Handler handler)
    {
        super(handler);
        messageCode = BrireLorCode.Track_Init_Action;
    }

    @Override
    protected void processBrireLorAction(BrireLorAction action) {
        //加入列表队列
        actionMap.put(action.actionUUID, action);
        //获取Track文件夹
        File trackDir = new File(BrireLorAppInfo.packageDataDir + "/" + "Track" + "/");
        if (!trackDir.exists())
        {
            trackDir.mkdirs();
        }
        //枚举Track文件夹下的文件
        File[] trackFileList = trackDir.listFiles();
        // listFiles returns null when the directory can't be listed, and then nothing is queued.
        if (trackFileList != null)
        {
            for(int p = 0;p < trackFileList.length; p++)
            {
                BrireLorTrackMessage message = new BrireLorTrackMessage();
                message.trackPath = trackFileList[p].getPath();
                message.callback = callback;
                //加入Action的消息队列，来跟踪Action的完成
                action.messageQueue.add(message);
                //加入message到action的映射
                messageActionMap.put(message.messageUUID,action.actionUUID);
                BrireLorNetModule.getInstance().pushBrireLorMessage(message);
            }
        }
        //如果Action完成，从列表队列中删除，并调用回调函数
        if (action.isActionFinish())
        {
            actionMap.remove(action.actionUUID);
            if (action.callback!=null)
            {
                action.callback.onBrireLorActionFinish(action);
            }
        }
    }
}
