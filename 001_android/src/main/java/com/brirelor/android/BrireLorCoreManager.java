package com.brirelor.android;

import android.content.Context;

/**
 * The built-in core: once per process it starts the SDK's info, modules and tasks.
 */
public final class BrireLorCoreManager {

	private static final BrireLorCoreManager ourInstance = new BrireLorCoreManager();

	public static BrireLorCoreManager getInstance() {
		return ourInstance;
	}

	private boolean isInited = false;

	private BrireLorCoreManager() {
	}

	public void initBrireLorManager(Context context) {
		if (isInited) {
			return;
		}
		isInited = true;
		Context appContext = context.getApplicationContext();

		BrireLorAppInfo.initBrireLorInfo(appContext);
		BrireLorDeviceInfo.initBrireLorDeviceInfo(appContext);
		BrireLorAlarmModule.initBrireLorAlarmModule(appContext);

		// created on the calling (main) thread, so that their handlers use its looper
		BrireLorTrackModule.getInstance();
		BrireLorAdModule.getInstance();

		BrireLorTaskModule.getInstance().registerBrireLorTask(new BrireLorCleanCacheTask());

		AirDownloadManager.createInstance(appContext);
	}
}
