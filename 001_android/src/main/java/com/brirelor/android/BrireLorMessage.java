package com.brirelor.android;

import android.os.Bundle;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.apache.http.client.methods.HttpRequestBase;

public abstract class BrireLorMessage implements IBrireLorMessage {
	static final int HTTP_SUSPEND_MESSAGE = 0;
	static final int HTTP_REQ_MESSAGE = 1;
	static final int HTTP_RES_MESSAGE = 2;
	static final int HTTP_TRACK_MESSAGE = 3;
	
	int messageType;
	
	public UUID messageUUID;
	public Bundle result = new Bundle();
	public IBrireLorMessageCallback callback;

	protected BrireLorMessage() {
		messageUUID = UUID.randomUUID();
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		result.clear();
	}
	
	@Override
	public HttpRequestBase createHttpRequest() throws IOException, NoSuchAlgorithmException, InvalidKeyException {
		return null;
	}
	
	@Override
	public Runnable createMessageRunnable() {
		return null;
	}
}
