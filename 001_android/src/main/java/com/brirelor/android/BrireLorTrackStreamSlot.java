/*
 * Stores the caller's TrackData string as a new file in the Track directory and queues a single
 * track message for it, so the data stays on disk until a send succeeds and the file is deleted.
 */
package com.brirelor.android;

import android.os.Handler;
import android.text.format.Time;

import java.io.File;
import java.util.UUID;

class BrireLorTrackStreamSlot extends BrireLorTrackSlot {

    BrireLorTrackStreamSlot(Handler handler)
    {
        super(handler);
        messageCode = BrireLorCode.Track_Stream_Action;
    }

    @Override
    protected void processBrireLorAction(BrireLorAction action) {
        //对Track字符串进行存储
        Time now = new Time();
        now.setToNow();
        // Names are seconds since the epoch, an underscore and a random UUID, e.g.
        // "<seconds>_<uuid>", so two saves in the same second don't collide.
        String trackPath = BrireLorAppInfo.packageDataDir + "/" + "Track" + "/" +
                now.toMillis(true) / 1000 + "_" + UUID.randomUUID() + "";
        File file = new File(trackPath);
        // Creates the Track directory if it is missing.
        file.getParentFile().mkdirs();
        BrireLorFileUtility.writeStringToFile(file, action.params.getString("TrackData"));
        BrireLorLog.d(getClass(), action.params.getString("TrackData"));
        //加入列表队列
        actionMap.put(action.actionUUID,action);
        //创建消息
        BrireLorTrackMessage message = new BrireLorTrackMessage();
        message.trackPath = trackPath;
        message.callback = callback;
        //加入Action的消息队列，来跟踪Action的完成
        action.messageQueue.add(message);
        //加入message到action的映射
        messageActionMap.put(message.messageUUID,action.actionUUID);
        BrireLorNetModule.getInstance().pushBrireLorMessage(message);
    }
}
