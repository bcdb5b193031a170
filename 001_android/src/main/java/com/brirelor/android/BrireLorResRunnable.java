/*
 * Downloads one resource on a worker thread, resuming a partial temp file when the server answers
 * the Range request with 206. The body is appended to the temp file, and the result is checked
 * against the cached length plus Content-Length. On success the temp file is renamed to the target
 * path. The status and any error land in the message's result, and the callback hands that result
 * on; for a queued resource this is a cluster's callback. super.run then tells the net module the
 * slot is free, and destoryRunnable, which a cancel may call from another thread, closes the
 * streams and the connection.
 */
package com.brirelor.android;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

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

class BrireLorResRunnable extends BrireLorRunnable {

    protected final static int Max_Cache_Size=65535;

    /**
     * The streams are kept in fields so destoryRunnable can close them from a cancelling thread.
     */
    protected BufferedInputStream reader;

    protected InputStream inputStream;

    protected FileOutputStream outputStream;

    public BrireLorResRunnable(BrireLorResMessage msg) {
        super(msg);
    }

    /**
     * Runs both at the end of run and on cancel. Any IOException while closing is swallowed, so
     * callers need not handle it.
     */
    public void destoryRunnable() {
        super.destoryRunnable();
        try {
            // the file first: closing a cut-off body after the shutdown throws
            if (outputStream!=null) {
                outputStream.close();
            }
            if (reader!=null) {
                reader.close();
            }
            if (inputStream!=null) {
                inputStream.close();
            }
        } catch (IOException ioE) {

        }
    }

    public void run() {
        BrireLorResMessage message= (BrireLorResMessage) msg;
        try {

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", new SNSSSLSocketFactory(), 443));

            HttpParams httpParams = new BasicHttpParams();
            httpParams.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
            httpParams.setParameter(HttpConnectionParams.SO_TIMEOUT, 5000);
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            ClientConnectionManager clientConnectionManager = new SingleClientConnManager(httpParams, schemeRegistry);

            client = new DefaultHttpClient(clientConnectionManager, httpParams);
            // createHttpRequest also sets isNeedRange and cacheLength from the temp file as it is
            // at this moment.
            HttpResponse response = client.execute(message.createHttpRequest());

            int statusCode =response.getStatusLine().getStatusCode();
            // Stored first, so the callback sees the server's status even if the download below
            // throws; the checks further down may overwrite it with 400.
            message.result.putInt("StatusCode", statusCode);
            // Statuses of 400 and above skip the download and are passed through unchanged.
            if (statusCode<400) {

                File tempFile=new File(message.tempURL);
                // Makes sure a file exists to append to when the download is fresh.
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }

                // server ignored the range request, so start the file over
                if ((message.isNeedRange)&&(statusCode !=206)) {
                    tempFile.delete();
                    tempFile.createNewFile();
                    message.cacheLength=0;
                }

                inputStream= response.getEntity().getContent();
                reader = new BufferedInputStream(inputStream);
                // Append mode keeps the cached prefix, so a 206 body continues where the temp file
                // ended.
                outputStream = new FileOutputStream(tempFile, true);

                int count=0;
                byte buffer[] = new byte[65536];
                // Copies until the end of the stream. A cancel that closes the streams ends this
                // loop with an exception, which is handled below.
                while ((count = reader.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }

                // Closed before measuring, so every written byte is counted in the file length.
                reader.close();
                inputStream.close();
                outputStream.close();

                // The final size must equal cached bytes plus body length; e.g. 4000 cached plus a
                // 6000-byte body must leave 10000 bytes. A mismatch or an empty body deletes the
                // temp file and reports 400. Without a Content-Length header the body is taken as
                // it came.
                Header[] headers = response.getHeaders(HTTP.CONTENT_LEN);
                int contentLength = headers.length==0 ? (int)(tempFile.length()-message.cacheLength) : Integer.parseInt(headers[0].getValue());
                long fileLength=tempFile.length();

                if (fileLength!=(contentLength+message.cacheLength)) {
                    tempFile.delete();
                    message.result.putInt("StatusCode", 400);
                } else if (contentLength==0) {
                    tempFile.delete();
                    message.result.putInt("StatusCode", 400);
                } else if (!tempFile.renameTo(new File(message.targetURL))) {
                    message.result.putInt("StatusCode", 400);
                }
            }
        } catch (Exception e) {
            // Any status stored above is kept, and ErrorText marks the failure.
            message.result.putString("ErrorText",e.getLocalizedMessage());
        } finally {
            // closes the streams and the connection on every path
            destoryRunnable();
            if (message.callback!=null) {
                message.callback.onBrireLorMessageFinish(message);
            }
         }
        // Reports to the net module only after the callback has returned; this frees the slot.
        super.run();
    }

    private void copyFile(File source, File target) throws IOException {
        FileInputStream in=new FileInputStream(source);
        BufferedInputStream reader = new BufferedInputStream(in);
        FileOutputStream out=new FileOutputStream(target);
        BufferedOutputStream writer=new BufferedOutputStream(out);
        byte buf[] = new byte[8192];
        int count = 0;
        while ((count = reader.read(buf)) != -1) {
            writer.write(buf, 0, count);
        }
        reader.close();
        writer.close();
        out.close();
        in.close();
    }

}
