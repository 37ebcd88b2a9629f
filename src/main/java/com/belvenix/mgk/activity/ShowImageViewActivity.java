/*
 * Shows one server image full-screen in a zoomable GestureImageView. initArgs reads the relative
 * path "imgUrl", and initView adds it to the R.string.jiekou_image_ip base and passes it to
 * Universal Image Loader. The layout's progress bar stays visible while the image loads. When
 * loading completes, the gesture view replaces the whole content view. returnBitMap is a separate,
 * blocking download helper.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.polites.android.GestureImageView;
import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片加载器
 * 
 */

public class ShowImageViewActivity extends BaseActivity {

	private GestureImageView mGestureImageView;
	private String imgUrl;
	private ProgressBar progressBar;

	@Override
	protected int initArgs(Intent it) {

		imgUrl = it.getStringExtra("imgUrl");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_show_imageview);
		String strUrl = getResources().getString(R.string.jiekou_image_ip);
		// The gesture view is built in code and is not part of the layout; it only appears when
		// onLoadingComplete makes it the content view.
		mGestureImageView = new GestureImageView(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		ImageLoader.getInstance().displayImage(strUrl + imgUrl,
				mGestureImageView, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						// Match-parent params and a black background make the image fill the
						// screen once it replaces the layout.
						mGestureImageView.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT));
						mGestureImageView.setBackgroundColor(0xff000000);
						setContentView(mGestureImageView);
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						super.onLoadingStarted(imageUri, view);
						System.out.println("onLoadingStarted");
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						System.out.println("onLoadingFailed");
						// On failure only the spinner is hidden; the layout stays and the gesture
						// view is never shown.
						progressBar.setVisibility(View.GONE);
						super.onLoadingFailed(imageUri, view, failReason);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						System.out.println("onLoadingCancelled");
						super.onLoadingCancelled(imageUri, view);
					}
				});
		return 1;
	}

	@Override
	protected int initData() {
		return 1;
	}

	// 从服务端获取图片,解析成Bitmap
	public Bitmap returnBitMap(String url) {

		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		// A malformed URL leaves myFileUrl null, so null is returned before any connection is
		// tried.
		if (myFileUrl == null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
