package com.amap.api.navi.model;

import java.io.Serializable;

/** Stand-in for the AMap navigation SDK's NaviLatLng (not served by any registry): a point, latitude first. */
public class NaviLatLng implements Serializable {

	private final double latitude, longitude;

	public NaviLatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
