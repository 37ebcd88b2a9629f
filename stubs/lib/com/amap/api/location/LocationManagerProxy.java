package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AMap location SDK's LocationManagerProxy (not served by any registry), over
 * android.location.LocationManager: the SDK's mixed provider ("lbs") asks the platform's GPS and network providers
 * and hands each fix on as an AMapLocation. Without location permission no fix arrives.
 */
public class LocationManagerProxy {

	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener l) {
		LocationListener platform = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				l.onLocationChanged(new AMapLocation(location));
			}

			@Override
			public void onStatusChanged(String p, int status, Bundle extras) {
				l.onStatusChanged(p, status, extras);
			}

			@Override
			public void onProviderEnabled(String p) {
				l.onProviderEnabled(p);
			}

			@Override
			public void onProviderDisabled(String p) {
				l.onProviderDisabled(p);
			}
		};
		listeners.put(l, platform);
		String[] providers = "lbs".equals(provider) ? new String[] { LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER } : new String[] { provider };
		for (String p : providers) {
			try {
				manager.requestLocationUpdates(p, minTime, minDistance, platform, Looper.getMainLooper());
			} catch (RuntimeException e) {
				// no such provider, or no location permission
			}
		}
	}

	public void removeUpdates(AMapLocationListener l) {
		LocationListener platform = listeners.remove(l);
		if (platform != null) manager.removeUpdates(platform);
	}

	public void destroy() {
		for (LocationListener platform : listeners.values()) manager.removeUpdates(platform);
		listeners.clear();
	}
}
