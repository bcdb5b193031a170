package com.brirelor.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BrireLorActivityTest {

    private Application app;
    private AdPlatformStandIn platform;
    private ActivityController<BrireLorActivity> controller;

    @Before
    public void start() throws Exception {
        app = TestHost.start();
        platform = new AdPlatformStandIn();
    }

    @After
    public void stop() {
        platform.stop();
    }

    private void storeAd(int adid, String page) throws Exception {
        JSONObject ad = new JSONObject().put("adcreativeid", adid).put("adtype", "banner")
                .put("content", new JSONObject().put("title", "Title").put("text1", "one").put("text2", "two"))
                .put("targeturl", platform.baseUrl() + page)
                .put("monitor", new JSONObject().put("click", new JSONArray().put(platform.baseUrl() + "/click?ad=" + adid)));
        BrireLorAdModuleHelper.saveJSON("Temp", String.valueOf(adid), ad);
    }

    private BrireLorActivity open(int adid) throws Exception {
        storeAd(adid, "/page2.html");
        controller = Robolectric.buildActivity(BrireLorActivity.class,
                new Intent(app, BrireLorActivity.class).putExtra("adid", adid)).setup();
        return controller.get();
    }

    private static WebView page(BrireLorActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void landingPageTracksTheClickLoadsTheAdAndPostsANotification() throws Exception {
        BrireLorActivity activity = open(11);
        WebView page = page(activity);
        assertEquals(platform.baseUrl() + "/page2.html", shadowOf(page).getLastLoadedUrl());
        TestHost.await(() -> platform.requests().contains("/click?ad=11"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent reopen = shadowOf(shadowOf(manager).getNotification(11).contentIntent).getSavedIntent();
        assertEquals(BrireLorActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(11, reopen.getIntExtra("adid", 0));

        shadowOf(page).getWebViewClient().onPageFinished(page, platform.baseUrl() + "/page2.html");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:brirelor_sdkcall({"));
        page.loadUrl("about:blank");
        shadowOf(page).getWebViewClient().onPageFinished(page, platform.baseUrl() + "/page2.html");
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void landingPageLinksToMediaAndMailOpenOutsideThePage() throws Exception {
        BrireLorActivity activity = open(19);
        WebView page = page(activity);
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page, "http://h/clip.mp4"));
        assertEquals(Uri.parse("http://h/clip.mp4"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:ads@example.com"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] { "ads@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void forwardedCallsPassANullOnAsNull() throws Exception {
        BrireLorActivity activity = open(20);
        assertNull(activity.getCallingPackage());
        activity.triggerSearch(null, null);
        assertEquals("triggerSearch called with empty query, ignoring.", ShadowLog.getLogsForTag("SearchManager").get(0).msg);
    }

    @Test
    public void configurationChangeAndBackOverAFullScreenViewKeepTheActivity() throws Exception {
        BrireLorActivity activity = open(12);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // as ActivityThread hands a change that the manifest lets the activity handle
        ReflectionHelpers.setField(activity, "mCalled", false);
        activity.onConfigurationChanged(landscape);
        assertTrue((Boolean) ReflectionHelpers.getField(activity, "mCalled"));

        BrireLorAdWebChromeClient chrome = (BrireLorAdWebChromeClient) shadowOf(page(activity)).getWebChromeClient();
        final boolean[] hidden = new boolean[1];
        chrome.onShowCustomView(new View(activity), () -> hidden[0] = true);
        assertTrue(chrome.isCustomViewShowing());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(chrome.isCustomViewShowing());
        assertTrue(hidden[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newIntentLoadsTheOtherAd() throws Exception {
        BrireLorActivity activity = open(13);
        storeAd(14, "/page.html");
        controller.newIntent(new Intent(app, BrireLorActivity.class).putExtra("adid", 14));
        assertEquals(platform.baseUrl() + "/page.html", shadowOf(page(activity)).getLastLoadedUrl());
        TestHost.await(() -> platform.requests().contains("/click?ad=14"));
    }

    @Test
    public void adtrackSendsEachUrl() throws Exception {
        BrireLorJavascriptAgent agent = agent(open(15));
        agent.adtrack("u1=" + URLEncoder.encode(platform.baseUrl() + "/t?a=1&b=2", "UTF-8")
                + "&u2=" + URLEncoder.encode(platform.baseUrl() + "/t?a=3", "UTF-8"));
        TestHost.await(() -> platform.requests().contains("/t?a=1&b=2") && platform.requests().contains("/t?a=3"));
    }

    private BrireLorJavascriptAgent agent(BrireLorActivity activity) {
        return (BrireLorJavascriptAgent) shadowOf(page(activity)).getJavascriptInterface("ad");
    }

    private static String q(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    @Test
    public void clickAdActions() throws Exception {
        BrireLorActivity activity = open(16);
        BrireLorJavascriptAgent agent = agent(activity);

        agent.clickAd("action=1&adid=16&lpg=" + q(platform.baseUrl() + "/page.html"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrireLorActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(16, page.getIntExtra("adid", 0));

        agent.clickAd("action=2&packagename=com.example.absent&appname=Absent&lpg=" + q(platform.baseUrl() + "/app.apk"));
        TestHost.await(() -> platform.requests().contains("/app.apk"));

        ComponentName launcher = new ComponentName("com.example.present", "com.example.present.Main");
        PackageInfo present = new PackageInfo();
        present.packageName = launcher.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(present);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        agent.clickAd("action=2&packagename=com.example.present&lpg=" + q(platform.baseUrl() + "/app.apk"));
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());

        agent.clickAd("action=3&lpg=" + q("tel://10086"));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertTrue(Intent.ACTION_DIAL.equals(call.getAction()) || Intent.ACTION_CALL.equals(call.getAction()));
        assertEquals(Uri.parse("tel:10086"), call.getData());

        agent.clickAd("action=3&tip=" + q("Call us?") + "&lpg=" + q("tel://10086"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // a device without the stock browser, with another one
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);
        agent.clickAd("action=4&lpg=" + q("http://example.invalid/"));
        shadowOf(app).checkActivities(false);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://example.invalid/"), view.getData());

        agent.clickAd("action=5&smsnumbers=10086&smscontent=hi");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("hi", sms.getStringExtra("sms_body"));
        assertNotNull(sms.getData());
    }
}
