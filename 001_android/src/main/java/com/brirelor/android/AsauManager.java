package com.brirelor.android;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;

import dalvik.system.DexClassLoader;

/**
 * Loads classes from the external SDK file.
 */
final class AsauManager {

	private static AsauManager sInstance;

	private final Context context;
	private ClassLoader classLoader;

	private AsauManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AsauManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AsauManager(context);
		}
		return sInstance;
	}

	public AsauDexClass getExternalClass(String name) throws Exception {
		if (classLoader == null) {
			File sdkFile = AsauLoadConfigure.getSdkFile(context);
			if (!sdkFile.exists()) {
				throw new FileNotFoundException(sdkFile.getPath());
			}
			classLoader = new DexClassLoader(sdkFile.getAbsolutePath(),
					context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(), null,
					context.getClassLoader().getParent());
		}
		return new AsauDexClass(classLoader.loadClass(name));
	}

	static final class AsauDexClass {

		private final Class<?> dexClass;

		AsauDexClass(Class<?> dexClass) {
			this.dexClass = dexClass;
		}

		public Method getDeclaredMethod(String name, Class<?>... types) throws NoSuchMethodException {
			return dexClass.getDeclaredMethod(name, types);
		}

		public Object newInstance(Class<?>[] types, Object[] args) throws Exception {
			return dexClass.getConstructor(types).newInstance(args);
		}
	}
}
