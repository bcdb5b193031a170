/*
 * Stand-in for the outside downloader library that AirDownloadManager wraps (no registry serves
 * it): one download, as DownloadManager keeps it.
 */
package com.brirelor.android;

public class DownloadTask {

    final long id;
    final String url;
    final String cnname;
    final String packageName;
    final String name;
    final String savepath;
    volatile int status;
    volatile int progress;

    DownloadTask(long id, String url, String cnname, String packageName, String name, String savepath) {
        this.id = id;
        this.url = url;
        this.cnname = cnname;
        this.packageName = packageName;
        this.name = name;
        this.savepath = savepath;
    }

    public String getUrl() {
        return url;
    }

    public String getCnname() {
        return cnname;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getSavepath() {
        return savepath;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
