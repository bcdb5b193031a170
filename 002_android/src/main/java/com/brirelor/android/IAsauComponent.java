package com.brirelor.android;

import android.content.IntentSender;

/**
 * The component side of the forwarding: runs its super implementation of the method with that id.
 */
interface IAsauComponent {

	Object invokeSuperMethod(int methodId, Object[] args) throws IntentSender.SendIntentException;
}
