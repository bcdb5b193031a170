package com.brirelor.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ad request and landing page caching and the network module under them. */
@RunWith(RobolectricTestRunner.class)
public class BrireLorAdModuleTest {

    /**
     * BODY is 36 bytes. The range test resumes it at byte 10, so the server sends the last 26
     * bytes. The short-body test declares 72 bytes but sends only these 36.
     */
    private static final byte[] BODY = "0123456789abcdefghijklmnopqrstuvwxyz".getBytes();

    private AdPlatformStandIn platform;
    private HttpServer server;

    @Before
    public void start() throws Exception {
        TestHost.start();
        platform = new AdPlatformStandIn();
    }

    @After
    public void stop() {
        platform.stop();
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Sends the action through the ad module and blocks until the callback reports. It returns
     * "finished" or "failed", and the caller's action keeps its result for later checks.
     */
    private static String push(int code, BrireLorAction action) throws Exception {
        final String[] outcome = new String[1];
        BrireLorAction recorded = TestHost.action(outcome);
        // Only the callback is borrowed, so the caller's own params are what reach the module.
        action.callback = recorded.callback;
        BrireLorAdModule.getInstance().pushBrireLorAction(code, action);
        TestHost.await(() -> outcome[0] != null);
        return outcome[0];
    }

    private static BrireLorAction request(String url) {
        BrireLorAction action = new BrireLorAction();
        action.params.putString("RequestURL", url);
        return action;
    }

    private BrireLorAction requestAd() throws Exception {
        BrireLorAction action = request(platform.baseUrl() + "/ad.json");
        assertEquals("finished", push(BrireLorCode.Request_AD_Action, action));
        return action;
    }

    private static BrireLorAction resource(String url) {
        StringBuilder target = new StringBuilder();
        StringBuilder temp = new StringBuilder();
        // Temp and target paths come from the module helper, so the test looks where the module
        // writes.
        BrireLorAdModuleHelper.generateCacheURLFromSourceURL(null, url, target, temp);
        BrireLorAction action = new BrireLorAction();
        action.params.putString("SourceURL", url);
        action.params.putString("TempURL", temp.toString());
        action.params.putString("TargetURL", target.toString());
        return action;
    }

    private static String read(String fileUrl) {
        return BrireLorFileUtility.readStringFromFile(new File(URI.create(fileUrl)));
    }

    @Test
    public void adRequestCachesItsResources() throws Exception {
        BrireLorAction action = requestAd();
        // content.icon is replaced with a local path, read here as a plain file path. LpgCache
        // entries are file URLs instead, which is why read() goes through URI.create.
        JSONObject content = new JSONObject(action.result.getString("pushData")).getJSONArray("data")
                .getJSONObject(0).getJSONObject("content");
        assertTrue(new File(content.getString("icon")).isFile());
        ArrayList<String> pages = action.result.getStringArrayList("LpgCache");
        assertEquals(1, pages.size());
        // The cached page still holds its marker block listing the URLs it needs.
        assertTrue(read(pages.get(0)).contains("/*cache begin*/"));
    }

    @Test
    public void adRequestFailures() throws Exception {
        // Each path changes one thing in an otherwise valid entry. /missing answers 404,
        // /nocontent drops the title field, and /nodot lists the cache item as "icon" rather than
        // "content.icon".
        server = TestHost.serve(exchange -> {
            String path = exchange.getRequestURI().getPath();
            String entry = "{\"content\":{\"title\":\"\",\"text1\":\"\",\"text2\":\"\",\"icon\":\"\",\"displayurl\":\"\"},"
                    + "\"ext\":{\"template\":\"\",\"cache_item\":[\"" + (path.equals("/nodot") ? "icon" : "content.icon") + "\"]}}";
            if (path.equals("/nocontent")) {
                entry = entry.replace("\"title\":\"\",", "");
            }
            byte[] body = ("{\"data\":[" + entry + "]}").getBytes();
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        String base = TestHost.baseUrl(server);
        // Any other path, such as /good, gets the unchanged entry, so each failure below comes
        // from its single change.
        assertEquals("finished", push(BrireLorCode.Request_AD_Action, request(base + "/good")));
        for (String url : Arrays.asList(base + "/missing", platform.baseUrl() + "/empty", base + "/nocontent", base + "/nodot")) {
            assertEquals(url, "failed", push(BrireLorCode.Request_AD_Action, request(url)));
        }
    }

    @Test
    public void landingPageCacheRewritesThePageAndTheNestedPage() throws Exception {
        BrireLorAction lpg = new BrireLorAction();
        // The landing-page action is fed the file URLs from a finished ad request. Those pages are
        // rewritten in place and read back from the same list.
        lpg.params.putStringArrayList("LpgCache", requestAd().result.getStringArrayList("LpgCache"));
        assertEquals("finished", push(BrireLorCode.Request_LPG_Cache_Action, lpg));

        String page = read(lpg.params.getStringArrayList("LpgCache").get(0));
        // After the rewrite, no platform URL may remain in the page.
        assertFalse(page, page.contains(platform.baseUrl()));
        // 6 is the length of href=" and the link ends where ">more begins.
        String nested = page.substring(page.indexOf("href=\"") + 6, page.indexOf("\">more"));
        assertTrue(nested.startsWith("file://"));
        String nestedPage = read(nested);
        assertFalse(nestedPage, nestedPage.contains(platform.baseUrl()));
        // 5 is the length of src=".
        String image = nestedPage.substring(nestedPage.indexOf("src=\"") + 5, nestedPage.indexOf("\">"));
        assertTrue(new File(URI.create(image)).isFile());
        // Each nested resource is fetched exactly once.
        assertEquals(1, platform.requests().stream().filter(p -> p.equals("/page2.html")).count());
        assertEquals(1, platform.requests().stream().filter(p -> p.equals("/image2.png")).count());
    }

    @Test
    public void cancelledActionStopsItsDownloadsAndNeverFinishes() throws Exception {
        // The server holds every request until release, keeping the download in flight while the
        // cancel arrives. The wait is capped at 10 s.
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicInteger hits = new AtomicInteger();
        server = TestHost.serve(exchange -> {
            hits.incrementAndGet();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            exchange.sendResponseHeaders(200, BODY.length);
            exchange.getResponseBody().write(BODY);
            exchange.close();
        });
        String slow = TestHost.baseUrl(server) + "/slow.png";
        File page = new File(BrireLorAppInfo.packageCacheDir, "cancel.html");
        BrireLorFileUtility.writeStringToFile(page, "<img src=\"" + slow + "\">/*cache begin*/[\"" + slow + "\"]/*cache end*/");
        BrireLorAction lpg = new BrireLorAction();
        lpg.params.putStringArrayList("LpgCache", new ArrayList<>(Arrays.asList(page.toURI().toString())));
        final String[] outcome = new String[1];
        lpg.callback = TestHost.action(outcome).callback;
        BrireLorAdModule.getInstance().pushBrireLorAction(BrireLorCode.Request_LPG_Cache_Action, lpg);
        // Cancel only after the server has seen the request, so the cancel lands mid-download.
        TestHost.await(() -> hits.get() == 1);

        BrireLorAdModule.getInstance().pushBrireLorAction(BrireLorCode.Cancel_AD_Action, lpg);
        // Let the cancel be handled on the main looper before the body is allowed through.
        shadowOf(Looper.getMainLooper()).idle();
        release.countDown();
        // Give about 0.5 s (25 × 20 ms) for any late callback. A cancelled action must report
        // neither finished nor failed.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(outcome[0]);
        // The page is left unrewritten and still points at the remote URL.
        assertTrue(BrireLorFileUtility.readStringFromFile(page).contains(slow));
    }

    @Test
    public void twoActionsForOneResourceMakeOneDownload() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        server = TestHost.serve(exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, BODY.length);
            exchange.getResponseBody().write(BODY);
            exchange.close();
        });
        String url = TestHost.baseUrl(server) + "/shared.png";
        final String[] first = new String[1];
        final String[] second = new String[1];
        BrireLorAction a = resource(url);
        a.callback = TestHost.action(first).callback;
        BrireLorAction b = resource(url);
        b.callback = TestHost.action(second).callback;
        // Both are pushed before either finishes and share one target path. A single server hit
        // shows the second waits on the first download.
        BrireLorAdModule.getInstance().pushBrireLorAction(BrireLorCode.Request_AD_Res_Action, a);
        BrireLorAdModule.getInstance().pushBrireLorAction(BrireLorCode.Request_AD_Res_Action, b);
        TestHost.await(() -> first[0] != null && second[0] != null);
        assertEquals("finished", first[0]);
        assertEquals("finished", second[0]);
        assertEquals(1, hits.get());
    }

