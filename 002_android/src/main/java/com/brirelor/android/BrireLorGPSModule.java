package com.brirelor.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the device's last known location.
 */
final class BrireLorGPSModule {

	private static final BrireLorGPSModule ourInstance = new BrireLorGPSModule();

	public static BrireLorGPSModule getInstance() {
		return ourInstance;
	}

	/**
	 * "latitude,longitude" of the last known location, or "" when there is none or no permission.
	 */
	public String getLocation() {
		Context context = BrireLorAppInfo.appContext;
		if (context == null
				|| (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
				&& context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED)) {
			return "";
		}
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : locationManager.getProviders(true)) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					return location.getLatitude() + "," + location.getLongitude();
				}
			}
		} catch (SecurityException e) {
		}
		return "";
	}
}
