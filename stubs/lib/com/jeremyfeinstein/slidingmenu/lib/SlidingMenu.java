package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (not served by any registry): only the members the app calls.
 * It takes the activity's window content into an "above" layer; the menu lies behind it at the left, and opening the
 * menu slides the content to the right by the behind width. A drag from the left margin opens it, toggle() and
 * showContent() open and close it.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_WINDOW = 0;

	private final FrameLayout behind;
	private final View shadow;
	private final FrameLayout above;
	private int behindWidth;
	private float fadeDegree;
	private boolean menuShowing;
	private float downX = -1;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		shadow = new View(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		show(false);
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
		shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	public void setBehindWidthRes(int resId) {
		behindWidth = getResources().getDimensionPixelSize(resId);
		behind.getLayoutParams().width = behindWidth;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/** Moves the window's content into this layout, which then stands in the decor view. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		above.addView(content);
		decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		behind.removeAllViews();
		behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void toggle() {
		show(!menuShowing);
	}

	public void showContent() {
		show(false);
	}

	private void show(boolean open) {
		menuShowing = open;
		behind.setVisibility(open ? VISIBLE : INVISIBLE);
		behind.setAlpha(open ? 1f : 1f - fadeDegree);
		above.setTranslationX(open ? behindWidth : 0);
		shadow.setTranslationX(above.getTranslationX() - shadow.getLayoutParams().width);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int margin = behindWidth / 8;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = menuShowing || ev.getX() <= margin ? ev.getX() : -1;
			// a tap on the slid-away content closes the menu
			if (menuShowing && ev.getX() > behindWidth) {
				showContent();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (downX >= 0 && Math.abs(ev.getX() - downX) > margin) {
				show(ev.getX() > downX);
				downX = -1;
				return true;
			}
			return false;
		default:
			return false;
		}
	}
}
