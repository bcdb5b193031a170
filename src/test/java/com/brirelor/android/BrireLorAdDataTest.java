package com.brirelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Device info templates, stored ads and ad data, the banner web view and the URI helpers. */
@RunWith(RobolectricTestRunner.class)
public class BrireLorAdDataTest {

    private static final String FULL_AD = "{\"adtype\":\"banner\",\"adwidth\":320,\"adheight\":50,\"campaignid\":2,"
            + "\"adgroupid\":3,\"adcreativeid\":7,\"token\":\"t7\",\"action\":2,"
            + "\"content\":{\"title\":\"T\",\"text1\":\"one\",\"text2\":\"two\",\"icon\":\"/i.png\",\"displayurl\":\"http://d/\"},"
            + "\"targeturl\":\"http://lpg/\",\"monitor\":{\"click\":[\"http://c/\"],\"down\":[\"http://dn/\"]},"
            + "\"expire\":\"2030-01-02T03:04:05\","
            + "\"ext\":{\"template\":\"http://tpl/\",\"packagename\":\"com.example\",\"appname\":\"Example\",\"cache_item\":[\"ext.template\"]}}";

    private Application app;

    @Before
    public void start() {
        app = TestHost.start();
    }

    @Test
    public void replaceDataFillsEveryKindOfPlaceholder() {
        Map<String, String> data = new HashMap<>();
        data.put("x", "42");
        String url = BrireLorDeviceInfo.replaceData("http://h/{#event#}/1.gif?u={#devices.uid#}&x={#data.x#}"
                + "&d={#configure.s_config.s_displayappname#}&t={#time#}&n={#devices.none#}&m={#data.none#}", "2", "", "", "", "", data);
        assertTrue(url, url.matches("http://h/2/1\\.gif\\?u=" + BrireLorDeviceInfo.deviceID + "&x=42&d=0&t=\\d{14}&n=&m="));
    }

    @Test
    public void parseAdReadsEveryField() {
        BrireLorAdEntity ad = new BrireLorAdEntity();
        ad.parseAd(FULL_AD);
        assertEquals("banner", ad.getAdtype());
        assertEquals(320, ad.getAdwidth());
        assertEquals(7, ad.getAdcreativeid());
        assertEquals(2, ad.getAction());
        assertEquals("two", ad.getText2());
        assertEquals("http://lpg/", ad.getTargeturl());
        assertEquals("http://c/", ad.getClickList().optString(0));
        assertEquals("http://dn/", ad.getDownList().optString(0));
        assertEquals("http://tpl/", ad.getTemplate());
        assertEquals("com.example", ad.getPackagename());
        assertEquals("Example", ad.getAppName());
        assertNotNull(ad.getExpire());
    }

    @Test
    public void parseAdKeepsOnlyTheWrongTypedField() {
        BrireLorAdEntity ad = new BrireLorAdEntity();
        ad.parseAd(FULL_AD.replace("\"adwidth\":320", "\"adwidth\":\"wide\""));
        assertEquals(0, ad.getAdwidth());
        assertEquals(50, ad.getAdheight());
        assertEquals("T", ad.getTitle());
    }

    @Test
    public void replaceSDKParamFillsOnlyTheMarkedPart() {
        String marked = "{#pid#}/*SDKParamStart*/pid={#pid#}&sdkv={#sdkv#}&cd={#cdata#}&uid={#uid#}/*SDKParamEnd*/";
        assertEquals("{#pid#}/*SDKParamStart*/pid=P&sdkv=2.3.2&cd=&uid=" + BrireLorDeviceInfo.deviceID + "/*SDKParamEnd*/",
                BrireLorAdModuleHelper.replaceSDKParam(marked, null, "P"));
        assertEquals("pid={#pid#}", BrireLorAdModuleHelper.replaceSDKParam("pid={#pid#}", "C", "P"));
    }

