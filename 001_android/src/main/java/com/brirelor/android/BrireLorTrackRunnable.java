/*
 * Sends one track message over HTTP and reports back: it builds a fresh client, executes the
 * message's request and records the status code in the message result. In every case it then
 * closes the connection and calls the message callback, which hands the result to the slot for
 * success or retry handling.
 */
package com.brirelor.android;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

class BrireLorTrackRunnable extends BrireLorRunnable {
    BrireLorTrackRunnable(BrireLorTrackMessage msg)
    {
        super(msg);
    }

    @Override
    public void run() {
        try {
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", new SNSSSLSocketFactory(), 443));
            final HttpParams params = new BasicHttpParams();
            // Both connecting and reading time out after 5000 ms.
            params.setParameter("http.connection.timeout", 5000);
            params.setParameter("http.socket.timeout", 5000);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            // Each run gets its own connection manager and client for its single request.
            ClientConnectionManager cm = new SingleClientConnManager(params, registry);
            client = new DefaultHttpClient(cm, params);

            //发送HTTP请求,获取相应
            HttpResponse result = client.execute(msg.createHttpRequest());

            int code = result.getStatusLine().getStatusCode();
            msg.result.putInt("StatusCode",code);
        } catch (Exception e) {
            // On any failure no StatusCode is stored, so the slot reads 0 from the Bundle and
            // takes the retry path; the one-second pause spaces out those retries.
            e.printStackTrace();
            //需要进行重试
            try {
                Thread.sleep(1000,0);
            } catch (InterruptedException ie) {
            }
        } finally{
            //关闭连接
            destoryRunnable();
            // The callback fires after success and failure alike, so each send produces one result
            // for the slot.
            if (msg.callback != null)
            {
                msg.callback.onBrireLorMessageFinish(msg);
            }
        }
        super.run();
    }
}
