/*
 * Self-drawn wheel that stores the selection as currentItem plus a pixel offset for the unfinished
 * part of a drag. Touch moves add to offset; each full row height turns into a setCurrentItem
 * step, which clamps or wraps and notifies the changing listeners, and onDraw paints the three
 * rows shifted by the rest. Release resets offset, so the wheel snaps back to the current item
 * with no fling.
 */
package com.belvenix.mgk.popwindow;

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
 * A wheel of the adapter's items: three rows show, the middle one (with the label) is the current item. Dragging moves
 * the wheel a row at a time; the changing listeners hear every change of the current item and the scrolling
 * listeners the start and the end of each drag.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 3;

	private WheelAdapter adapter;
	private boolean cyclic;
	private int currentItem;
	private String label;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	/**
	 * Pixels dragged since the last whole-row step; after each move it is less than one row height
	 * in size.
	 */
	private float offset;
	private boolean scrolling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Keeps the current item inside a shorter adapter; this path does not notify the
		// listeners.
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = adapter.getItemsCount() - 1;
		}
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Past either end the index goes round on a cyclic wheel and stops at the end on another. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		// Cyclic with 10 items: -1 gives ((-1 % 10) + 10) % 10 = 9, and 12 gives 2; non-cyclic
		// clamps -1 to 0 and 12 to 9.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
		// Listeners hear only real changes, and they get the old and new index after currentItem
		// is updated.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemHeight() {
		// A third of the view once it is laid out; before that, twice the text size, which keeps
		// the divisions in onTouchEvent away from zero.
		return getHeight() > 0 ? getHeight() / VISIBLE_ITEMS : (int) (paint.getTextSize() * 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the gesture once the wheel has it.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			offset += event.getY() - lastY;
			lastY = event.getY();
			// dragging down brings the earlier items to the middle
			int rows = (int) (offset / itemHeight());
			// rows truncates toward zero: with 60 px rows an offset of 130 gives 2 with 10 left,
			// and -70 gives -1 with -10 left.
			if (rows != 0) {
				offset -= rows * itemHeight();
				// The offset is used up even when a non-cyclic wheel is already at its end and
				// setCurrentItem cannot move.
				setCurrentItem(currentItem - rows);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release drops the partial drag at once, with no settle animation.
			offset = 0;
			invalidate();
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			break;
		}
		// Every event, ACTION_DOWN included, is consumed so that the move and up events keep
		// coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int h = itemHeight();
		int count = adapter.getItemsCount();
		float middle = getHeight() / 2f;
		paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
		// A band one row tall, centred on the view, marks the current row.
		canvas.drawRect(0, middle - h / 2f, getWidth(), middle + h / 2f, paint);
		for (int row = -1; row <= 1; row++) {
			int index = currentItem + row;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				// On a non-cyclic wheel the missing neighbour at either end is left blank.
				continue;
			}
			String text = adapter.getItem(index);
			if (row == 0 && label != null) {
				text = text + " " + label;
			}
			paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
			// Rows sit one item height apart around the middle and move with the drag offset;
			// adding a third of the text size lowers the baseline so the text sits near the row's
			// centre.
			canvas.drawText(text, getWidth() / 2f, middle + row * h + offset + paint.getTextSize() / 3, paint);
		}
	}
}
