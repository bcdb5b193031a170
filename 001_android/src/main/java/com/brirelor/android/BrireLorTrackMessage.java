/*
 * Describes one track upload: trackPath names a file whose whole text becomes the URL of a GET
 * request, run by a track runnable.
 */
package com.brirelor.android;

import java.io.File;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public class BrireLorTrackMessage extends BrireLorMessage {

    public String trackPath;

    public BrireLorTrackMessage()
    {
        super();
        messageType = HTTP_TRACK_MESSAGE;
    }

    @Override
    public Runnable createMessageRunnable() {
        return new BrireLorTrackRunnable(this);
    }

    @Override
    public HttpRequestBase createHttpRequest() {
        // The stored string itself, not the file path, is the request URL.
        File file = new File(trackPath);
        String trackStr = BrireLorFileUtility.readStringFromFile(file);

        HttpGet get = new HttpGet(trackStr);
        get.setHeader("Connection", "close");
        return get;
    }
}
