package com.brirelor.android;

import android.content.IntentSender;
import android.os.Bundle;

/**
 * Base of the content objects: holds the component that AsauBaseActivity put under "component"
 * and hands calls back to its super implementations by id.
 */
abstract class AsauBaseContent {

	protected IAsauComponent mComponent;

	public AsauBaseContent(Bundle savedInstanceState) {
		mComponent = (IAsauComponent) savedInstanceState.getSerializable("component");
	}

	public Object invokeSuperMethod(int id, Object... args) {
		try {
			return mComponent.invokeSuperMethod(id, args);
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
			return null;
		}
	}
}
