/*
 * Wraps an AutoScrollViewPager of images with a row of dot indicators. setUrlList hands the list
 * to an infinitely looping ImagePagerAdapter and rebuilds one dot ImageView per entry. When a page
 * is selected, its position is reduced modulo the list size and sent through mHandler, which
 * highlights that dot and unhighlights the previous one. autoPlay configures cycling, and pause
 * and resume stop and start the automatic scrolling.
 */
package com.belvenix.mgk.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.ImageDisplayDto;

import java.util.List;
import java.util.Timer;

public class AutoScrollViewPagerView extends RelativeLayout {
	/**
	 * Message code carrying a selected page's dot index from the page listener to setPageIndex.
	 */
	public static final int INDEX_CHANGE = 1;
	private Context mContext;
	private List<ImageDisplayDto> mLstImageDisplayDto;
	private AutoScrollViewPager mJVpImg;
	private ImagePagerAdapter mImgPagerAdapter;
	private TextView textView;
	private int mIntTotalSize = 0;
	/**
	 * Index of the dot that is currently highlighted, so setPageIndex can clear it when another
	 * dot is checked.
	 */
	private int mOldCheckindex = 0;
	private int mCurrentIndex = 0;
	private LinearLayout mLlCurrentTotal;
	Timer timer = new Timer(true);

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == INDEX_CHANGE) {
				setPageIndex((Integer) msg.obj);
			}
			super.handleMessage(msg);
		}
	};

	public AutoScrollViewPagerView(Context context) {
		super(context);
		initView(context);
	}

	public AutoScrollViewPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AutoScrollViewPagerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.widget_auto_scroll_view_pager, this);
		mJVpImg = (AutoScrollViewPager) findViewById(R.id.view_pager);
		mLlCurrentTotal = (LinearLayout) view.findViewById(R.id.rgimgcount);
		textView = (TextView) view.findViewById(R.id.gallery_text);
		mJVpImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {

				// Page numbers run up to Integer.MAX_VALUE in loop mode. For example, with 4
				// images page 10 maps to dot 2.
				int index = arg0;
				if (mLstImageDisplayDto != null
						&& mLstImageDisplayDto.size() > 0) {
					index = index % mLstImageDisplayDto.size();
				}

				// Dropping pending updates means only the latest selection is applied when pages
				// change quickly.
				mHandler.removeMessages(AutoScrollViewPagerView.INDEX_CHANGE);
				Message msg = mHandler.obtainMessage();
				msg.what = AutoScrollViewPagerView.INDEX_CHANGE;
				msg.obj = index;
				mHandler.sendMessage(msg);
			}

		});

	}

	public void setUrlList(List<ImageDisplayDto> list) {
		mLstImageDisplayDto = list;
		// size() is called before any null check, so the list must not be null. Highlighting index
		// 0 here acts on the existing dots; initPageRad below rebuilds them with the first one
		// checked.
		if (mLstImageDisplayDto.size() > 0) {
			setPageIndex(0);
		}
		// The adapter is created once, with its click listener bound to the first list given.
		// Later lists replace only the adapter's data.
		if (mImgPagerAdapter == null) {
			mImgPagerAdapter = new ImagePagerAdapter(mContext,
					mLstImageDisplayDto, new AutoScrollViewPagerIvOnClick(
							mContext, mLstImageDisplayDto))
					.setInfiniteLoop(true);
			mJVpImg.setAdapter(mImgPagerAdapter);
		} else {
			mImgPagerAdapter.setImageList(mLstImageDisplayDto);
			mImgPagerAdapter.notifyDataSetChanged();
		}
		if (mLstImageDisplayDto != null) {
			mIntTotalSize = mLstImageDisplayDto.size();
		}
		initPageRad(mIntTotalSize);

	}

	public void setPageIndex(int index) {
		// Indexes at or beyond the dot count are ignored.
		if (index >= mLlCurrentTotal.getChildCount()) {
			return;
		}

		if (mLlCurrentTotal.getChildAt(index) instanceof ImageView) {
			changeBack((ImageView) mLlCurrentTotal.getChildAt(index), true);
			changeBack((ImageView) mLlCurrentTotal.getChildAt(mOldCheckindex),
					false);

			mOldCheckindex = index;

			return;
		}

	}

	/**
	 * Removes all dots and adds size new ones with the first one checked. A size of 0 leaves the
	 * row empty.
	 */
	public void initPageRad(int size) {
		mLlCurrentTotal.removeAllViews();
		for (int i = 0; i < size; i++) {
			ImageView iv = new ImageView(mContext);
			iv.setPadding(2, 2, 2, 2);
			mLlCurrentTotal.addView(iv, new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			if (i == 0) {
				changeBack(iv, true);
				mOldCheckindex = 0;
			} else {
				changeBack(iv, false);
			}
		}
	}

	/**
	 * Checked dots use icon_home_carousel and unchecked dots use icon_home_carousel_h.
	 */
	private void changeBack(ImageView iv, boolean checked) {
		if (checked) {
			iv.setImageResource(R.drawable.icon_home_carousel);
		} else {
			iv.setImageResource(R.drawable.icon_home_carousel_h);
		}

	}

	/**
	 * Cycles every 5000 ms, stops when touched, and wraps from the last page to the first. It does
	 * not start scrolling; resume does that.
	 */
	public void autoPlay() {
		mJVpImg.setCycle(true);
		mJVpImg.setStopScrollWhenTouch(true);
		mJVpImg.setBorderAnimation(true);
		mJVpImg.setInterval(5000);
		mJVpImg.setScrollDurationFactor(6);
		mJVpImg.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
	}

	public void pause() {
		mJVpImg.stopAutoScroll();
	}

	public void resume() {
		mJVpImg.startAutoScroll();
	}

	/**
	 * Auto-scrolling is only worthwhile with at least two images.
	 */
	public boolean isNeedPlay() {
		if (mIntTotalSize > 1) {
			return true;
		}
		return false;

	}
}
