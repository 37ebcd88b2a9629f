/*
 * Shows an introduction page built from four cached images: one as the left panel's background,
 * one in the right image view, one in an animated image view, and one behind the scroll view.
 * initViewShowHide hides the animated views. startCanGuanAnimation reveals them in two stages: the
 * image first, then the two panels one second later. Both methods use views found in
 * onActivityCreated, so they must be called after it.
 */
package com.belvenix.mgk.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.util.LocalCacheFile;

public class TakeYoumogaoFragmentIntroduction extends Fragment {
	
	/**
	 * bitmap backs the left panel, bitmapRight the right image, and bitmap2 the scroll view's
	 * background.
	 */
	private Bitmap bitmap,bitmap2,bitmapRight;
	public static final String TAG = TakeYoumogaoFragmentIntroduction.class.getSimpleName();
	private LinearLayout ll_shuzi_left,ll_shuzi_right;
	private ImageView iv_shuzi_imageview;
	private ScrollView scrollView ;
	private TextView textView;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_take_you_mogao_szozxjshao, container,
				false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		ll_shuzi_left = (LinearLayout) getView().findViewById(R.id.ll_shuzi_left);
		ll_shuzi_right = (LinearLayout) getView().findViewById(R.id.ll_shuzi_right);
		iv_shuzi_imageview = (ImageView) getView().findViewById(R.id.iv_shuzi_imageview);
		ImageView ivRight = (ImageView) getView().findViewById(R.id.ivRight);
		scrollView = (ScrollView) getView().findViewById(R.id.scrollView);
		
		// Each image is applied only when its bitmap loads; a null result leaves that view as it
		// was inflated.
		LocalCacheFile localCacheFile = new LocalCacheFile();
		bitmap = localCacheFile.display(getActivity(), R.drawable.pic_mogao_4_01);
		if(bitmap!=null){
			Drawable drawable = new BitmapDrawable(bitmap);
			ll_shuzi_left.setBackgroundDrawable(drawable);
		}
		
		LocalCacheFile localCacheFile2 = new LocalCacheFile();
		bitmapRight = localCacheFile2.display(getActivity(), R.drawable.pic_mogao_4_02);
		if(bitmapRight!=null){
			ivRight.setImageBitmap(bitmapRight);
		}
		
		LocalCacheFile localCacheFile3 = new LocalCacheFile();
		// Kept only as a local variable; the other three bitmaps are stored in fields.
		Bitmap bitmap3 = localCacheFile3.display(getActivity(), R.drawable.pic_mogao_4_03);
		if(bitmap3!=null){
			iv_shuzi_imageview.setImageBitmap(bitmap3);
		}
		
		LocalCacheFile localCacheFile4 = new LocalCacheFile();
		bitmap2 = localCacheFile4.display(getActivity(), R.drawable.bg_home);
		if(bitmap2!=null){
			Drawable drawable = new BitmapDrawable(bitmap2);
			scrollView.setBackgroundDrawable(drawable);
		}
		
		textView = (TextView) getView().findViewById(R.id.textView);
		
	}

	public void startCanGuanAnimation() {
		
		iv_shuzi_imageview.setVisibility(View.VISIBLE);
		Animation animationHuany = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_huanyin_right);
		iv_shuzi_imageview.startAnimation(animationHuany);
		// The Handler binds to the calling thread's looper, so this must be called on a thread
		// that has one, normally the main thread. The runnable runs 1000 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The delayed task can run after the fragment is detached, when getActivity()
				// returns null. Returning early skips the panel animations in that case.
				if (!isAdded()) {
					return;
				}
				ll_shuzi_left.setVisibility(View.VISIBLE);
				ll_shuzi_right.setVisibility(View.VISIBLE);
				Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_canguan_left);
				Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_canguan_right);
				ll_shuzi_left.startAnimation(animation1);
				ll_shuzi_right.startAnimation(animation2);
			}
		}, 1000);
		
	}
	
	/**
	 * Hides all three views that startCanGuanAnimation reveals. If this is called within the
	 * one-second delay, the pending task still makes the two panels visible again.
	 */
	public void initViewShowHide() {
		ll_shuzi_left.setVisibility(View.INVISIBLE);
		iv_shuzi_imageview.setVisibility(View.INVISIBLE);
		ll_shuzi_right.setVisibility(View.INVISIBLE);
	}
	
	private String StringJieQu(String string) {
		
		String r = "\n";
		
		if(string.contains("<p>")) {
			string = string.replace("<p>", r);
		}
		if(string.contains("</p>")) {
			string = string.replace("</p>", r);
		}
		if(string.contains("<br>")) {
			string = string.replace("<br>", r);
		}
		return string;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	private void recycleBitmap(){
		Log.e(TAG, "destoryview");
		if(bitmap!=null){
			bitmap.recycle();
			bitmap = null;
		}
		if(bitmapRight!=null){
			bitmapRight.recycle();
			bitmapRight = null;
		}
		if(bitmap2!=null){
			bitmap2.recycle();
			bitmap2 = null;
		}
	}
}
