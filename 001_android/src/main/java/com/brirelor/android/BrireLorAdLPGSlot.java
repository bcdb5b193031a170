package com.brirelor.android;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.net.URI;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

class BrireLorAdLPGSlot extends BrireLorSlot {

    BrireLorAdLPGSlot(Handler handler) {
        super(handler);
        // This code is the key BrireLorAdModule uses to register the slot in slotMap, so actions
        // posted with it arrive here.
        messageCode = BrireLorCode.Request_LPG_Cache_Action;
    }

    @Override
    public void processMessage(Message message) {
        // Only action objects are handled; any other message payload is ignored.
        if (message.obj instanceof BrireLorAction) {
            processRequestLPGCacheAction((BrireLorAction) message.obj);
        }
    }

    private void processRequestLPGCacheAction(BrireLorAction action) {
        // The action is registered before the key check so that sub-actions can find their parent
        // by UUID later; the error path below takes it out again.
        actionMap.put(action.actionUUID, action);

        if (action.params.containsKey("LpgCache") == false) {
            actionMap.remove(action.actionUUID);
            if (action.callback != null) {
                action.callback.onBrireLorActionError(action);
            }
            return;
        }

        ArrayList<String> list = action.params.getStringArrayList("LpgCache");
        for (int i = 0; i < list.size(); i++) {
            URI ownerURL = URI.create(list.get(i));
            // Only local file URIs are parsed. Entries with any other scheme are skipped without
            // an error.
            if (ownerURL.getScheme().equals("file")) {
                this.parserLPGResponseBody(ownerURL, action);
            }
        }

        // Every sub-action now in the queue is posted, including those just added by
        // parserLPGResponseBody.
        Iterator<BrireLorAction> iterator = action.subActionQueue.iterator();
        while (iterator.hasNext()) {
            BrireLorAction subAction = iterator.next();

            String sourceURL = subAction.params.getString("SourceURL");
            String ext = sourceURL.substring(sourceURL.lastIndexOf(".") + 1);
            if (ext.equals("html") || ext.equals("htm")) {
                // it is html file
                Message msg = handler.obtainMessage(BrireLorCode.Reeuest_LPG_Res_Action);
                msg.obj = subAction;
                msg.sendToTarget();
            } else {
                // it is binary file
                Message msg = handler.obtainMessage(BrireLorCode.Request_AD_Res_Action);
                msg.obj = subAction;
                msg.sendToTarget();
            }
        }

        // If the action is not finished here, completion is reported later from
        // processSubActionFinish.
        if (action.isActionFinish()) {
            actionMap.remove(action.actionUUID);
            if (action.callback != null) {
                action.callback.onBrireLorActionFinish(action);
            }
        }

    }

    /**
     * Returns false at the first failing step. Sub-actions already added before the failure stay
     * queued, and the caller ignores the return value.
     */
    private boolean parserLPGResponseBody(URI ownerURL, BrireLorAction action) {
        boolean hresult = true;
        String body = BrireLorFileUtility.readStringFromFile(new File(ownerURL));

        // parser the url from json code, and put to cacheList
        LinkedList<String> cacheList = new LinkedList<String>();
        // Both parsers append to the same list from the same body text.
        hresult = BrireLorAdModuleHelper.parserCacheData(body, cacheList);
        if (hresult == false) {
            return hresult;
        }

        hresult = BrireLorAdModuleHelper.parserAdData(body, cacheList);
        if (hresult == false) {
            return hresult;
        }

        MessageDigest digest = null;
        for (int i = 0; i < cacheList.size(); i++) {
            URI sourceURI = URI.create(cacheList.get(i));
            if (sourceURI.getScheme().equals("file")) {
                continue;
            }

            String sourceURL = cacheList.get(i);
            // A URL is cached only if it occurs verbatim in the body, because the later rewrite is
            // a plain text replace.
            int pos = body.indexOf(sourceURL);
            if (pos == -1) {
                continue;
            }

            // create TargetURL and TempURL
            StringBuilder targetURL = new StringBuilder();
            StringBuilder tempURL = new StringBuilder();
            hresult = BrireLorAdModuleHelper.generateCacheURLFromSourceURL(digest, sourceURL, targetURL, tempURL);
            if (hresult == false) {
                return hresult;
            }

            BrireLorAction subAction = new BrireLorAction();
            // OwnerURL holds the local path of the page, which processSubActionFinish reads and
            // rewrites once this resource is stored.
            subAction.params.putString("OwnerURL", ownerURL.getPath());
            subAction.params.putString("SourceURL", sourceURL);
            subAction.params.putString("TempURL", tempURL.toString());
            subAction.params.putString("TargetURL", targetURL.toString());

            subAction.callback = subActionCallback;
            // The parent UUID lets processSubActionFinish find this action in actionMap.
            subAction.parentActionUUID = action.actionUUID;
            action.subActionQueue.add(subAction);
        }

        return hresult;
    }

    @Override
    protected void processSubActionFinish(BrireLorAction action) {
        // A parent that already finished or failed has left actionMap, so late sub-action results
        // are dropped.
        if (actionMap.containsKey(action.parentActionUUID) == false) {
            return;
        }

        BrireLorAction parentAction = actionMap.get(action.parentActionUUID);
        parentAction.subActionQueue.remove(action);

        if (action.params.containsKey("OwnerURL")) {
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
}
