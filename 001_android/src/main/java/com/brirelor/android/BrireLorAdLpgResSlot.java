/*
 * Downloads one landing-page resource and then caches the references inside it. An action's
 * SourceURL, TargetURL and TempURL become a BrireLorResMessage pushed to the BrireLorNetModule
 * singleton. The message callback posts the finished message back on this slot's own code, so the
 * reply is handled on the handler's thread. On success, the downloaded file is sent to the LPG
 * cache slot as a sub-action whose "LpgCache" list holds its target, so the resources it
 * references are fetched in turn. messageActionMap ties each message UUID to its action, and
 * actionMap keeps the action until it finishes or fails.
 */
package com.brirelor.android;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

class BrireLorAdLpgResSlot extends BrireLorSlot {

    /**
     * A single callback instance is shared by every message this slot sends.
     */
    private final LPGResMessageCallback callback;

    BrireLorAdLpgResSlot(Handler handler) {
        super(handler);
        messageCode = BrireLorCode.Reeuest_LPG_Res_Action;
        callback = new LPGResMessageCallback();
    }

    @Override
    public void processMessage(Message message) {
        if (message.obj instanceof BrireLorAction) {
            this.processRequestLPGResAction((BrireLorAction) message.obj);
        } else if (message.obj instanceof BrireLorResMessage) {
            this.processRequestResMessage((BrireLorResMessage) message.obj);
        }
    }

    private void processRequestLPGResAction(BrireLorAction action) {
        actionMap.put(action.actionUUID, action);

        BrireLorResMessage msg = new BrireLorResMessage();
        msg.callback = callback;
        msg.sourceURL = action.params.getString("SourceURL");
        msg.targetURL = action.params.getString("TargetURL");
        msg.tempURL = action.params.getString("TempURL");
        action.messageQueue.add(msg);

        // Maps the message back to its action so that the reply, which comes through 1014 as a
        // BrireLorResMessage, can find it.
        messageActionMap.put(msg.messageUUID, action.actionUUID);
        BrireLorNetModule.getInstance().pushBrireLorMessage(msg);
    }

    private void processRequestResMessage(BrireLorResMessage message) {
        // Assumes the reply belongs to a message sent by this slot. Both the map entry and the
        // queued message are dropped before the result is checked.
        UUID actionUUID = messageActionMap.get(message.messageUUID);
        BrireLorAction action = actionMap.get(actionUUID);
        messageActionMap.remove(message.messageUUID);
        action.messageQueue.remove(message);

        int statusCode = message.result.getInt("StatusCode");
        // HTTP status 400 and above, or a failed download, fail the whole action, and no 1006 pass
        // is made.
        if (statusCode >= 400 || message.result.containsKey("ErrorText")) {
            this.processBrireLorActionError(action);
            return;
        }

        ArrayList<String> list = new ArrayList<String>();
        // The single entry is a file URI, so the LPG cache slot accepts it and parses the
        // downloaded file.
        list.add("file://" + message.targetURL);

        BrireLorAction subAction = new BrireLorAction();
        // The sub-action carries no SourceURL, so processSubActionFinish below skips the rewrite
        // for it.
        subAction.params.putString("OwnerURL", action.params.getString("TargetURL"));
        subAction.params.putStringArrayList("LpgCache", list);
        subAction.parentActionUUID = action.actionUUID;
        subAction.callback = subActionCallback;
        action.subActionQueue.add(subAction);

        Message msg = handler.obtainMessage(BrireLorCode.Request_LPG_Cache_Action);
        msg.obj = subAction;
        msg.sendToTarget();

        if (action.isActionFinish()) {
            actionMap.remove(action.actionUUID);
            if (action.callback != null) {
                action.callback.onBrireLorActionFinish(action);
            }
        }
    }

    @Override
    protected void processSubActionFinish(BrireLorAction action) {
        if (actionMap.containsKey(action.parentActionUUID) == false) {
            return;
        }

        BrireLorAction parentAction = actionMap.get(action.parentActionUUID);
        parentAction.subActionQueue.remove(action);

        // Rewriting happens only for sub-actions that carry a SourceURL, as in the LPG cache slot.
        if (action.params.containsKey("SourceURL")) {
            String ownerURL = action.params.getString("OwnerURL");
            String sText = BrireLorFileUtility.readStringFromFile(new File(ownerURL));
            String fileURL = "file://" + action.params.getString("TargetURL");
            sText = sText.replace(action.params.getString("SourceURL"), fileURL);
            BrireLorFileUtility.writeStringToFile(new File(ownerURL), sText);
        }

        if (parentAction.isActionFinish()) {
            actionMap.remove(parentAction.actionUUID);
            if (parentAction.callback != null) {
                parentAction.callback.onBrireLorActionFinish(parentAction);
            }
        }
    }

    private class LPGResMessageCallback implements IBrireLorMessageCallback {

        @Override
        public void onBrireLorMessageFinish(BrireLorMessage message) {
            // Posting through the handler moves reply handling onto the handler's Looper thread,
            // whatever thread the net module calls from.
            Message msg = handler.obtainMessage(BrireLorCode.Reeuest_LPG_Res_Action);
            msg.obj = message;
            msg.sendToTarget();
        }
    }
}
