package com.brirelor.android;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Singleton holding the SDK's configuration, read from brirelor_configure.json beside this class.
 */
final class BrireLorConfigureModule {

	private static final BrireLorConfigureModule ourInstance = new BrireLorConfigureModule();

	public static BrireLorConfigureModule getInstance() {
		return ourInstance;
	}

	private JSONObject configure = new JSONObject();

	private BrireLorConfigureModule() {
		try {
			InputStream in = BrireLorConfigureModule.class.getResourceAsStream("brirelor_configure.json");
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			configure = new JSONObject(scanner.next());
			scanner.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The named object of the configuration, or null.
	 */
	public Object getConfigure(String name) {
		return configure.opt(name);
	}

	/**
	 * The value under name, group and key (name and key when group is null), or null when absent.
	 */
	public Object getConfigureData(String name, String group, String key) {
		JSONObject node = configure.optJSONObject(name);
		if (node != null && group != null) {
			node = node.optJSONObject(group);
		}
		return node == null ? null : node.opt(key);
	}
}
