/*
 * Shows a museum page with two cached background images and a tappable image that opens route
 * navigation to a fixed destination. The start point is the device's current position, taken from
 * location updates that onResume requests and onPause stops through stopLocation. Only the first
 * fix is kept, and it stays stored across pauses. Tapping before any fix has arrived shows a toast
 * instead of navigating. startCanGuanAnimation can be called from outside to attach a Jumper to
 * the tappable image, but only after onActivityCreated has assigned it.
 */
package com.belvenix.mgk.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.navi.model.NaviLatLng;
import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.NavigateRouteActivity;
import com.belvenix.mgk.interfaces.Jumper;
import com.belvenix.mgk.util.LocalCacheFile;

public class TakeYoumogaoFragmentMgkBowuguan extends Fragment implements AMapLocationListener {

    public static final String TAG = TakeYoumogaoFragmentMgkBowuguan.class.getSimpleName();
    private Bitmap bitmap,bitmap2;
    private ImageView foundDevice;

    private ScrollView scrollView;
    /**
     * Null before the first onResume and after each onPause; onResume gets a new instance every
     * time.
     */
    private LocationManagerProxy aMapLocManager = null;
    /**
     * Null until the first AMapLocation fix arrives; after that it is never replaced in this
     * class.
     */
    private  NaviLatLng mNaviLatLngStart;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_you_mogao_mgkbowuguan, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is non-null here because onCreateView always returns the inflated layout.
        RelativeLayout rlBackground = (RelativeLayout) getView().findViewById(R.id.mainLL);
        foundDevice = (ImageView) getView().findViewById(R.id.foundDevice);
        scrollView = (ScrollView) getView().findViewById(R.id.scrollView);

        bitmap = new LocalCacheFile().display(getActivity(), R.drawable.pic_mogao_7_01);
        // display can return null; the background then stays whatever the layout defines.
        if (bitmap != null){
            Drawable background = new BitmapDrawable(bitmap);
            rlBackground.setBackgroundDrawable(background);
        }

        bitmap2 = new LocalCacheFile().display(getActivity(), R.drawable.bg_home);
        if (bitmap2 != null){
            Drawable background = new BitmapDrawable(bitmap2);
            scrollView.setBackgroundDrawable(background);
        }

        foundDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NavigateRouteActivity.class);
                // The destination is built fresh on each tap; only the start depends on location
                // state.
                NaviLatLng naviLatLng = new NaviLatLng(40.040692, 94.80963);
                intent.putExtra("End", naviLatLng);
                // Navigation needs both ends, so a tap before any fix only shows the toast and
                // leaves the user on this page.
                if (mNaviLatLngStart != null){
                    intent.putExtra("Start", mNaviLatLngStart);
                    startActivity(intent);
                }else{
                    Toast.makeText(getActivity(), "暂未定位到当前位置，请稍等...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // These updates are released in onPause through stopLocation and asked for again here on
        // every resume, so a fix still arrives after a pause; mNaviLatLngStart keeps the fix it
        // already has.
        aMapLocManager = LocationManagerProxy.getInstance(getActivity());
        // 定位provider，最短间隔2000毫秒，距离间隔10米
        aMapLocManager.requestLocationUpdates("lbs", 2000, 10, this);
    }



    /**
     * Reads foundDevice, so it must not be called before onActivityCreated has assigned it.
     */
    public void startCanGuanAnimation(){
        Jumper jumper1 = new Jumper(500, 10);
        jumper1.attachToView(foundDevice, null);
    }
    /**
     * The platform LocationListener callbacks are left empty; fixes are handled by the
     * AMapLocation overload below.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Keeps only the first fix: later fixes, including those after a pause and resume, are ignored
     * while mNaviLatLngStart is non-null.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        Double geoLat = location.getLatitude();
        Double geoLng = location.getLongitude();
        NaviLatLng naviLatLng = new NaviLatLng(geoLat, geoLng);
        if(mNaviLatLngStart == null){
            mNaviLatLngStart = naviLatLng;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        stopLocation();
    }
    /**
     * removeUpdates runs before destroy so the proxy no longer holds this listener. The null guard
     * makes a second call harmless, and resetting the field lets onResume start over with a new
     * instance.
     */
    private void stopLocation() {
        // 停止定位
        if (aMapLocManager != null) {
            aMapLocManager.removeUpdates(this);
            aMapLocManager.destroy();
        }
        aMapLocManager = null;
    }
    @Override
    public void onDestroyView() {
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
