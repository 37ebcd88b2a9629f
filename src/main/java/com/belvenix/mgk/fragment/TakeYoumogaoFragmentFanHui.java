/*
 * Shows a page with a background image, a navigation button and two buttons that open detail
 * dialogs built from a list of PageAreaDetailXMLs. The list travels in the fragment arguments
 * under "list" and is read back in onActivityCreated, where the views and click handlers are
 * wired. While the fragment is resumed it listens for AMap location fixes and keeps the first one
 * as the route's start point. The navigation button starts NavigateRouteActivity only once that
 * start point exists. Location updates are registered in onResume and released in onPause, and
 * open dialogs are dismissed in onDestroyView.
 */
package com.belvenix.mgk.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.navi.model.NaviLatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.NavigateRouteActivity;
import com.belvenix.mgk.dto.PageAreaDetailXMLs;
import com.belvenix.mgk.interfaces.Jumper;
import com.belvenix.mgk.util.LocalCacheFile;

import java.io.Serializable;
import java.util.List;

public class TakeYoumogaoFragmentFanHui extends Fragment implements AMapLocationListener {


	public static final String TAG = TakeYoumogaoFragmentFanHui.class
			.getSimpleName();
	private ScrollView scrollView;
	private Bitmap bitmap;
	private Bitmap bitmap2;
	private ImageView foundDevice;
	/**
	 * Start point for route navigation. It is set from the first AMap fix that arrives while it is
	 * null, and read by the navigation button's click handler.
	 */
	private NaviLatLng mNaviLatLngStart;
	/**
	 * Non-null only between onResume and stopLocation. stopLocation destroys the proxy and clears
	 * this reference.
	 */
	private LocationManagerProxy aMapLocManager = null;
	private ImageLoader imageLoader;
	/**
	 * Detail entries for the dialogs. The shop button reads index 0 and the restaurant button
	 * reads index 1, so the list needs at least two entries.
	 */
	private List<PageAreaDetailXMLs> backDetailLxml;
	private Button bt_lvy_shop, bt_xiy_restaurant;

	/**
	 * Holds the last dialog opened by each button. Each show call replaces its field, and
	 * onDestroyView dismisses whatever the fields hold.
	 */
	@SuppressWarnings("unused")
	private Dialog dialoga, dialogd;

	public TakeYoumogaoFragmentFanHui() {
	}

