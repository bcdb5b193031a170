package com.brirelor.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

/**
 * Says whether the external SDK file may be loaded, and keeps that file up to date.
 */
final class AsauLoadConfigure {

	private static final AsauLoadConfigure ourInstance = new AsauLoadConfigure();

	private static final String SDK_File = "brirelor_sdk.jar";
	private static final String SDK_Temp_File = "brirelor_sdk.tmp";

	private Context context = null;

	public static AsauLoadConfigure getInstance() {
		return ourInstance;
	}

	public static AsauLoadConfigure createInstance(Context context) {
		ourInstance.context = context.getApplicationContext();
		return ourInstance;
	}

	static File getSdkFile(Context context) {
		return new File(context.getFilesDir(), SDK_File);
	}

	public boolean canLoad() {
		return context != null && canLoad(context);
	}

	/**
	 * Loading is allowed (until setCanLoad(false)) and the external SDK file is in place.
	 */
	public boolean canLoad(Context context) {
		this.context = context.getApplicationContext();
		return getPreferences().getBoolean("canLoad", true) && getSdkFile(context).exists();
	}

	public void setCanLoad(boolean canLoad) {
		if (context != null) {
			getPreferences().edit().putBoolean("canLoad", canLoad).commit();
		}
	}

	public void delTempFile(Context context) {
		new File(context.getFilesDir(), SDK_Temp_File).delete();
	}

	/**
	 * Downloads the SDK that the configuration names to the temp file; the net module moves it
	 * into place when it is complete.
	 */
	public void updateSdk(Context context) {
		Object sdkURL = BrireLorConfigureModule.getInstance().getConfigureData("s_config", null, "s_sdkurl");
		if (sdkURL == null || TextUtils.isEmpty(sdkURL.toString())) {
			return;
		}
		BrireLorResMessage message = new BrireLorResMessage();
		message.sourceURL = sdkURL.toString();
		message.tempURL = new File(context.getFilesDir(), SDK_Temp_File).getAbsolutePath();
		message.targetURL = getSdkFile(context).getAbsolutePath();
		BrireLorNetModule.getInstance().pushBrireLorMessage(message);
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences("brirelor_load", Context.MODE_PRIVATE);
	}
}
