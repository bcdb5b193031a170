/*
 * Runs one request message on a worker thread. It builds an HTTP client with HTTP and HTTPS
 * schemes and 5-second connect and read timeouts, then executes the request the message builds.
 * The status code and body go into the message's result bundle, and failures are recorded there as
 * error text. The callback is told on every path, and the closing super.run reports back to the
 * net module so the pool slot is freed.
 */
package com.brirelor.android;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

class BrireLorReqRunnable extends BrireLorRunnable {

    public BrireLorReqRunnable(BrireLorMessage msg) {
        super(msg);
    }

    public void run() {
        try {

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", new SNSSSLSocketFactory(), 443));

            HttpParams httpParams = new BasicHttpParams();
            httpParams.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
            httpParams.setParameter(HttpConnectionParams.SO_TIMEOUT, 5000);
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            // A single-connection manager fits because each runnable sends one request;
            // destoryRunnable shuts it down through client.
            ClientConnectionManager clientConnectionManager = new SingleClientConnManager(httpParams, schemeRegistry);

            // Kept in the inherited field so a cancel from another thread can shut its connection
            // down.
            client = new DefaultHttpClient(clientConnectionManager, httpParams);
            HttpResponse response = client.execute(msg.createHttpRequest());

            byte[] responseData=null;
            Header[] headers = response.getHeaders(HTTP.CONTENT_LEN);
            // Without a Content-Length header the body is taken as read.
            if (headers.length==0) {
                responseData = EntityUtils.toByteArray(response.getEntity());
                msg.result.putInt("StatusCode",response.getStatusLine().getStatusCode());
                msg.result.putByteArray("ResponseBody",responseData);
            } else {
                int contentlength = Integer.parseInt(headers[0].getValue());
                responseData = EntityUtils.toByteArray(response.getEntity());
                // A body that does not match the announced length is reported as status 400 with
                // no body; e.g. a header of 1024 against 900 bytes read.
                if (responseData.length!=contentlength) {
                    msg.result.putInt("StatusCode",400);
                    msg.result.putString("ErrorText","Bad Response Size");
                } else {
                    msg.result.putInt("StatusCode",response.getStatusLine().getStatusCode());
                    msg.result.putByteArray("ResponseBody",responseData);
                }
            }
        } catch (Exception e) {
            // An exception leaves the result with ErrorText and no StatusCode, even if a status
            // was stored before the exception was thrown.
            msg.result.remove("StatusCode");
            msg.result.putString("ErrorText",e.getLocalizedMessage());
        } finally {
            // The connection is shut down before the callback on the success path and the failure
            // path alike.
            destoryRunnable();
            if (msg.callback!=null) {
                msg.callback.onBrireLorMessageFinish(msg);
            }
        }
        // Reports to the net module only after the callback has returned; this frees the slot and
        // starts queued work.
        super.run();
    }
}
