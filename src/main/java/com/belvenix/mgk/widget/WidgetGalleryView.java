/*
 * Image gallery frame that pairs a ViewPager with a page counter and optional collect and share
 * actions. setUrlList records the image count and resets the counter. Page changes in the pager
 * update the counter through setPageIndex, which formats the current_total string with a one-based
 * index and the total.
 */
package com.belvenix.mgk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mgk.R;

public class WidgetGalleryView extends RelativeLayout {

	private Context mContext;

	private ViewPager mVpImg;

	private TextView mTvshare;

	private TextView mTvCollect;

	private TextView mTvCurrentTotal;

	String mStrCurrentTotal = "";

	private int mIntTotalSize = 0;

	public WidgetGalleryView(Context context) {
		super(context);
		initView(context);
	}

	public WidgetGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WidgetGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * The page listener turns the pager's zero-based position into a one-based index. For example,
	 * position 2 with 5 images shows index 3 and total 5.
	 */
	public void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.widget_view_img_gallery, this);
		mVpImg = (ViewPager) view.findViewById(R.id.view_pager);
		mTvCurrentTotal = (TextView) view.findViewById(R.id.tv_current_total);
		mTvCollect = (TextView) view.findViewById(R.id.tv_collect);
		mTvshare = (TextView) view.findViewById(R.id.tv_share);
		mStrCurrentTotal = context.getResources().getString(
				R.string.current_total);

		mVpImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setPageIndex(position + 1);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Only the array length is used, not the urls. Three images give index 1 and total 3, and an
	 * empty array gives 0 and 0. A null array shows index 0 with the total stored earlier.
	 */
	public void setUrlList(String[] imgs) {
		if (imgs != null) {
			mIntTotalSize = imgs.length;
			if (imgs.length > 0) {
				setPageIndex(1);
			} else {
				setPageIndex(0);
			}
		} else {
			setPageIndex(0);
		}
	}

	/**
	 * The index is passed first and the total second, so current_total must take two integers in
	 * that order.
	 */
	public void setPageIndex(int index) {
		mTvCurrentTotal.setText(String.format(mStrCurrentTotal, index,
				mIntTotalSize));
	}

	/**
	 * Setting a listener also makes the action visible; otherwise the view keeps the visibility
	 * set in its layout.
	 */
	public void SetCollectClickListener(OnClickListener onClickListener) {
		mTvCollect.setVisibility(View.VISIBLE);
		mTvCollect.setOnClickListener(onClickListener);
	}

	public void SetShareClickListener(OnClickListener onClickListener) {
		mTvshare.setVisibility(View.VISIBLE);
		mTvshare.setOnClickListener(onClickListener);
	}
}
