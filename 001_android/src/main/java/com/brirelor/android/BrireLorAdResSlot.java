/*
 * Downloads one cached resource per action. The action's SourceURL, TempURL and TargetURL params
 * are copied into a resource message, which is tracked by UUID and pushed to the net module. The
 * result returns through ADResMessageCallback, is re-posted under Request_AD_Res_Action, and is
 * matched back to its action through messageActionMap. Success means no ErrorText and a StatusCode
 * below 400. The action then finishes if isActionFinish allows, and otherwise it is failed through
 * processBrireLorActionError.
 */
package com.brirelor.android;

import android.os.Handler;
import android.os.Message;

import java.util.UUID;

class BrireLorAdResSlot extends BrireLorSlot
{
	private final ADResMessageCallback callback;

	BrireLorAdResSlot(Handler handler)
	{
		super(handler); 
		this.messageCode = BrireLorCode.Request_AD_Res_Action;
		this.callback = new ADResMessageCallback();
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}

	@Override
	public void processMessage(Message msg)
	{
		// An action starts a download, and a BrireLorResMessage is its result.
		if(msg.obj instanceof BrireLorAction)
			processRequestADResAction((BrireLorAction)msg.obj);
		else if(msg.obj instanceof BrireLorResMessage)
			processRequestADResMessage((BrireLorResMessage)msg.obj);
	}

	private void processRequestADResAction(BrireLorAction action)
	{
		// Registered before sending so that the result can be matched back to this action.
		actionMap.put(action.actionUUID,action);
		
		BrireLorResMessage resMessage = new BrireLorResMessage();
		resMessage.callback = this.callback;
	    resMessage.sourceURL = action.params.getString("SourceURL");
		resMessage.tempURL = action.params.getString("TempURL");
		resMessage.targetURL  = action.params.getString("TargetURL");
		action.messageQueue.add(resMessage);
		
		messageActionMap.put(resMessage.messageUUID, action.actionUUID);
		BrireLorNetModule.getInstance().pushBrireLorMessage(resMessage);
	}

	private void processRequestADResMessage(BrireLorResMessage message)
	{
		if(!this.messageActionMap.containsKey(message.messageUUID))
			return;

		UUID actionUUID = messageActionMap.get(message.messageUUID);
		// The mapping is removed before the action lookup, so a result whose action is gone is
		// still cleared from the map.
		messageActionMap.remove(message.messageUUID);
		
		if(!this.actionMap.containsKey(actionUUID))
			return;

		BrireLorAction action = actionMap.get(actionUUID);
		action.messageQueue.remove(message);

		// Any code below 400 passes, for example 200 or 304. A code such as 404 or 500, or any
		// ErrorText, fails the action.
		if(!message.result.containsKey("ErrorText") && (message.result.getInt("StatusCode") < 400))
		{
			
			if(action.isActionFinish())
			{
				actionMap.remove(action.actionUUID);
				if(action.callback != null)
					action.callback.onBrireLorActionFinish(action);
			}
			
		}else
			this.processBrireLorActionError(action);
	}
	
	/**
	 * Re-posts each finished download to the handler so that results are processed on the
	 * handler's thread.
	 */
	private class ADResMessageCallback implements IBrireLorMessageCallback
    {
		@Override
		public void onBrireLorMessageFinish(BrireLorMessage msg)
		{
			Message gMsg = handler.obtainMessage(BrireLorCode.Request_AD_Res_Action);
			gMsg.obj   = msg;
			gMsg.sendToTarget();
		}
    }
}
