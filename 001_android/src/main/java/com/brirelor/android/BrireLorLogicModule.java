package com.brirelor.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;

public abstract class BrireLorLogicModule implements Handler.Callback {
	protected Handler handler = new Handler(Looper.myLooper(), this);
	protected ConcurrentHashMap<Integer, BrireLorSlot> slotMap = new ConcurrentHashMap<Integer, BrireLorSlot>();
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		slotMap.clear();
	}
	
	@Override
	public boolean handleMessage(Message message) {
		// 1007 cancels the given action in every slot that holds it
		if (message.what == BrireLorCode.Cancel_AD_Action) {
			for (BrireLorSlot slot : slotMap.values()) {
				if (slot.hasAction((BrireLorAction) message.obj)) {
					slot.processCancelBrireLorAction((BrireLorAction) message.obj);
				}
			}
		} else {
			if (slotMap.containsKey(message.what)) {
				slotMap.get(message.what).processMessage(message);
				
				return true;
			}
		}
		
		return false;
	}
	
	public final void pushBrireLorAction(int messageCode, BrireLorAction action) {
		Message message = handler.obtainMessage(messageCode);
		message.obj = action;
		message.sendToTarget();
	}
}