	/**
	 * Stores the list both in the field and in the arguments bundle, so a recreated fragment can
	 * restore it in onActivityCreated. The cast requires the list passed in to be Serializable;
	 * otherwise a ClassCastException is thrown here.
	 */
	public TakeYoumogaoFragmentFanHui(List<PageAreaDetailXMLs> backDetailLxml) {
		this.backDetailLxml = backDetailLxml;
		Bundle args = new Bundle();
		args.putSerializable("list", (Serializable) backDetailLxml);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_take_you_mogao_ruhefancheng,
				container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reloads the list from the arguments and overwrites the field. This needs arguments that
		// hold "list", and only the list constructor sets them.
		backDetailLxml = (List<PageAreaDetailXMLs>) getArguments().getSerializable("list");

		
		imageLoader = ImageLoader.getInstance();

		RelativeLayout rlBackground = (RelativeLayout) getView().findViewById(
				R.id.mainLL);
		foundDevice = (ImageView) getView().findViewById(R.id.foundDevice);
		scrollView = (ScrollView) getView().findViewById(R.id.scrollView);

		// Each bitmap is applied only when display returns non-null, so a failed load leaves the
		// view's existing background in place.
		LocalCacheFile localCacheFile = new LocalCacheFile();
		bitmap = localCacheFile.display(getActivity(),
				R.drawable.pic_mogao_9_01);
		if (bitmap != null) {
			Drawable drawable = new BitmapDrawable(bitmap);
			rlBackground.setBackgroundDrawable(drawable);
		}

		LocalCacheFile localCacheFile2 = new LocalCacheFile();
		bitmap2 = localCacheFile2.display(getActivity(), R.drawable.bg_home);
		if (bitmap2 != null) {
			Drawable drawable = new BitmapDrawable(bitmap2);
			scrollView.setBackgroundDrawable(drawable);
		}

		foundDevice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						NavigateRouteActivity.class);
				// Fixed destination coordinates, given as latitude then longitude. Without a start
				// fix, the click shows a wait message instead of navigating, and the user must tap
				// again later.
				NaviLatLng mNaviLatLngEnd = new NaviLatLng(40.163723, 94.76768);
				intent.putExtra("End", mNaviLatLngEnd);
				if (mNaviLatLngStart != null) {
					intent.putExtra("Start", mNaviLatLngStart);
					startActivity(intent);
				} else {
					Toast.makeText(getActivity(), "暂未定位到当前位置，请稍等...",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		bt_lvy_shop = (Button) getView().findViewById(R.id.bt_lvy_shop);
		bt_xiy_restaurant = (Button) getView().findViewById(R.id.bt_xiy_restaurant);
		
		// Both buttons share one listener, which dispatches on the view id.
		bt_lvy_shop.setOnClickListener(onClickListener);
		bt_xiy_restaurant.setOnClickListener(onClickListener);
		
	}
	
	/**
	 * Created when the fragment is constructed, but it reads backDetailLxml only on a click, and
	 * by then onActivityCreated has reloaded the list from the arguments.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.bt_lvy_shop:
				PageAreaDetailXMLs pXmLs0 = backDetailLxml.get(0);
				showInfoDialoga(pXmLs0);
				break;
			case R.id.bt_xiy_restaurant:
				PageAreaDetailXMLs pXmLs1 = backDetailLxml.get(1);
				showInfoDialogd(pXmLs1);
				break;
			default:
				break;
			}
		
			
		}};
		
		/**
		 * Builds a full-width dialog from dialog_mgk_jshao for one entry, with a height of 80% of
		 * the screen; for example, a 1080x1920 display gives a 1080x1536 window. The image URL is
		 * the jiekou_image_ip string resource with the entry's imgUrl appended, and ImageLoader
		 * loads it asynchronously. The text is set only when info is non-null; otherwise the
		 * layout's text stays.
		 */
		private void showInfoDialoga(PageAreaDetailXMLs pXmLs) {

			String strUrl = getResources().getString(R.string.jiekou_image_ip);
			
			dialoga = new Dialog(getActivity(), R.style.dialog);
			dialoga.setContentView(R.layout.dialog_mgk_jshao);
			dialoga.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
			// 获取屏幕尺寸
			WindowManager windowManager = getActivity().getWindow()
					.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialoga.getWindow()
					.getAttributes();
			lp.width = (int) (display.getWidth() * 1.0);
			lp.height = (int) (display.getHeight() * 0.8); // 高度设置为屏幕的0.8
			dialoga.getWindow().setAttributes(lp);

			TextView tv_info = (TextView) dialoga.findViewById(R.id.tv_info);
			ImageView iv_guanbi = (ImageView) dialoga.findViewById(R.id.iv_guanbi);
			ImageView iv_imageView = (ImageView) dialoga.findViewById(R.id.iv_imageView);
			LinearLayout llbackground = (LinearLayout) dialoga.findViewById(R.id.llbackground);
			
			LocalCacheFile cacheFile = new LocalCacheFile();
			Bitmap bitmap = cacheFile.display(getActivity(), R.drawable.bg_mogao_popup);
			if(bitmap!=null){
				Drawable drawable = new BitmapDrawable(bitmap);
				llbackground.setBackgroundDrawable(drawable);
			}
			
			if(pXmLs.getInfo()!=null){
				tv_info.setText(pXmLs.getInfo());
			}
			
			// imageLoader is assigned in onActivityCreated, so this method must only run after
			// that, which the button clicks ensure.
			imageLoader.displayImage(strUrl+pXmLs.getImgUrl(), iv_imageView);
			
			// Outside touches are ignored, so this close icon is the dialog's on-screen way out.
			iv_guanbi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialoga.dismiss();

				}

			});

			dialoga.show();// 显示对话框

		}

		/**
		 * Same construction as showInfoDialoga, but the dialog is stored in dialogd so that each
		 * button's dialog is tracked and dismissed separately.
		 */
		private void showInfoDialogd(PageAreaDetailXMLs pXmLs) {

			String strUrl = getResources().getString(R.string.jiekou_image_ip);
			
			dialogd = new Dialog(getActivity(), R.style.dialog);
			dialogd.setContentView(R.layout.dialog_mgk_jshao);
			dialogd.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
			// 获取屏幕尺寸
			WindowManager windowManager = getActivity().getWindow()
					.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialogd.getWindow()
					.getAttributes();
			lp.width = (int) (display.getWidth() * 1.0);
			lp.height = (int) (display.getHeight() * 0.8); // 高度设置为屏幕的0.8
			dialogd.getWindow().setAttributes(lp);

			TextView tv_info = (TextView) dialogd.findViewById(R.id.tv_info);
			ImageView iv_guanbi = (ImageView) dialogd.findViewById(R.id.iv_guanbi);
			ImageView iv_imageView = (ImageView) dialogd.findViewById(R.id.iv_imageView);
			LinearLayout llbackground = (LinearLayout) dialogd.findViewById(R.id.llbackground);
			
			LocalCacheFile cacheFile = new LocalCacheFile();
			Bitmap bitmap = cacheFile.display(getActivity(), R.drawable.bg_mogao_popup);
			if(bitmap!=null){
				Drawable drawable = new BitmapDrawable(bitmap);
				llbackground.setBackgroundDrawable(drawable);
			}
			
			if(pXmLs.getInfo()!=null){
				tv_info.setText(pXmLs.getInfo());
			}
			
			imageLoader.displayImage(strUrl+pXmLs.getImgUrl(), iv_imageView);
			
			iv_guanbi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialogd.dismiss();

				}

			});

			dialogd.show();// 显示对话框

		}

	/**
	 * Attaches a Jumper built with 500 and 10 to the navigation button. foundDevice is set in
	 * onActivityCreated, so call this only after that.
	 */
	public void startCanGuanAnimation() {
		Jumper jumper1 = new Jumper(500, 10);
		jumper1.attachToView(foundDevice, null);
	}

	/**
	 * The android.location callbacks are left empty; positions are taken only through the
	 * AMapLocation overload below.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * Keeps only the first fix. If fixes arrive at (30.0, 120.0) and then (30.1, 120.1), the start
	 * point stays (30.0, 120.0) for as long as this fragment instance lives.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		Double geoLat = location.getLatitude();
		Double geoLng = location.getLongitude();
		NaviLatLng currLatLng = new NaviLatLng(geoLat.doubleValue(),
				geoLng.doubleValue());
		if (mNaviLatLngStart == null) {
			mNaviLatLngStart = currLatLng;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks for updates at most every 2000 ms or every 10 m of movement, delivered to this
		// fragment. They are registered on every resume and torn down in onPause, so a fix still
		// arrives after a pause; mNaviLatLngStart keeps the value it already had.
		aMapLocManager = LocationManagerProxy.getInstance(getActivity());
		aMapLocManager.requestLocationUpdates("lbs",
				2000, 10, this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the request in onResume, so each resume starts from a freshly obtained proxy.
		stopLocation();
	}

	/**
	 * Unregisters this listener before destroying the proxy. Clearing the field makes a second
	 * call a no-op.
	 */
	private void stopLocation() {

		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destroy();
		}
		aMapLocManager = null;
	}

	@Override
	public void onDestroyView() {
		// Dismisses any dialog still showing before the view hierarchy is torn down, so no dialog
		// outlives the fragment's view.
		if (dialoga != null) {
			dialoga.dismiss();
		}
		if (dialogd != null) {
			dialogd.dismiss();
		}
		super.onDestroyView();
	}

	private void recycleBitmap() {
		Log.e(TAG, "destoryview");
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		if (bitmap2 != null) {
			bitmap2.recycle();
			bitmap2 = null;
		}
	}

}
