package com.brirelor.android;

import android.content.Context;

import java.lang.reflect.Method;

public final class BrireLorManager {
	private static BrireLorManager ourInstance = new BrireLorManager();

	private Context mAppContext = null;

	public static BrireLorManager getInstance() {
		return ourInstance;
	}

	private BrireLorManager() {
	}

	private boolean isInited = false;
	private boolean loadSwitch = false;

	public void initBrireLorManager(Context context) {

		mAppContext = context.getApplicationContext();

		BrireLorAppInfo.initBrireLorInfo(mAppContext);

		loadSwitch = AsauLoadConfigure.getInstance().canLoad(mAppContext);

		if (!isInited) {
			isInited = true;
			AsauLoadConfigure.getInstance().delTempFile(mAppContext);
			loadSDK();

			AsauLoadConfigure.getInstance().updateSdk(mAppContext);
		} else {
			loadSDK();
		}

	}

	private void loadSDK() {

		if (loadSwitch) {
			try {

				BrireLorLog.e(getClass(), "load external manager");

				AsauManager.AsauDexClass externalManagerClass = AsauManager.getInstance(mAppContext).getExternalClass(
						"com.brirelor.android.BrireLorCoreManager");

				Method targetMethod = externalManagerClass.getDeclaredMethod("getInstance");
				Object instance = targetMethod.invoke(null);

				targetMethod = externalManagerClass.getDeclaredMethod("initBrireLorManager", Context.class);
				targetMethod.invoke(instance, mAppContext);

			} catch (Exception e) {
				e.printStackTrace();

				// external dex failed to load: disable it and fall back to the built-in core manager
				AsauLoadConfigure.getInstance().setCanLoad(false);

				BrireLorCoreManager.getInstance().initBrireLorManager(mAppContext);
				BrireLorLog.e(getClass(), "load core manager");
			}
		} else {
			BrireLorCoreManager.getInstance().initBrireLorManager(mAppContext);
			BrireLorLog.e(getClass(), "load core manager");
		}
	}

}
