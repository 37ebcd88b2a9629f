package com.amap.api.location;

import android.location.Location;

/** Stand-in for the AMap location SDK's fix (not served by any registry): a copy of a platform location fix. */
public class AMapLocation extends Location {

	/**
	 * Carries only the platform fix; the SDK's AMapLocation also has address fields such as the
	 * city.
	 */
	public AMapLocation(Location l) {
		super(l);
	}
}
