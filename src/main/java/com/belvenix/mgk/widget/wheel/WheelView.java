/*
 * Draws a vertical picker by hand. onDraw paints rows around currentItem, shifted by the live drag
 * offset. onTouchEvent turns a drag into whole-row steps when the finger lifts. The adapter
 * supplies the rows and their widest length for onMeasure. setCurrentItem clamps the index and
 * notifies listeners only when it actually changes.
 */
package com.belvenix.mgk.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：显示适配器中当前项及上下各两项，上下拖动选择，松手时停在最近的一项
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private WheelAdapter mAdapter;
	private int currentItem;
	/**
	 * downY is the finger's position at ACTION_DOWN. offset is the current drag distance in
	 * pixels, positive downward, and it is zero whenever no drag is in progress.
	 */
	private float downY;
	private float offset;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(20 * getResources().getDisplayMetrics().density);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * A row is twice the 20dp text size. At density 2 that is 80px per row, and the view asks for
	 * five rows, 400px.
	 */
	private int getItemHeight() {
		return (int) (mPaint.getTextSize() * 2);
	}

	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		currentItem = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The cast applies only to the width of one digit. At 11px and a maximum length of 8, the
		// width is 11 × 10 = 110px, leaving two characters of margin.
		int width = mAdapter == null ? 0 : (int) mPaint.measureText("0") * (mAdapter.getMaximumLength() + 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		float center = getHeight() / 2f;
		mPaint.setColor(Color.LTGRAY);
		canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, mPaint);
		canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, mPaint);
		if (mAdapter == null) {
			return;
		}
		// shift counts the whole rows dragged. The loop runs from -3 to 3, one row past each
		// visible edge, so rows sliding in are drawn. With row height 40 and offset 50, shift is
		// 1, and i = 0 draws currentItem - 1 at center + 10; that is within half a row of the
		// center, so it is drawn black.
		int shift = (int) (offset / itemHeight);
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem - shift + i;
			if (index < 0 || index >= mAdapter.getItemsCount()) {
				continue;
			}
			float y = center + (i - shift) * itemHeight + offset;
			mPaint.setColor(Math.abs(y - center) < itemHeight / 2f ? Color.BLACK : Color.GRAY);
			canvas.drawText(mAdapter.getItem(index), getWidth() / 2f, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				offset = event.getY() - downY;
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Rounds to the nearest row: offset 90 with height 40 gives round(-2.25) = -2, two
				// items back. offset is cleared first so the redraw from setCurrentItem shows the
				// resting position.
				int steps = Math.round(-offset / getItemHeight());
				offset = 0;
				setCurrentItem(currentItem + steps);
				break;
		}
		return true;
	}
}
