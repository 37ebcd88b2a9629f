package com.amap.api.navi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.navi.model.NaviLatLng;

/**
 * Stand-in for the AMap navigation SDK's map view (not served by any registry; a map SDK is not rebuilt): draws the
 * route between two points as a straight line on a plain background, start green and end red, and gives its length.
 */
public class AMapNaviView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private NaviLatLng start, end;

	public AMapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE8E4D8);
		paint.setStrokeWidth(8);
	}

	public void setRoute(NaviLatLng start, NaviLatLng end) {
		this.start = start;
		this.end = end;
		invalidate();
	}

	/** Great-circle length of the route in metres. */
	public int getRouteLength() {
		double la1 = Math.toRadians(start.getLatitude()), la2 = Math.toRadians(end.getLatitude());
		double dla = la2 - la1, dlo = Math.toRadians(end.getLongitude() - start.getLongitude());
		double a = Math.pow(Math.sin(dla / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
		// A great-circle distance on a sphere of radius 6371000 m, whereas the SDK's navigation
		// gives the length of a planned road route, which is never shorter.
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (start == null || end == null) return;
		float pad = 60, w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
		double minLo = Math.min(start.getLongitude(), end.getLongitude()), minLa = Math.min(start.getLatitude(), end.getLatitude());
		double span = Math.max(Math.max(Math.abs(end.getLongitude() - start.getLongitude()), Math.abs(end.getLatitude() - start.getLatitude())), 1e-9);
		float x1 = pad + (float) ((start.getLongitude() - minLo) / span) * w, y1 = pad + h - (float) ((start.getLatitude() - minLa) / span) * h;
		float x2 = pad + (float) ((end.getLongitude() - minLo) / span) * w, y2 = pad + h - (float) ((end.getLatitude() - minLa) / span) * h;
		paint.setColor(0xFF3366CC);
		canvas.drawLine(x1, y1, x2, y2, paint);
		paint.setColor(Color.GREEN);
		canvas.drawCircle(x1, y1, 16, paint);
		paint.setColor(Color.RED);
		canvas.drawCircle(x2, y2, 16, paint);
	}
}
