package com.brirelor.android;

import android.os.Bundle;

import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A unit of work handed to a slot: its network messages and sub-actions are queued here, and it is
 * finished once both queues are empty.
 */
public class BrireLorAction {

    public UUID actionUUID;
    public UUID parentActionUUID;

    public Bundle params;
    public Bundle result;

    public LinkedBlockingQueue<BrireLorMessage> messageQueue;
    public LinkedBlockingQueue<BrireLorAction> subActionQueue;

    public IBrireLorActionCallback callback;

    public BrireLorAction() {
        actionUUID=UUID.randomUUID();
        params=new Bundle();
        result=new Bundle();
        messageQueue=new LinkedBlockingQueue<>();
        subActionQueue=new LinkedBlockingQueue<>();
    }

    public boolean isActionFinish() {
        return messageQueue.isEmpty()&&subActionQueue.isEmpty();
    }
}
