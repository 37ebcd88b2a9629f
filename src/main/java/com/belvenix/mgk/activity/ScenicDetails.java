/*
 * Shows one scenic area. The image path, the description and the area name arrive as intent extras
 * and are applied to the views in initView. The image is fetched by the universal image loader
 * from a base address resource followed by imgUrl, and a cached bitmap is used as the page
 * background. initData has nothing left to do.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.mresource.DynamicHeightImageView;
import com.belvenix.mgk.util.LocalCacheFile;
import com.belvenix.mgk.widget.TitleBar;

public class ScenicDetails extends BaseActivity {
	private TextView tv_centerView,textView,textview_title;
	private DynamicHeightImageView imageView;
	private LinearLayout llbackground;
	private String imgUrl;
	private String info;
	private Bitmap bitmap;
	private TitleBar mTitleBar;
	private ImageLoader imageLoader;
	private ImageView tv_leftView;
	private String areaName;

	@Override
	protected int initArgs(Intent intent) {
		// Any of these extras is null when the caller did not supply it.
		imgUrl = intent.getStringExtra("imgUrl");
		info = intent.getStringExtra("info");
		areaName = intent.getStringExtra("areaName");
		return 1;
	}

	@Override
	protected int initView(Bundle bundle) {
		setContentView(R.layout.activity_scenic_details);
		imageLoader = ImageLoader.getInstance();
		imageView = (DynamicHeightImageView) findViewById(R.id.imageView);
		tv_centerView = (TextView) findViewById(R.id.tv_centerView);
		textView = (TextView) findViewById(R.id.textView);
		textview_title = (TextView) findViewById(R.id.textview_title);
		llbackground = (LinearLayout) findViewById(R.id.llbackground);
		mTitleBar = (TitleBar) findViewById(R.id.titlebar);
		textView.setText(info);
		textview_title.setText(areaName);
		// The full image address is the base string and imgUrl joined directly, so any separator
		// between them must already be in one of the two values.
		String strUrl = getResources().getString(R.string.jiekou_image_ip);
		Log.d("TEST",strUrl+imgUrl);
		imageView.setHeightRatio(0.5);
		// displayImage loads the image asynchronously, so the view fills in after initView
		// returns.
		imageLoader.displayImage(strUrl + imgUrl, imageView);
		// When display returns null, the layout's own background is kept.
		bitmap = LocalCacheFile.display(this, R.drawable.bg_home);
		if (bitmap != null) {
			Drawable drawable = new BitmapDrawable(bitmap);
			llbackground.setBackgroundDrawable(drawable);
		}
		mTitleBar.setCenterView("景区资源");
		return 1;
	}

	@Override
	protected int initData() {

		return 1;
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {// 返回键
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// A click on the left title view closes only this screen; clicks on any other view are
			// ignored.
			case R.id.tv_leftView:// 点击关闭当前页面
				finish();
				break;
			default:
				break;
			}
		}
	};
}
