/*
 * Shows the user's orders on two swipeable pages, unpaid and paid, each a MyOrderFragment created
 * with "0" or "1". Above the pages are a row of two tab labels and an indicator image. The
 * indicator is half the screen wide and is moved by zero-duration TranslateAnimations that stay in
 * place through fill-after, so it follows the finger during a drag and snaps to a tab once the
 * pager settles. Tab clicks, page selection and scroll callbacks share currentFragmentIndex,
 * beginPosition, endPosition and isEnd to keep the blue label and the indicator in step.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.adapter.ViewPagerAdapter;
import com.belvenix.mgk.fragment.MyOrderFragment;
import com.belvenix.mgk.widget.TitleBar;

import java.util.ArrayList;

public class MyOrderActivity extends FragmentActivity {

	private TitleBar mTitleBar;
	private ViewPager mViewPager;// 页卡内容
	private ImageView mImageView;// 动画图片
	private MyOrderFragment UnPaidOrderFragment, PaidOrderFragment;// 各个页卡
	private HorizontalScrollView mHorizontalScrollView;
	private ArrayList<TextView> textViews = null;
	private TextView textView;
	private int currentFragmentIndex;// 当前页卡编号
	/**
	 * beginPosition is where the indicator was last drawn. endPosition is where the latest
	 * animation left it.
	 */
	private int beginPosition;// 动画图片偏移量
	private int endPosition;// 动画图片偏移量
	private ArrayList<Fragment> fragmentList;
	private ViewPagerAdapter mAdapter;
	private int item_width = 200;// 动画图片宽度
	private LinearLayout mLinearLayout;
	/**
	 * Set from settling until the next drag. While it is set, onPageScrolled stops moving the
	 * indicator, so scroll frames cannot overwrite the settle animation.
	 */
	private boolean isEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_order);
		super.onCreate(savedInstanceState);
		mTitleBar = (TitleBar) findViewById(R.id.titlebar);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_view);
		mLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);
		mImageView = (ImageView) findViewById(R.id.img1);
		// Two tabs, so each label and the indicator take half the screen width, for example 540 px
		// on a 1080 px screen.
		item_width = getScreenWidth() / 2;
		mImageView.getLayoutParams().width = item_width;
		mViewPager = (ViewPager) findViewById(R.id.pager);

		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		mTitleBar.setCenterView("我的订单");
		initNav();
		initViewPager();
	}

	private void initNav() {
		String[] mStrings = { "未支付订单", "已支付订单" };
		textViews = new ArrayList<TextView>();
		for (int i = 0; i < mStrings.length; i++) {
			TextView textView = new TextView(this);
			textView.setText(mStrings[i]);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(getResources().getColor(R.color.text_black));
			mLinearLayout.addView(textView, (int) (item_width + 0.5F), 150);
			textView.setOnClickListener(onClickListener);
			// onClickListener reads this tag back as the page index.
			textView.setTag(i);
			textViews.add(textView);
		}
	}

	private void initViewPager() {
		fragmentList = new ArrayList<Fragment>();
		UnPaidOrderFragment = new MyOrderFragment("0");
		PaidOrderFragment = new MyOrderFragment("1");
		fragmentList.add(UnPaidOrderFragment);
		fragmentList.add(PaidOrderFragment);
		mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mAdapter.setData(fragmentList);
		mViewPager.setAdapter(mAdapter);
		// With two pages this is 1, so the off-screen page's fragment stays alive.
		mViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
		mViewPager.setOnPageChangeListener(onPageChangeListener);
		mViewPager.setCurrentItem(0);
		textView = textViews.get(0);
		textView.setTextColor(getResources().getColor(R.color.text_blue));

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < textViews.size(); i++) {
				textView = textViews.get(i);
				textView.setTextColor(getResources().getColor(
						R.color.text_black));
			}
			// The clicked tag picks both the blue label and the page. onPageSelected then moves
			// the indicator.
			textView = textViews.get((Integer) v.getTag());
			textView.setTextColor(getResources().getColor(R.color.text_blue));
			mViewPager.setCurrentItem((Integer) v.getTag()); // 点击跳转
		}
	};
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Animates from endPosition, where the drag left the indicator, to the selected tab's
			// left edge. With 540 px tabs, page 1 ends at 540.
			Animation animation = new TranslateAnimation(endPosition,
					item_width * position, 0, 0);
			beginPosition = item_width * position;
			currentFragmentIndex = position;
			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(0);
				mImageView.startAnimation(animation);
				// Scrolls so that the tab before the selected one sits at the left edge.
				mHorizontalScrollView.smoothScrollTo((currentFragmentIndex - 1)
						* item_width, 0);
			}
			for (int i = 0; i < textViews.size(); i++) {
				textView = textViews.get(i);
				textView.setTextColor(getResources().getColor(
						R.color.text_black));
			}
			textView = textViews.get(currentFragmentIndex);
			textView.setTextColor(getResources().getColor(R.color.text_blue));
		}

		@Override
		public void onPageScrolled(int position, float offset, int position0) {

			if (!isEnd) {
				// Dragging forward from the current page: with 540 px tabs on page 0 at offset
				// 0.25, endPosition = 0 + 135 = 135.
				if (currentFragmentIndex == position) {
					endPosition = item_width * currentFragmentIndex
							+ (int) (item_width * offset); // 根据当前滑动的整体比例得出距离。
				}
				// Dragging back from page 1 reports position 0. At offset 0.75, endPosition = 540
				// - (int)(540 * 0.25) = 405.
				if (currentFragmentIndex == position + 1) { // 等同于currentFragmentIndex
															// =
															// position+1 ；
															// 往左滑。
					endPosition = item_width * currentFragmentIndex
							- (int) (item_width * (1 - offset));
				}
				TranslateAnimation mAnimation = new TranslateAnimation(
						beginPosition, endPosition, 0, 0); // 第一个参数代表当前页卡图片所在X轴的位置。第二个参数是终点...
				mAnimation.setFillAfter(true);
				mAnimation.setDuration(0);
				mImageView.startAnimation(mAnimation);
				mHorizontalScrollView.invalidate();
				// The next scroll frame animates from here.
				beginPosition = endPosition; // 每次滑动后，就把这个作为初始位置。
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// A new drag turns tracking back on. Settling turns it off and fixes the start at the
			// current tab.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				isEnd = false;
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				isEnd = true;
				beginPosition = currentFragmentIndex * item_width;
				// When the pager's current item equals currentFragmentIndex, the indicator snaps
				// from endPosition back to that tab and endPosition is reset there, which discards
				// any partial drag offset.
				if (mViewPager.getCurrentItem() == currentFragmentIndex) {
					mImageView.clearAnimation();
					Animation animation = new TranslateAnimation(endPosition,
							currentFragmentIndex * item_width, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(1);
					mImageView.startAnimation(animation);
					mHorizontalScrollView.invalidate();
					endPosition = currentFragmentIndex * item_width;
				}
			}
		}
	};

	/**
	 * Width in pixels of the default display, read through its DisplayMetrics.
	 */
	public int getScreenWidth() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		return mDisplayMetrics.widthPixels;
	}

}
