/*
 * Stand-in for the outside downloader library that AirDownloadManager wraps (no registry serves
 * it): the callback through which DownloadManager reports a task's progress.
 */
package com.brirelor.android;

public interface DownLoadCallback {

    void onSuccess(long taskId, String url);

    void onFinish(long taskId, String url);

    void onLoading(long taskId, String url, long totalSize, long currentSize, long speed, int progress);

    void onAdd(long taskId, String url, Boolean isInterrupt);

    void onFailure(long taskId, String url, String strMsg);

    void onStart(long taskId, String url);

    void onStartManger();

    void onStop();
}
