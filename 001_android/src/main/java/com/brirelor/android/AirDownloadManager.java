/*
 * Wraps a shared DownloadManager in a lazily created singleton that posts download tasks and turns
 * each task's state into a DownloadEvent. When a download finishes, the code fires ad tracking
 * URLs, starts the package installer and posts a sticky notification that reopens the installer.
 * createInstance must run first, because it stores the static context that installing, notifying
 * and toasting all use. A finish can arrive from the onFinish callback or from download() finding
 * an already finished task, and both paths end in notifyDownloader.
 */
package com.brirelor.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载管理封装类
 */
public final class AirDownloadManager
{
    public final static String SERVICE_NAME = "msagecore_download";

    private static AirDownloadManager sInstance;

    private DownloadManager mDownloadManager;
    
    /**
     * Set only once, by the first createInstance call; setContext updates the manager's context
     * but not this one.
     */
    private static Context context;

    private AirDownloadManager(Context context)
    {
        mDownloadManager = DownloadManager.getInstance(context);
        // Registered once, when the singleton is built. Most callbacks only log; onFinish and
        // onFailure act on the task.
        mDownloadManager.setDownLoadCallback(new DownLoadCallback()
        {
            @Override
            public void onSuccess(long taskId, String url)
            {
                BrireLorLog.e(getClass(), " onSuccess");
            }

            @Override
            public void onFinish(long taskId, String url)
            {
                BrireLorLog.e(getClass(), " onFinish");
                // Looks up the finished task by id to read its save path, package and names.
                DownloadTask task = mDownloadManager.getDownloadedTaskInfo(taskId);
                final DownloadEvent event = new DownloadEvent();
                event.mDownloadUrl = url;
                event.mProgress = 100;
                event.mFilePath = task.getSavepath();
                event.mEventType = DownloadEventType.FINISH;
                event.mPackageName = task.getPackageName();
                // Falls back to the task name when the display name is null or empty.
                event.mAppName = TextUtils.isEmpty(task.getCnname())?task.getName():task.getCnname();
                // Tracking is sent before the install and notification step.
                processDownloaded(event.mPackageName);
                notifyDownloader(event);
            }

            @Override
            public void onLoading(long taskId, String url, long totalSize, long currentSize, long speed, int progress)
            {
                BrireLorLog.e(getClass(), " onLoading");
            }

            @Override
            public void onAdd(long taskId, String url, Boolean isInterrupt)
            {
                BrireLorLog.e(getClass(), " onAdd");
            }

            @Override
            public void onFailure(long taskId, String url, String strMsg)
            {
                BrireLorLog.e(getClass(), " onFailure " + strMsg);
                DownloadTask task = mDownloadManager.getDownloadedTaskInfo(taskId);
                // Clears the notification the manager keeps under this package name.
                mDownloadManager.removeNotification(task.getPackageName());
            }

            @Override
            public void onStart(long taskId, String url)
            {
                BrireLorLog.e(getClass(), " onStart");
            }

            @Override
            public void onStartManger()
            {
                BrireLorLog.e(getClass(), " onStartManger");
            }

            @Override
            public void onStop()
            {
                BrireLorLog.e(getClass(), " onStop()");
            }

        });

    }
    private void notifyDownloader(final DownloadEvent event){
    	// Only FINISH events with a package name act. START, DUPLICATE and the unset type 0 pass
    	// through silently, and so does a finish from download(url), whose package name is empty.
    	if (event.mEventType == DownloadEventType.FINISH && !TextUtils.isEmpty(event.mPackageName)) {
			mDownloadManager.removeNotification(event.mPackageName);
            Log.e("doll", "event.mPackageName " + event.mPackageName);
            // Opens the installer at once; the notification below lets the user reopen it later.
            installApp(context, event.mFilePath);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + event.mFilePath), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The request code and the notification id are both the package name's hashCode, so a
            // second finish for the same package replaces the earlier PendingIntent and
            // notification instead of adding another.
            PendingIntent contentIntent = PendingIntent.getActivity(context, event.mPackageName.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new Notification(android.R.drawable.stat_sys_download_done,event.mAppName + " 软件已下载完成，点击请安装",
                    System.currentTimeMillis());
            notification.setLatestEventInfo(context, event.mAppName, "软件已下载完成，点击请安装", contentIntent);
            // Assigned rather than OR-ed, so this is the only flag; "clear all" does not remove
            // the notification.
            notification.flags = Notification.FLAG_NO_CLEAR;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int notificationId = event.mPackageName.hashCode();
            notificationManager.notify(notificationId, notification);
            
        }
    	
    }
    private void installApp(Context context,String downloadAppPath){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Builds the same file URI intent as the notification.
        intent.setDataAndType(Uri.parse("file://" + downloadAppPath), "application/vnd.android.package-archive");
        // NEW_TASK is required when starting an activity from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

	/**
	 * The first call wins: later calls return the existing instance and ignore their context.
	 */
	public static AirDownloadManager createInstance(Context context)
    {
        if (sInstance == null)
        {
        	AirDownloadManager.context = context;
            sInstance = new AirDownloadManager(context);
        }
        return sInstance;
    }

    public static AirDownloadManager getInstance()
    {
        return sInstance;
    }
    
    public void setContext(Context context){
    	mDownloadManager.setContext(context);
    }

	public void download(String pDownloadUrl)
	{
		// With an empty package name, a finished result never reaches the install branch of
		// notifyDownloader.
		download(pDownloadUrl, "", "", -1);
	}

    public void download(String pDownloadUrl, String pPkgName,String cnname, int progressStep )
    {
        // The progress step is passed to the manager inside a strategy object.
        JSONObject strategy = new JSONObject();
        try
        {
            strategy.put("step", progressStep);
        }
        catch (JSONException e)
        {
        }
        DownloadTask task = mDownloadManager.postTask(pDownloadUrl, cnname, pPkgName, strategy);
        DownloadEvent event = new DownloadEvent();
        event.mPackageName = task.getPackageName();
        event.mDownloadUrl = task.getUrl();
        event.mFilePath = task.getSavepath();
        event.mAppName = TextUtils.isEmpty(task.getCnname())?task.getName():task.getCnname();
        // Example: statuses 0 and 2 leave mEventType at its default 0, so notifyDownloader does
        // nothing. Statuses 5 and 6 log, then fall into default and report START. A task already
        // downloading reports DUPLICATE with a toast. A finished one reports FINISH, which
        // installs and notifies again.
        switch (task.getStatus())
        {
            case 0:
            case 2:
                break;
            case 5:
            case 6:
            	BrireLorLog.e(getClass(), "UNKNOW");
            default:
            	event.mEventType = DownloadEventType.START;
                event.mProgress = 0;
                break;
            case DownloadManager.STATUS_DOWNLOADING:
            	event.mEventType = DownloadEventType.DUPLICATE;
                event.mProgress = task.getProgress();
            	BrireLorLog.e(getClass(), "DOWNLOADING");
            	String toastStr = "任务正在下载..";
            	Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
            	break;
            case DownloadManager.STATUS_FINISHED:
            	event.mEventType = DownloadEventType.FINISH;
                event.mProgress = 100;
            	BrireLorLog.e(getClass(), "COMPLETED");
            	break;
        }
        notifyDownloader(event);
    }

	/**
	 * A mutable holder, filled field by field by the code above.
	 */
	public static final class DownloadEvent
    {
        public String mPackageName;
        public int mProgress; //下载进度百分比
        public int mEventType; //事件类型，下载开始，进行中，下载结束
        public String mDownloadUrl;
        public String mFilePath; //下载完成后文件路径
        public String mAppName;

        public JSONObject getJsonObject()
        {
            // A null string field leaves its key out, since put removes the mapping for a null
            // value.
            JSONObject obj = new JSONObject();
            try
            {
                obj.put("package", mPackageName);
                obj.put("filePath", mFilePath);
                obj.put("url", mDownloadUrl);
                obj.put("event", mEventType);
                obj.put("progress", mProgress);
                obj.put("appname", mAppName);
            }
            catch (JSONException e)
            {
            }
            return obj;
        }

    }

    /**
     * Plain int codes; only START, FINISH and DUPLICATE are set in this class.
     */
    public final static class DownloadEventType
    {
        public final static int START = 1;
        public final static int RESUME = 2;
        public final static int PAUSE = 3;
        public final static int FINISH = 4;
        public final static int RUN = 5;
        public final static int INSTALL = 6;
        public final static int DUPLICATE = 7;
        public final static int NODOWNLOAD = 8;
    }
    
    /**
     * Reads the configured download tracking templates, loads the ad record stored for this
     * package, fills each template with the ad's fields and queues it. The ad's own download URLs
     * are then queued unchanged.
     */
    private void processDownloaded(String pkgName){  
        String downloadTrackUrl = (String) BrireLorConfigureModule.getInstance().getConfigureData("g_config", "g_monitor", "down");
        try {
            BrireLorAdEntity entity = new BrireLorAdEntity();
            JSONObject jo = BrireLorAdModuleHelper.getJSON("Pack", pkgName,false);
            entity.parseAd(jo.toString());
            //下载完成埋点
            Map<String, String> realData = new HashMap<String, String>();
            realData.put("adtype", entity.getAdtype());
            realData.put("campaignid", String.valueOf(entity.getCampaignid()));
            realData.put("adgroupid", String.valueOf(entity.getAdgroupid()));
            realData.put("adcreativeid", String.valueOf(entity.getAdcreativeid()));
            realData.put("token", entity.getToken());
            realData.put("action", String.valueOf(entity.getAction()));
            // If the configured value is not a JSON array string, this throws and nothing is sent,
            // not even the ad's own list.
            JSONArray ja = new JSONArray(downloadTrackUrl);
            for (int i = 0; i < ja.length(); i++) {
                String trackurl = ja.getString(i);
                
                // Placeholders in the template are filled from realData, built from the ad record.
                trackurl = BrireLorDeviceInfo.replaceData(trackurl, "1","", "", "", "", realData);

                //send
                BrireLorAction sendAction = new BrireLorAction();
                sendAction.params.putString("trackUrl",trackurl);
                // Each URL is queued as its own track action, so one template makes one request.
                BrireLorTrackModule.getInstance().pushBrireLorAction(BrireLorCode.Track_Template_Action, sendAction);
            }
            // A separate catch lets a bad ad list fail alone, without undoing the template URLs
            // already queued.
            try {
                for (int i = 0; i < entity.getDownList().length(); i++) {
                    String trackurl = entity.getDownList().getString(i);
                    BrireLorAction sendAction = new BrireLorAction();
                    sendAction.params.putString("trackUrl",trackurl);
                    BrireLorTrackModule.getInstance().pushBrireLorAction(BrireLorCode.Track_Template_Action, sendAction);
                }
            } catch (Exception e) {
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
