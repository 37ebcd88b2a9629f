/*
 * Home tile that shows top and bottom images decoded through LocalCacheFile from resource ids. It
 * keeps both bitmaps so that receiveBitmap can recycle them.
 */
package com.belvenix.mgk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvenix.mgk.R;
import com.belvenix.mgk.util.LocalCacheFile;

public class WidgetHomeView extends LinearLayout {

	ImageView ivTop;

	ImageView ivBottom;

	private Context mContext;

	private View mView;

	private Bitmap mBitmapTop;

	private Bitmap mBitmapButton;

	public WidgetHomeView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public void initView() {
		mView = LayoutInflater.from(mContext)
				.inflate(R.layout.view_home, this);
		ivTop = (ImageView) mView.findViewById(R.id.iv_top);
		ivBottom = (ImageView) mView.findViewById(R.id.iv_bottom);
	}

	/**
	 * Each resource is decoded by its own LocalCacheFile. A null result leaves that ImageView
	 * showing its previous image.
	 */
	public void setImageResource(int resTop, int resButton) {
		LocalCacheFile local = new LocalCacheFile();
		mBitmapTop = local.display(mContext, resTop);
		LocalCacheFile local2 = new LocalCacheFile();
		mBitmapButton = local2.display(mContext, resButton);
		if(mBitmapTop != null)
			ivTop.setImageBitmap(mBitmapTop);
		if(mBitmapButton != null)
			ivBottom.setImageBitmap(mBitmapButton);
	}


	/**
	 * Recycles and clears both bitmaps. Call this only after the ImageViews stop drawing them,
	 * because drawing a recycled bitmap throws.
	 */
	public void receiveBitmap()
	{
		if(mBitmapTop != null){
			mBitmapTop.recycle();
			mBitmapTop = null;
		}
		if (mBitmapButton != null) {
			mBitmapButton.recycle();
			mBitmapButton = null;
		}
	}
}
