/*
 * Reads connectivity from the system ConnectivityManager. A missing manager counts as offline, and
 * so does a network that is present but not connected.
 */
package com.belvenix.mgk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtils {

	/**
	 * True when there is NO connected network (callers take true as offline).
	 */
	public static boolean isOffline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		return ni == null || !ni.isConnected();
	}
}