    @Test
    public void templateIsFetchedOnceThenReadFromTheCache() throws Exception {
        AdPlatformStandIn platform = new AdPlatformStandIn();
        try {
            String url = platform.baseUrl() + "/page2.html";
            String template = BrireLorAdModuleHelper.parserTemplateCacheFromSourceUrl(url);
            assertTrue(template, template.contains(platform.baseUrl() + "/image2.png"));
            assertEquals(template, BrireLorAdModuleHelper.parserTemplateCacheFromSourceUrl(url));
            assertEquals(Arrays.asList("/page2.html"), platform.requests());
            assertNull(BrireLorAdModuleHelper.parserTemplateCacheFromSourceUrl(platform.baseUrl() + "/none.html"));
        } finally {
            platform.stop();
        }
    }

    @Test
    public void cacheStaysInTheAppsOwnFolderWhenSharedStorageIsMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            StringBuilder target = new StringBuilder();
            StringBuilder temp = new StringBuilder();
            BrireLorAdModuleHelper.generateCacheURLFromSourceURL(null, "http://h/a.png", target, temp);
            File template = BrireLorAdModuleHelper.generateTemplateCacheUrlFromSourceUrl(null, "http://h/t.html");
            for (String path : Arrays.asList(target.toString(), temp.toString(), template.getPath())) {
                assertTrue(path, path.startsWith(BrireLorAppInfo.packageCacheDir + "/"));
            }
        } finally {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        }
    }

    @Test
    public void savedAdIsReadBackAndDeletedWhenAsked() throws Exception {
        BrireLorAdModuleHelper.saveJSON("Temp", "7", new JSONObject(FULL_AD));
        assertEquals(7, BrireLorAdModuleHelper.getJSON("Temp", "7", false).getInt("adcreativeid"));
        assertEquals(7, BrireLorAdModuleHelper.getJSON("Temp", "7", true).getInt("adcreativeid"));
        assertNull(BrireLorAdModuleHelper.getJSON("Temp", "7", false));
    }

    @Test
    public void getAdParsesAndRemovesTheStoredAds() {
        File dir = new File(Environment.getExternalStorageDirectory(), "BrireLor/Ad");
        dir.mkdirs();
        BrireLorFileUtility.writeStringToFile(new File(dir, "a"), FULL_AD);
        List<BrireLorAdEntity> ads = BrireLorAdModuleHelper.getAd();
        assertEquals(1, ads.size());
        assertEquals("T", ads.get(0).getTitle());
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void bannerWebViewSettersReachItsPageInterface() {
        BrireLorAdWebView view = new BrireLorAdWebView(app, null);
        view.setAdID("a1");
        view.setAdGroupID("g1");
        view.setToken("t1");
        view.setCustomData("c1");
        view.setPublisherID("p1");
        BrireLorJavascriptAgent agent = (BrireLorJavascriptAgent) shadowOf(view).getJavascriptInterface("ad");
        assertEquals(Arrays.asList("a1", "g1", "t1", "c1", "p1"),
                Arrays.asList(agent.adID, agent.adGroupID, agent.token, agent.customData, agent.publisherID));
    }

    @Test
    public void bannerWebViewOffersNoPageInterfaceBeforeAndroid42() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN);
        try {
            assertNull(shadowOf(new BrireLorAdWebView(app, null)).getJavascriptInterface("ad"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void uriHelpersDecodeTheirValues() throws Exception {
        Map<String, String> query = BrireLorURIUtility.parserURIQuery("action=2&lpg=http%3A%2F%2Fh%2Fa%3Fb%3D1&tip=a+b");
        assertEquals("2", query.get("action"));
        assertEquals("http://h/a?b=1", query.get("lpg"));
        assertEquals("a b", query.get("tip"));
        assertEquals(Arrays.asList("http://h/1?x=1", "http://h/2"),
                BrireLorURIUtility.parserTrackURL("u1=http%3A%2F%2Fh%2F1%3Fx%3D1&u2=http%3A%2F%2Fh%2F2"));
        assertEquals(Collections.emptyList(), BrireLorURIUtility.parserTrackURL("=x&novalue"));
    }
}
