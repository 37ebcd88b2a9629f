/*
 * Shows a page with two panels, a scrolling background and an image that a radio group switches.
 * onActivityCreated looks up the views, loads cached bitmaps for the left panel and the scroll
 * area, and maps each of three radio buttons to a drawable for the image view. The host calls
 * initViewShowHide to hide the two panels and startCanGuanAnimation to reveal them with scale
 * animations. Both methods need onActivityCreated to have run first, because the panel fields are
 * null until then.
 */
package com.belvenix.mgk.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.util.LocalCacheFile;

public class TakeYoumogaoFragmentGomgk extends Fragment {

	private ImageView mImageView;
	public static final String TAG = TakeYoumogaoFragmentGomgk.class.getSimpleName();
	/**
	 * Bitmaps loaded through LocalCacheFile. bitmapLeft backs the left panel and bitmap2 backs the
	 * scroll view.
	 */
	private Bitmap bitmapLeft, bitmap2,bitmapRight;
	private LinearLayout ll_canguan_left, ll_canguan_right;
	private TextView textView;
	private RadioGroup group;
	private ScrollView scrollView;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_take_you_mogao_ruheqmgk,
				container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ll_canguan_left = (LinearLayout) getView().findViewById(
				R.id.ll_canguan_left);
		ll_canguan_right = (LinearLayout) getView().findViewById(
				R.id.ll_canguan_right);

		textView = (TextView) getView().findViewById(R.id.textView);
		scrollView = (ScrollView) getView().findViewById(R.id.scrollView);

		// Backgrounds are applied only when a bitmap loads; a null result leaves the view as it
		// was inflated.
		LocalCacheFile localCacheFile = new LocalCacheFile();
		bitmapLeft = localCacheFile.display(getActivity(),
				R.drawable.pic_mogao_5_01);
		if (bitmapLeft != null) {
			Drawable drawable = new BitmapDrawable(bitmapLeft);
			ll_canguan_left.setBackgroundDrawable(drawable);
		}
		LocalCacheFile localCacheFile2 = new LocalCacheFile();
		bitmap2 = localCacheFile2.display(getActivity(), R.drawable.bg_home);
		if (bitmap2 != null) {
			Drawable drawable = new BitmapDrawable(bitmap2);
			scrollView.setBackgroundDrawable(drawable);
		}


		mImageView = (ImageView) getView().findViewById(R.id.imageview);
		group = (RadioGroup) getView().findViewById(R.id.group);
		// Swaps the image's background on each check. An id outside the three radio buttons leaves
		// the current image in place.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId) {
				case R.id.radio1:
					mImageView.setBackgroundResource(R.drawable.pic_mogao_5_02_07);
					break;
				case R.id.radio2:
					mImageView.setBackgroundResource(R.drawable.pic_mogao_5_02_06);
					break;
				case R.id.radio3:
					mImageView.setBackgroundResource(R.drawable.pic_mogao_5_02_05);
					break;
				default:
					break;
				}
				
			}
		});

	}

	/**
	 * Makes both panels visible before starting their animations, so the scale runs on views that
	 * initViewShowHide had hidden.
	 */
	public void startCanGuanAnimation() {

		ll_canguan_left.setVisibility(View.VISIBLE);
		ll_canguan_right.setVisibility(View.VISIBLE);
		Animation scaleAnimation1 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.scale_canguan_left);
		ll_canguan_left.startAnimation(scaleAnimation1);
		Animation scaleAnimation2 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.scale_canguan_right);
		ll_canguan_right.startAnimation(scaleAnimation2);
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the panels keep their layout space and positions for the
	 * next animation.
	 */
	public void initViewShowHide() {
		ll_canguan_left.setVisibility(View.INVISIBLE);
		ll_canguan_right.setVisibility(View.INVISIBLE);
	}

	private String StringJieQu(String string) {

		String r = "\n";

		if (string.contains("<p>")) {
			string = string.replace("<p>", r);
		}
		if (string.contains("</p>")) {
			string = string.replace("</p>", r);
		}
		if (string.contains("<br>")) {
			string = string.replace("<br>", r);
		}
		return string;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void recycleBitmap() {
		Log.e(TAG, "destoryview");
		if (bitmapLeft != null) {
			bitmapLeft.recycle();
			bitmapLeft = null;
		}
		if (bitmapRight != null) {
			bitmapRight.recycle();
			bitmapRight = null;
		}
		if (bitmap2 != null) {
			bitmap2.recycle();
			bitmap2 = null;
		}
	}

}