    /** Serves BODY; honours a Range header only when ranged is set; records the Range asked. */
    private HttpHandler rangeHandler(final boolean ranged, final AtomicReference<String> rangeAsked) {
        // The number in Range is the resume offset, e.g. "bytes=10-" gives 10 and a 206 with 26
        // bytes. When ranged is false, a Range header still gets a full 200.
        return exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            rangeAsked.set(range);
            int from = ranged && range != null ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, BODY.length - from);
            exchange.getResponseBody().write(BODY, from, BODY.length - from);
            exchange.close();
        };
    }

    @Test
    public void partialTempFileIsResumedOn206AndStartedOverOn200() throws Exception {
        // On 206 the file is 10 kept bytes plus 26 new ones, which is 36. On 200 the kept bytes
        // must be dropped, or the file would be 46 bytes.
        for (boolean ranged : new boolean[] { true, false }) {
            AtomicReference<String> rangeAsked = new AtomicReference<>();
            server = TestHost.serve(rangeHandler(ranged, rangeAsked));
            BrireLorAction action = resource(TestHost.baseUrl(server) + "/partial.bin");
            File temp = new File(action.params.getString("TempURL"));
            // A 10-byte partial temp file makes the module ask for bytes=10-.
            BrireLorFileUtility.writeStringToFile(temp, new String(BODY, 0, 10));

            assertEquals("finished", push(BrireLorCode.Request_AD_Res_Action, action));
            assertEquals("bytes=10-", rangeAsked.get());
            assertArrayEquals(BODY, BrireLorFileUtility.readStringFromFile(
                    new File(action.params.getString("TargetURL"))).getBytes());
            // A new server is started each pass, so each one is stopped here.
            server.stop(0);
        }
        // Cleared so @After does not stop it a second time.
        server = null;
    }

    @Test
    public void bodyWithoutContentLengthIsCachedAndAnUnreachablePageFails() throws Exception {
        server = TestHost.serve(exchange -> {
            // A length of 0 makes the server send the body chunked, with no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(BODY);
            exchange.close();
        });
        String base = TestHost.baseUrl(server);
        BrireLorAction action = resource(base + "/chunked.bin");
        assertEquals("finished", push(BrireLorCode.Request_AD_Res_Action, action));
        assertArrayEquals(BODY, BrireLorFileUtility.readStringFromFile(
                new File(action.params.getString("TargetURL"))).getBytes());

        server.stop(0);
        server = null;
        // The server is stopped, so the connection fails and the page resource reports failed.
        assertEquals("failed", push(BrireLorCode.Reeuest_LPG_Res_Action, resource(base + "/gone.html")));
    }

    @Test
    public void bodyShorterThanItsContentLengthFails() throws Exception {
        server = TestHost.serve(exchange -> {
            // It declares 72 bytes, sends 36, then stops the server, which cuts the connection.
            // The module must report failed and leave no target file.
            exchange.sendResponseHeaders(200, BODY.length * 2);
            OutputStream out = exchange.getResponseBody();
            out.write(BODY);
            out.flush();
            exchange.getHttpContext().getServer().stop(0);
        });
        BrireLorAction action = resource(TestHost.baseUrl(server) + "/short.bin");
        assertEquals("failed", push(BrireLorCode.Request_AD_Res_Action, action));
        assertFalse(new File(action.params.getString("TargetURL")).exists());
    }
}
