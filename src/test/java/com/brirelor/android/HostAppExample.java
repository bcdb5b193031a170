package com.brirelor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: a host app under Robolectric gets an ad from the stand-in platform and opens
 * its landing page. Run it with: mvn -q test -Dtest=HostAppExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    @Test
    public void run() throws Exception {
        // Created outside the try, so the finally only runs once there is a server to stop.
        final AdPlatformStandIn platform = new AdPlatformStandIn();
        try {
            Application app = TestHost.start();

            final String[] outcome = new String[1];
            BrireLorAction request = TestHost.action(outcome);
            request.params.putString("RequestURL", platform.baseUrl() + "/ad.json?uid={#devices.uid#}");
            BrireLorAdModule.getInstance().pushBrireLorAction(BrireLorCode.Request_AD_Action, request);
            // Either callback ends the wait; outcome[0] then tells which one ran.
            TestHost.await(() -> outcome[0] != null);
            System.out.println("ad request " + outcome[0]);

            // Only the first entry of data is used; an empty array makes getJSONObject throw.
            JSONObject ad = new JSONObject(request.result.getString("pushData")).getJSONArray("data").getJSONObject(0);
            int adid = ad.getInt("adcreativeid");
            // The key is the creative id, the same number passed below as the adid extra.
            BrireLorAdModuleHelper.saveJSON("Temp", String.valueOf(adid), ad);

            BrireLorActivity activity = Robolectric.buildActivity(BrireLorActivity.class,
                    new Intent(app, BrireLorActivity.class).putExtra("adid", adid)).setup().get();
            // The page is taken as the content view's first child; the cast fails if that is not a
            // WebView.
            WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            System.out.println("landing page loaded " + shadowOf(page).getLastLoadedUrl());

            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Looked up with adid as the notification id; if none was posted this gives null and
            // tickerText throws.
            Notification notification = shadowOf(notifications).getNotification(adid);
            System.out.println("notification " + adid + ": " + notification.tickerText);

            TestHost.await(() -> platform.requests().contains("/track/click?ad=7"));
            for (String path : platform.requests()) {
                System.out.println("stand-in saw " + path);
            }
        } finally {
            // Stops the server even when a step above throws.
            platform.stop();
        }
    }
}
