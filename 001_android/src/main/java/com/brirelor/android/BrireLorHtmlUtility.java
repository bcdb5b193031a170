package com.brirelor.android;

import android.webkit.MimeTypeMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class BrireLorHtmlUtility {

    /**
     * The MIME type that the URL's extension names, or null.
     */
    static String getMIMEType(String url) {
        String ext=MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    /**
     * The text fetched from the URL, or null when the fetch fails.
     */
    static String getTemplate(String url) {
        try {
            HttpResponse response=new DefaultHttpClient().execute(new HttpGet(url));
            if (response.getStatusLine().getStatusCode()!=200) {
                return null;
            }
            return EntityUtils.toString(response.getEntity(),"UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
