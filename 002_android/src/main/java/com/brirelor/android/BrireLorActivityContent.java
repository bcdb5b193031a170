/*
 * Shows one ad's page in a web view and, on each launch or new intent, reports click tracking and
 * posts a notification for that ad. onCreate and onNewIntent follow the same steps: read the
 * "adid" extra, load the stored ad JSON through BrireLorAdModuleHelper, parse it into a
 * BrireLorAdEntity, push one tracking action for each global click URL and each ad click URL, then
 * build the BrireLorAdPage and post the notification. The notification's PendingIntent relaunches
 * BrireLorActivity with the same adid, which leads back through onCreate or onNewIntent. onKeyDown
 * reads the chromeClient field so that Back can close a custom view first.
 */
package com.brirelor.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class BrireLorActivityContent extends AsauBaseActivityContent {

    /**
     * Replaced on every onCreate and onNewIntent. onKeyDown checks it for null before asking
     * whether a custom view is showing.
     */
    BrireLorAdWebChromeClient chromeClient;
    RelativeLayout videoView;
    private BrireLorWebView mainView;

    public BrireLorActivityContent(Bundle savedInstanceState) {
        super(savedInstanceState);
    }

    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);

    /**
     * Taken from the "adid" extra, and 0 when the extra is absent. It selects the stored ad JSON
     * and the page, and it also serves as the PendingIntent request code and the notification id.
     */
    int adid;
    final Handler mHandler = new Handler();
    // Notification manager used to post the ad notification
    NotificationManager mNotifMan;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrireLorLog.e(getClass(), "Activity onCreate version:2.3.2");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Window features must be requested before setContentView. That is why they are requested
        // here and left out of onNewIntent, where content is already set.
        getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getActivity().requestWindowFeature(Window.FEATURE_PROGRESS);
        getActivity().setProgressBarIndeterminateVisibility(true);
        getActivity().setProgressBarVisibility(true);

        // Without an intent there is no adid to show, so the screen closes and nothing is tracked
        // or posted.
        final Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mNotifMan = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        adid = intent.getIntExtra("adid", 0);
        BrireLorAdEntity ad = new BrireLorAdEntity();
        try {
            // The global click monitor setting is read as a string holding a JSON array of URL
            // templates. A missing or malformed value throws at the JSONArray parse below, which
            // skips all tracking for this launch.
            String trackurl = (String) BrireLorConfigureModule.getInstance()
                    .getConfigureData("g_config",
                            "g_monitor", "click");
            // Ads are looked up by adid in the "Temp" group. If no JSON comes back, toString
            // throws and the outer catch logs it. The ad then keeps its empty defaults, and the
            // page and notification are still created.
            JSONObject json = BrireLorAdModuleHelper.getJSON(
                    "Temp", String.valueOf(adid), false);
            ad.parseAd(json.toString());
            // These values fill placeholders in the global templates through replaceData. The
            // empty strings passed alongside leave its other slots blank.
            Map<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("adtype", ad.getAdtype());
            dataMap.put("campaignid", String.valueOf(ad.getCampaignid()));
            dataMap.put("adgroupid", String.valueOf(ad.getAdgroupid()));
            dataMap.put("adcreativeid", String.valueOf(ad.getAdcreativeid()));
            dataMap.put("token", ad.getToken());
            dataMap.put("action", String.valueOf(ad.getAction()));
            JSONArray array = new JSONArray(trackurl);
            for (int j = 0; j < array.length(); j++) {
                String url = array.getString(j);
                url = BrireLorDeviceInfo.replaceData(url, "", "", "", "", "",
                        dataMap);
                BrireLorAction soquAction = new BrireLorAction();
                soquAction.params.putString("trackUrl", url);
                BrireLorTrackModule.getInstance().pushBrireLorAction(
                        BrireLorCode.Track_Template_Action, soquAction);
            }
            // The ad's own click URLs are pushed without substitution. Failures here are swallowed
            // so they don't reach the outer catch, and the global URLs already pushed above still
            // stand.
            try {
                for (int j = 0; j < ad.getClickList().length(); j++) {
                    String url = ad.getClickList().getString(j);
                    BrireLorAction soquAction = new BrireLorAction();
                    soquAction.params.putString("trackUrl", url);
                    BrireLorTrackModule.getInstance().pushBrireLorAction(
                            BrireLorCode.Track_Template_Action,
                            soquAction);
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BrireLorLog.e(getClass(), "adid " + adid);
        // Init Browser
        mainView = new BrireLorAdPage(getActivity(), adid);
        chromeClient = new BrireLorAdWebChromeClient(getActivity());
        mainView.setWebChromeClient(chromeClient);
        registerForContextMenu(mainView);
        setContentView(mainView);

        // Runs even when loading or parsing failed; the notification then carries empty text.
        changeNotificationState(ad);

        // init AirDownload
        AirDownloadManager.createInstance(getActivity());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BrireLorLog.e(getClass(), "onNewIntent");
        if (intent == null) {
            finish();
            return;
        }
        // Init notification
        mNotifMan = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        adid = intent.getIntExtra("adid", 0);
        BrireLorAdEntity ad = new BrireLorAdEntity();
        try {
            String trackurl = (String) BrireLorConfigureModule.getInstance()
                    .getConfigureData("g_config",
                            "g_monitor", "click");
            JSONObject json = BrireLorAdModuleHelper.getJSON(
                    "Temp", String.valueOf(adid), false);
            ad.parseAd(json.toString());
            Map<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("adtype", ad.getAdtype());
            dataMap.put("campaignid", String.valueOf(ad.getCampaignid()));
            dataMap.put("adgroupid", String.valueOf(ad.getAdgroupid()));
            dataMap.put("adcreativeid", String.valueOf(ad.getAdcreativeid()));
            dataMap.put("token", ad.getToken());
            dataMap.put("action", String.valueOf(ad.getAction()));
            JSONArray array = new JSONArray(trackurl);
            for (int j = 0; j < array.length(); j++) {
                String url = array.getString(j);
                url = BrireLorDeviceInfo.replaceData(url, "", "", "", "", "",
                        dataMap);
                BrireLorAction soquAction = new BrireLorAction();
                soquAction.params.putString("trackUrl", url);
                BrireLorTrackModule.getInstance().pushBrireLorAction(
                        BrireLorCode.Track_Template_Action, soquAction);
            }
            try {
                for (int j = 0; j < ad.getClickList().length(); j++) {
                    String url = ad.getClickList().getString(j);
                    BrireLorAction soquAction = new BrireLorAction();
                    soquAction.params.putString("trackUrl", url);
                    BrireLorTrackModule.getInstance().pushBrireLorAction(
                            BrireLorCode.Track_Template_Action,
                            soquAction);
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BrireLorLog.e(getClass(), "adid " + adid);
        // Init Browser
        mainView = new BrireLorAdPage(getActivity(), adid);
        chromeClient = new BrireLorAdWebChromeClient(getActivity());
        mainView.setWebChromeClient(chromeClient);
        registerForContextMenu(mainView);
        setContentView(mainView);
        changeNotificationState(ad);
    }

    /**
     * Posts a notification for the ad, keyed by adid. text2 is the ticker text and title plus
     * text1 is the headline. The decoded icon file, if there is one, replaces the image in the
     * standard layout.
     */
    @SuppressWarnings("deprecation")
    private void changeNotificationState(BrireLorAdEntity ad) {
        // Make the resulting notification
        Intent intent = new Intent();
        PendingIntent pendingIntent = null;
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(getActivity(), BrireLorActivity.class);
        // The adid extra lets the relaunched activity reload this ad. adid is also the request
        // code, so each ad gets its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes the
        // extras when the same adid is posted again.
        intent.putExtra("adid", adid);
        // Intent that reopens this ad page
        pendingIntent = PendingIntent.getActivity(getActivity(),
                adid, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification(
                android.R.drawable.sym_action_email,
                ad.getText2(),
                System.currentTimeMillis());
        // decodeFile returns null when the icon path is empty or does not point to a decodable
        // image. The icon step below then keeps the default image.
        Bitmap iconBitmap = BitmapFactory.decodeFile(ad.getIcon());
        // The s_displayappname setting must parse as an integer. A value of 1 puts the host app
        // name and a fixed label before text2 in the body; any other value shows text2 alone.
        int displayFlag = Integer.parseInt(BrireLorConfigureModule.getInstance()
                .getConfigureData("s_config",
                        null, "s_displayappname").toString());
        if (displayFlag == 1) {
            notification
                    .setLatestEventInfo(
                            getActivity(),
                            ad.getTitle() + " " + ad.getText1(),
                            BrireLorAppInfo.appName + "推荐：" + ad.getText2(),
                            pendingIntent);
        } else {
            notification.setLatestEventInfo(getActivity(), ad.getTitle()
                    + " " + ad.getText1(), ad.getText2(), pendingIntent);
        }
        try {
            // The standard layout is inflated here only to find which ImageView holds the icon.
            // The bitmap is then set by that view's id on the notification's own content view. Any
            // failure in this step is logged and the notification is still posted.
            View layoutView = LayoutInflater.from(getActivity()).inflate(
                    notification.contentView.getLayoutId(), null);
            if (layoutView != null) {
                // Search for icon
                ImageView iconView = SoquNotificationIcon.findIconView(layoutView);
                if ((iconView != null) && (iconBitmap != null))
                    notification.contentView.setImageViewBitmap(
                            iconView.getId(), iconBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Using adid as the notification id means a repeat of the same ad replaces its existing
        // notification rather than adding a new one.
        mNotifMan.notify(adid, notification);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first dismisses a custom view shown by the chrome client and consumes the key.
        // Otherwise normal key handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (chromeClient != null)
                && (chromeClient.isCustomViewShowing())) {
            chromeClient.onHideCustomView();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
