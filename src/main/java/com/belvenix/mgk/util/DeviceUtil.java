/*
 * Reads this app's PackageInfo from the PackageManager by its own package name, with flags 0.
 */
package com.belvenix.mgk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class DeviceUtil {

	/**
	 * This app's own package info (versionName is sent in the update check).
	 */
	public static PackageInfo getAppInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The checked lookup error is rethrown unchecked, so callers need no try block.
			throw new RuntimeException(e);
		}
	}
}
