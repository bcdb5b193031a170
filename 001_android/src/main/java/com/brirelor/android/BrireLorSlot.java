/*
 * Tracks actions along with the network messages and sub-actions they own, and tears them down on
 * error or cancel. actionMap holds live actions by UUID. An error on an action cancels its queued
 * messages through the net module, fails its sub-actions in turn, and then tells the action's
 * callback. Sub-actions report back through subActionCallback, which removes them from their
 * parent and then either completes the parent once it is done or fails it.
 */
package com.brirelor.android;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BrireLorSlot {

    public int messageCode;

    protected Handler handler;

    protected ConcurrentHashMap<UUID,BrireLorAction> actionMap;
    /**
     * Keyed by message UUID; entries are dropped when their message is cancelled along with its
     * action.
     */
    protected ConcurrentHashMap<UUID,UUID> messageActionMap;

    protected SubActionCallback subActionCallback;

    protected Map<UUID,Integer> retryTimesMap;

    protected BrireLorSlot(Handler handler) {
        this.handler=handler;
        actionMap=new ConcurrentHashMap<>();
        messageActionMap=new ConcurrentHashMap<>();
        subActionCallback=new SubActionCallback();
        retryTimesMap =new HashMap<>();
    }

    protected void finalize() throws Throwable {
        super.finalize();
        handler=null;
        actionMap.clear();
        messageActionMap.clear();
        retryTimesMap.clear();
    }

    /**
     * Empty by default; subclasses override it.
     */
    public void processMessage(Message message) {

    }

    /**
     * An action this slot does not hold, because it was never added or was already finished,
     * failed or cancelled, only gets its error callback. The teardown below does not run for it.
     */
    public final void processBrireLorActionError(BrireLorAction action) {
        if (!actionMap.containsKey(action.actionUUID)) {
            if (action.callback!=null) {
                action.callback.onBrireLorActionError(action);
            }
            return;
        }
        // Removed first, so a re-entrant error for the same action, e.g. one coming back from a
        // sub-action's callback, stops at the check above.
        actionMap.remove(action.actionUUID);

        while (action.messageQueue.size()!=0) {
            BrireLorMessage resMsg=action.messageQueue.poll();
            messageActionMap.remove(resMsg.messageUUID);
            BrireLorNetModule.getInstance().cancelBrireLorMessage(resMsg);
        }

        while (action.subActionQueue.size()!=0) {
            BrireLorAction subAction=action.subActionQueue.poll();
            // The recursion fails each sub-action the same way; a sub-action not in actionMap just
            // gets its callback.
            processBrireLorActionError(subAction);
        }

        if (action.callback!=null) {
            action.callback.onBrireLorActionError(action);
        }
    }

    /**
     * Removes the finished sub-action from its parent and completes the parent once isActionFinish
     * says so. A parent no longer in actionMap is ignored.
     */
    protected void processSubActionFinish(BrireLorAction subAction) {
        if (!actionMap.containsKey(subAction.parentActionUUID)) {
            return;
        }
        BrireLorAction action=actionMap.get(subAction.parentActionUUID);
        action.subActionQueue.remove(subAction);
        if (action.isActionFinish()) {
            actionMap.remove(action.actionUUID);
            if (action.callback!=null) {
                action.callback.onBrireLorActionFinish(action);
            }
        }
    }

    /**
     * One failed sub-action fails its whole parent, which in turn fails the parent's remaining
     * sub-actions.
     */
    protected void processSubActionError(BrireLorAction subAction) {
        if (!actionMap.containsKey(subAction.parentActionUUID)) {
            return;
        }
        BrireLorAction action=actionMap.get(subAction.parentActionUUID);
        action.subActionQueue.remove(subAction);
        processBrireLorActionError(action);
    }

    public boolean hasAction(BrireLorAction action) {
        if (actionMap.containsKey(action.actionUUID)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike an error, a cancel reports nothing to the action's callback. Sub-actions are
     * cancelled by pushing a cancel action to BrireLorAdModule rather than directly.
     */
    public void processCancelBrireLorAction(BrireLorAction action) {
        actionMap.remove(action.actionUUID);
        while (action.messageQueue.size()!=0) {
            BrireLorMessage msg=action.messageQueue.poll();
            BrireLorNetModule.getInstance().cancelBrireLorMessage(msg);
            messageActionMap.remove(msg.messageUUID);
        }
        while (action.subActionQueue.size()!=0) {
            BrireLorAction subAction=action.subActionQueue.poll();
            BrireLorAdModule.getInstance().pushBrireLorAction(BrireLorCode.Cancel_AD_Action,subAction);
        }
        return;
    }

    /**
     * Routes sub-action outcomes to processSubActionFinish and processSubActionError.
     */
    private class SubActionCallback implements IBrireLorActionCallback {
        @Override
        public void onBrireLorActionFinish(BrireLorAction action) {
            processSubActionFinish(action);
        }

        @Override
        public void onBrireLorActionError(BrireLorAction action) {
            processSubActionError(action);
        }
    }
}
