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

/**
 * Process-wide app metadata, filled once by initBrireLorInfo. The fields keep their defaults until
 * then.
 */
public final class BrireLorAppInfo
{
public static String publisherID = "YOUR_PUBLISHER_ID";
public static String deployChannel = "apn";
public static String packageName = "";

public static String appName = "";
public static String appVersion = "";
public static String packageCacheDir = null;
public static String packageDataDir = null;

public static long activeTime = 0;

private static boolean isInited = false;
public  static Context appContext = null;

public static final boolean initBrireLorInfo(Context context)
{
// Later calls return at once and keep the first context's values.
if(isInited)
	return isInited;
// The application context is stored, so holding it does not keep an activity alive.
appContext = context.getApplicationContext();

try
{
	PackageManager pm = context.getPackageManager();
	ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
			PackageManager.GET_META_DATA);

	// A missing meta-data bundle throws inside the try. deployChannel and appVersion then keep
	// their earlier values, but the fields below are still set.
	Bundle bData = appInfo.metaData;
	// 激活渠道
	deployChannel = bData.getString("BrireLor_channel");
	if (deployChannel == null)
		deployChannel = "BrireLorSDK";

	PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
	appVersion = info.versionName;
} catch (PackageManager.NameNotFoundException e)
{
} catch (Exception e)
{
}

ApplicationInfo applicationInfo = context.getApplicationInfo();
PackageManager packageManager = context.getPackageManager();
appName = applicationInfo.loadLabel(packageManager).toString();
packageName = context.getPackageName();

packageCacheDir = context.getCacheDir().getAbsolutePath();
packageDataDir = context.getFilesDir().getAbsolutePath();
isInited = true;
return isInited;
}

private static Boolean mFoundActivity = null;

/**
 * The result is cached in a static after the first call. Returns true when BrireLorActivity
 * resolves in the manifest.
 */
public static boolean BrireLorActivityNotFound(Context context) {
	if (mFoundActivity != null) {
		return mFoundActivity;
	}
	PackageManager localPackageManager = context.getPackageManager();
	Intent localIntent = new Intent(context, BrireLorActivity.class);

	ResolveInfo localResolveInfo = localPackageManager.resolveActivity(
			localIntent, 65536);
	mFoundActivity = true;
	if ((localResolveInfo == null)
			|| (localResolveInfo.activityInfo == null)) {
		mFoundActivity = false;
	} else {

		mFoundActivity = true;
	}
	return mFoundActivity;
}

private static Boolean mFoundReceiver = null;

/**
 * The result is cached after the first lookup. Returns true when the receiver component is
 * declared.
 */
public static boolean BrireLorReceiverNotFound(Context context) {
	if (mFoundReceiver != null) {
		return mFoundReceiver;
	}
	PackageManager localPackageManager = context.getPackageManager();
	ActivityInfo localActivityInfo = null;

	mFoundReceiver = true;
	try {
		localActivityInfo = localPackageManager.getReceiverInfo(
				new ComponentName(context,
						"com.BrireLor.android.BrireLorAdReceiver"),
				PackageManager.GET_META_DATA);
	} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		mFoundReceiver = false;
	}

	if ((localActivityInfo == null) || (localActivityInfo == null)) {
		mFoundReceiver = false;
	} else {
		mFoundReceiver = true;
	}
	return mFoundReceiver;
}
}
