package com.brirelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** APK download, through the downloader replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AirDownloadManagerTest {

    private AdPlatformStandIn platform;
    private Application host;

    /** As in a new process: the downloaders, which outlive a test's Application, are made anew. */
    @Before
    public void start() throws Exception {
        host = TestHost.start();
        platform = new AdPlatformStandIn();
        ReflectionHelpers.setStaticField(AirDownloadManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DownloadManager.class, "sInstance", null);
        AirDownloadManager.createInstance(host);
    }

    @After
    public void stop() {
        platform.stop();
    }

    private NotificationManager notifications() {
        return (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void downloadedApkIsTrackedInstalledAndNotified() throws Exception {
        String pkg = "com.example.sample";
        BrireLorAdModuleHelper.saveJSON("Pack", pkg, new JSONObject().put("adcreativeid", 7)
                .put("monitor", new JSONObject().put("down", new JSONArray().put(platform.baseUrl() + "/down?pkg=1"))));
        AirDownloadManager.getInstance().download(platform.baseUrl() + "/app.apk", pkg, "Sample", -1);

        TestHost.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Uri.parse(install.getDataString()).getPath());
        assertEquals("sample apk\n", BrireLorFileUtility.readStringFromFile(apk));
        assertTrue(shadowOf(notifications()).getNotification(pkg.hashCode()) != null);
        TestHost.await(() -> platform.requests().contains("/down?pkg=1"));
    }

    @Test
    public void secondRequestWhileDownloadingOnlyShowsAToast() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = TestHost.serve(exchange -> {
            hits.incrementAndGet();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("apk".getBytes());
            exchange.close();
        });
        try {
            String url = TestHost.baseUrl(server) + "/slow.apk";
            AirDownloadManager.getInstance().download(url, "com.example.slow", "Slow", -1);
            TestHost.await(() -> hits.get() == 1);
            shadowOf(Looper.getMainLooper()).idle();

            AirDownloadManager.getInstance().download(url, "com.example.slow", "Slow", -1);
            assertEquals("任务正在下载..", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(host).getNextStartedActivity());
            release.countDown();
            TestHost.await(() -> shadowOf(host).peekNextStartedActivity() != null);
            assertEquals(1, hits.get());
        } finally {
            release.countDown();
            server.stop(0);
        }
    }

    @Test
    public void failedDownloadInstallsAndNotifiesNothing() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = TestHost.serve(exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        try {
            AirDownloadManager.getInstance().download(TestHost.baseUrl(server) + "/missing.apk", "com.example.missing", "Missing", -1);
            TestHost.await(() -> hits.get() == 1);
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNull(shadowOf(host).getNextStartedActivity());
            assertNull(shadowOf(notifications()).getNotification("com.example.missing".hashCode()));
        } finally {
            server.stop(0);
        }
    }
}
