package com.brirelor.android;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.apache.http.client.methods.HttpRequestBase;

public interface IBrireLorMessage {

    HttpRequestBase createHttpRequest() throws IOException, NoSuchAlgorithmException, InvalidKeyException;

    Runnable createMessageRunnable();
}
