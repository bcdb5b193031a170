/*
 * Stand-in for the outside downloader library that AirDownloadManager wraps (no registry serves
 * it): downloads a URL over HTTP on a background thread to a file named after the URL under the
 * SDK's folder, and reports onStart, then onSuccess and onFinish, or onFailure, on the main thread.
 */
package com.brirelor.android;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class DownloadManager {

    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_FINISHED = 8;

    private static DownloadManager sInstance;

    private Context context;
    private DownLoadCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConcurrentHashMap<String, DownloadTask> tasksByUrl = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, DownloadTask> tasksById = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    private DownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context);
        }
        return sInstance;
    }

    public void setDownLoadCallback(DownLoadCallback callback) {
        this.callback = callback;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The URL's task: a running one (status 1) or a finished one (status 8) as it is, else a new
     * one (status 0 until it starts) whose download begins now.
     */
    public DownloadTask postTask(String url, String cnname, String packageName, JSONObject strategy) {
        DownloadTask task = tasksByUrl.get(url);
        if (task != null) {
            return task;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url.hashCode());
        }
        File file = new File(Environment.getExternalStorageDirectory(), "BrireLor/Download/" + name);
        final DownloadTask newTask = new DownloadTask(nextId.getAndIncrement(), url, cnname, packageName, name,
                file.getAbsolutePath());
        tasksByUrl.put(url, newTask);
        tasksById.put(newTask.id, newTask);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(newTask);
            }
        }).start();
        return newTask;
    }

    public DownloadTask getDownloadedTaskInfo(long taskId) {
        return tasksById.get(taskId);
    }

    /**
     * Cancels the notification that AirDownloadManager posts for the package.
     */
    public void removeNotification(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(packageName.hashCode());
    }

    private void download(final DownloadTask task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.status = STATUS_DOWNLOADING;
                if (callback != null) {
                    callback.onStart(task.id, task.url);
                }
            }
        });
        File file = new File(task.savepath);
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                done += count;
                if (total > 0) {
                    task.progress = (int) (done * 100 / total);
                }
            }
            out.close();
            in.close();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    task.status = STATUS_FINISHED;
                    task.progress = 100;
                    if (callback != null) {
                        callback.onSuccess(task.id, task.url);
                        callback.onFinish(task.id, task.url);
                    }
                }
            });
        } catch (final Exception e) {
            file.delete();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    tasksByUrl.remove(task.url);
                    if (callback != null) {
                        callback.onFailure(task.id, task.url, e.getMessage());
                    }
                }
            });
        }
    }
}
