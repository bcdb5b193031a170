package com.brirelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrireLorTrackModuleTest {

    private AdPlatformStandIn platform;

    @Before
    public void start() throws Exception {
        TestHost.start();
        platform = new AdPlatformStandIn();
    }

    @After
    public void stop() {
        platform.stop();
    }

    /** The track file that holds this URL, or null. */
    private static File trackFile(String url) {
        // Each track file holds exactly one URL as its whole content. The folder may not exist
        // yet.
        File[] files = new File(BrireLorAppInfo.packageDataDir, "Track").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (url.equals(BrireLorFileUtility.readStringFromFile(files[i]))) {
                return files[i];
            }
        }
        return null;
    }

    /**
     * A delivered hit reports finished, reaches the platform and leaves no track file behind.
     */
    private void sendAndExpectDelivered(int code, String key, final String path) throws Exception {
        String url = platform.baseUrl() + path;
        final String[] outcome = new String[1];
        BrireLorAction action = TestHost.action(outcome);
        action.params.putString(key, url);
        BrireLorTrackModule.getInstance().pushBrireLorAction(code, action);

        TestHost.await(() -> outcome[0] != null);
        assertEquals("finished", outcome[0]);
        assertTrue(platform.requests().contains(path));
        assertNull(trackFile(url));
    }

    @Test
    public void templateTrackIsStoredSentAndDeleted() throws Exception {
        sendAndExpectDelivered(BrireLorCode.Track_Template_Action, "trackUrl", "/track/template?n=1");
    }

    @Test
    public void streamTrackIsStoredSentAndDeleted() throws Exception {
        sendAndExpectDelivered(BrireLorCode.Track_Stream_Action, "TrackData", "/track/stream?n=2");
    }

    @Test
    public void hitClosesItsConnection() throws Exception {
        // A raw socket with a backlog of 1 on loopback shows whether the client closes the
        // connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            BrireLorAction action = new BrireLorAction();
            action.params.putString("trackUrl", "http://127.0.0.1:" + server.getLocalPort() + "/track/closed");
            BrireLorTrackModule.getInstance().pushBrireLorAction(BrireLorCode.Track_Template_Action, action);
            // Runs the dispatch on the main looper so the request goes out.
            shadowOf(Looper.getMainLooper()).idle();
            server.setSoTimeout(5000);
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(5000);
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Reads the request headers up to the blank line.
                while (!request.readLine().isEmpty()) {
                }
                // Content-Length 0 completes the response. The read then sees -1 only if the
                // client closes; an open connection hits the 5 s timeout and fails.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
                assertEquals(-1, request.read());
            }
        }
    }

    @Test
    public void failingHitIsTriedThreeTimesThenKeptForTheNextStart() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = TestHost.serve(exchange -> {
            // The first three hits get 500 and later ones 200. A length of -1 sends no body.
            exchange.sendResponseHeaders(hits.incrementAndGet() <= 3 ? 500 : 200, -1);
            exchange.close();
        });
        try {
            final String url = TestHost.baseUrl(server) + "/track/failing";
            BrireLorAction action = new BrireLorAction();
            action.params.putString("trackUrl", url);
            BrireLorTrackModule.getInstance().pushBrireLorAction(BrireLorCode.Track_Template_Action, action);

            // After the third failure, about 0.5 s passes with no fourth try, and the URL stays
            // stored.
            TestHost.await(() -> hits.get() == 3);
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(3, hits.get());
            assertTrue(trackFile(url).exists());

            // The init action resends stored hits. The fourth hit succeeds and its file is
            // deleted.
            BrireLorTrackModule.getInstance().pushBrireLorAction(BrireLorCode.Track_Init_Action, new BrireLorAction());
            TestHost.await(() -> trackFile(url) == null);
            assertEquals(4, hits.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void emptyOrNullTrackUrlStoresNothing() {
        File[] before = new File(BrireLorAppInfo.packageDataDir, "Track").listFiles();
        // Both the empty string and the text "null" are rejected without storing a file.
        for (String url : new String[] { "", "null" }) {
            BrireLorAction action = new BrireLorAction();
            action.params.putString("trackUrl", url);
            BrireLorTrackModule.getInstance().pushBrireLorAction(BrireLorCode.Track_Template_Action, action);
        }
        shadowOf(Looper.getMainLooper()).idle();
        File[] after = new File(BrireLorAppInfo.packageDataDir, "Track").listFiles();
        // A missing Track folder counts as zero files.
        assertEquals(before == null ? 0 : before.length, after == null ? 0 : after.length);
    }
}
