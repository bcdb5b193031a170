/*
 * Resource message: a GET for sourceURL, downloaded into tempURL and then moved to targetURL by
 * BrireLorResRunnable.
 */
package com.brirelor.android;

import java.io.File;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

class BrireLorResMessage extends BrireLorMessage {

    public String sourceURL;
    public String tempURL;
    public String targetURL;

    /**
     * Set by createHttpRequest: true when a partial temp file existed and a Range header was sent.
     */
    Boolean isNeedRange;

    /**
     * Bytes already in the temp file when the request was built; the runnable resets this to 0 if
     * the server ignores the range.
     */
    long cacheLength;

    public BrireLorResMessage() {
        messageType=HTTP_RES_MESSAGE;
    }

    @Override
    public HttpRequestBase createHttpRequest() {
        HttpGet httpGet=new HttpGet(sourceURL);
        File tempFile=new File(tempURL);
        if (tempFile.exists()) {
            isNeedRange=true;
            cacheLength=tempFile.length();
            // Asks for the rest of the file; e.g. a 4000-byte temp file sends bytes=4000-.
            httpGet.setHeader("Range", String.format("bytes=%d-", tempFile.length()));
        } else {
            isNeedRange=false;
        }
        return httpGet;
    }

    @Override
    public Runnable createMessageRunnable() {
        BrireLorResRunnable runnable=new BrireLorResRunnable(this);
        return runnable;
    }
}
