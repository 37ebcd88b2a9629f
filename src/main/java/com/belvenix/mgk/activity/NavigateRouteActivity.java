/*
 * Shows the map route between the NaviLatLng points passed as the "Start" and "End" extras, with
 * its length in kilometres; initView relies on initArgs having stored both points first.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.widget.TitleBar;

/**
 * 路线导航: the route from "Start" (where the visitor is) to "End" on the map, with its length.
 */
public class NavigateRouteActivity extends BaseActivity {

	private NaviLatLng start, end;

	@Override
	protected int initArgs(Intent intent) {
		start = (NaviLatLng) intent.getSerializableExtra("Start");
		end = (NaviLatLng) intent.getSerializableExtra("End");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_navigate_route);
		((TitleBar) findViewById(R.id.titlebar)).setCenterView("路线导航");
		AMapNaviView naviView = (AMapNaviView) findViewById(R.id.navi_view);
		// With an integer length of 12345, the division by 100 truncates to 123 and the division
		// by 10.0 gives 12.3, so one decimal is shown, cut rather than rounded.
		naviView.setRoute(start, end);
		((TextView) findViewById(R.id.tv_route)).setText("全程约" + naviView.getRouteLength() / 100 / 10.0 + "公里");
		return 1;
	}

	@Override
	protected int initData() {
		return 1;
	}
}
