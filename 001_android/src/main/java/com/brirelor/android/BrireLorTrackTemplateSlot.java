/*
 * Same flow as the stream slot, but the stored text is the action's trackUrl parameter, which
 * later becomes the GET URL for the send.
 */
package com.brirelor.android;

import android.os.Handler;
import android.text.format.Time;

import java.io.File;
import java.util.UUID;

class BrireLorTrackTemplateSlot extends BrireLorTrackSlot {

    protected BrireLorTrackTemplateSlot(Handler handler)
    {
        super(handler);
        messageCode = BrireLorCode.Track_Template_Action;
    }

    @Override
    protected void processBrireLorAction(BrireLorAction action) {

        String trackURL= action.params.getString("trackUrl");
        // A missing, empty or literal "null" URL ends processing early: no file is written, the
        // action is never added to actionMap and its callback is not called.
        if(trackURL == null||trackURL.equals("")||trackURL.equals("null")){
            return;
        }

        //对Track字符串进行存储
        StringBuilder trackData = new StringBuilder();
        trackData.append(trackURL);

        Time now = new Time();
        now.setToNow();
        // Named as seconds plus a random UUID, like the stream slot's files.
        String trackPath = BrireLorAppInfo.packageDataDir + "/" + "Track" + "/" +
                now.toMillis(true) / 1000 + "_" + UUID.randomUUID() + "";
        File file = new File(trackPath);
        file.getParentFile().mkdirs();
        BrireLorFileUtility.writeStringToFile(file,trackData.toString());
        BrireLorLog.d(getClass(),trackData.toString());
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
