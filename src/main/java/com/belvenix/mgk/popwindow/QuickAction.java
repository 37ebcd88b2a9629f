/*
 * A popup listing ActionItems as text rows in one LinearLayout. addActionItem appends a row, show
 * drops the popup below an anchor view, and a tap reports the row's position and action id to the
 * listener and then closes it.
 */
package com.belvenix.mgk.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 锚定在控件下方的选项弹窗，orientation为1时竖排。点击一项回调onItemClick后关闭
 */
public class QuickAction extends PopupWindow {
	private LinearLayout mTrack;
	private OnActionItemClickListener mListener;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public QuickAction(Context context, int orientation) {
		super(context);
		mTrack = new LinearLayout(context);
		// Any value other than LinearLayout.VERTICAL (1) gives a horizontal row.
		mTrack.setOrientation(orientation == LinearLayout.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		mTrack.setBackgroundColor(Color.WHITE);
		setContentView(mTrack);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set because some platform versions dismiss a PopupWindow on
		// outside touch only when it has one.
		setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		// Focusable lets the popup take the back key; outside touches close it.
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItem action) {
		// The position is the child count at add time, so the first item is 0; each row keeps its
		// own.
		final int pos = mTrack.getChildCount();
		TextView item = new TextView(mTrack.getContext());
		item.setText(action.getTitle());
		item.setTextSize(18);
		item.setTextColor(Color.BLACK);
		item.setGravity(Gravity.CENTER);
		item.setPadding(40, 20, 40, 20);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, a tap still closes the popup.
				if (mListener != null) {
					mListener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
				dismiss();
			}
		});
		mTrack.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mListener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
