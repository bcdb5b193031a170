/*
 * Holds app-wide static values read once from a Context: the application context, name, package,
 * version, channel from manifest meta-data, and the cache and files directory paths. It also
 * caches, per process, whether the package manager finds the SDK's activity and receiver.
 * initBrireLorInfo must run before code that reads appContext or packageCacheDir.
 */
package com.brirelor.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

public final class BrireLorAppInfo {
	public static String publisherID = "YOUR_PUBLISHER_ID";
	public static String deployChannel = "apn";

	public static String packageName = "";
	public static String appName = "";
	public static String appVersion = "";

	public static String packageCacheDir = null;
	public static String packageDataDir = null;
	public static long activeTime = 0;

	private static boolean isInited = false;

	public static Context appContext = null;

	/**
	 * After the first call, later calls return true at once and ignore the new context. The
	 * application context is stored instead of the one passed in.
	 */
	public static final boolean initBrireLorInfo(Context context) {
		if (isInited){
			return isInited;
		}
		appContext = context.getApplicationContext();
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo appInfo = null;
		 try {
			appInfo = packageManager.getApplicationInfo(
			context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			// With no meta-data or no such key, the channel becomes "BrireLorSDK". If the package
			// lookup throws first, the initial "apn" stays.
			deployChannel = bundle == null ? null : bundle.getString("BrireLor_channel");
			if(deployChannel == null) {
				deployChannel = "BrireLorSDK";
			}
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e) {
		}

		appName = context.getApplicationInfo().loadLabel(packageManager)
				.toString();
		packageName = context.getPackageName();

		packageCacheDir = context.getCacheDir().getAbsolutePath();
		packageDataDir = context.getFilesDir().getAbsolutePath();
		
		isInited = true;
		return isInited;
	}
	
	private static Boolean mFoundActivity = null;

	/**
	 * Returns true when an explicit intent to BrireLorActivity resolves to an activity, false
	 * otherwise. The first answer is cached for the rest of the process.
	 */
	public static boolean BrireLorActivityNotFound( Context context ){
		if(mFoundActivity != null) {
			return mFoundActivity;
		}
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(context, BrireLorActivity.class);
		final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		mFoundActivity = true;
		if (resolveInfo != null && resolveInfo.activityInfo != null) {
			mFoundActivity = true;
		} else {
			mFoundActivity = false;
		}
		return mFoundActivity;
	}
	
	private static Boolean mFoundReceiver = null;

	/**
	 * Returns true when the package manager has the named receiver component and false on
	 * NameNotFoundException. The first answer is cached like the activity check.
	 */
	public static boolean BrireLorReceiverNotFound( Context context ){
		if(mFoundReceiver != null) {
			return mFoundReceiver;
		}
		final PackageManager packageManager = context.getPackageManager();
		
		ActivityInfo activityInfo = null;
		mFoundReceiver = true;
		try {
			activityInfo = packageManager.getReceiverInfo(
			new ComponentName(context,
					"com.BrireLor.android.BrireLorAdReceiver"), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			mFoundReceiver = false;
		}
		
		if (activityInfo != null && activityInfo != null) {
			mFoundReceiver = true;
		} else {
			mFoundReceiver = false;
		}
		return mFoundReceiver;
	}
	
}
