/*
 * setScrollDurationFactor and setSlideBorderMode have empty bodies here; in the Trinea library the
 * first rescales the page-change animation and the second sets what a swipe past either end does.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Stand-in for the Trinea AutoScrollViewPager library (not served by any registry): a support ViewPager that moves
 * to the next page every interval while started. Only the members the app calls.
 */
public class AutoScrollViewPager extends ViewPager {

	public static final int SLIDE_BORDER_MODE_CYCLE = 1;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private long interval = 1500;
	private boolean cycle = true, stopScrollWhenTouch = true, borderAnimation = true, running, stoppedByTouch;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			if (count > 1) {
				int item = getCurrentItem() + 1;
				if (item < count) {
					setCurrentItem(item, true);
				} else if (cycle) {
					setCurrentItem(0, borderAnimation);
				}
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		running = true;
		handler.removeCallbacks(next);
		handler.postDelayed(next, interval);
	}

	public void stopAutoScroll() {
		running = false;
		handler.removeCallbacks(next);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch) {
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && running) {
				stoppedByTouch = true;
				stopAutoScroll();
			} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && stoppedByTouch) {
				stoppedByTouch = false;
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	/** Whether the jump from the last page back to the first is animated. */
	public void setBorderAnimation(boolean borderAnimation) {
		this.borderAnimation = borderAnimation;
	}

	/** Kept only: the pager's own smooth-scroll duration is used. */
	public void setScrollDurationFactor(double scrollDurationFactor) {
	}

	/** Kept only: with the app's endless adapter no border is ever reached by a swipe. */
	public void setSlideBorderMode(int slideBorderMode) {
	}
}
