/*
 * Builds a date-picker popup in code: a button bar above a WheelView whose adapter reads the day
 * strings the constructor fills in. Confirm copies the selected string into the TextView given by
 * setTextView and then closes; cancel only closes. The constructor takes end before start.
 */
package com.belvenix.mgk.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvenix.mgk.util.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择弹窗：滚轮列出start到end（含）的每一天，确定后把所选日期写入setTextView给出的控件
 */
public class SelectDate extends PopupWindow {
	private final List<String> dates = new ArrayList<String>();
	private WheelView mWheelView;
	private TextView mTextView;

	public SelectDate(Context context, Calendar end, Calendar start) {
		super(context);
		// Works on a clone so the caller's start is not moved. The loop includes end itself, so
		// start equal to end gives one day and start after end gives none.
		Calendar day = (Calendar) start.clone();
		while (!day.after(end)) {
			dates.add(CalendarUtil.getCalDateString(day, CalendarUtil.STR_FOMATER_DATA));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.RIGHT);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button confirm = new Button(context);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes nothing when no target TextView was set or when the range was empty,
				// because then the wheel has no item to read.
				if (mTextView != null && !dates.isEmpty()) {
					mTextView.setText(dates.get(mWheelView.getCurrentItem()));
				}
				dismiss();
			}
		});
		bar.addView(cancel);
		bar.addView(confirm);
		layout.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mWheelView = new WheelView(context);
		mWheelView.setAdapter(new WheelAdapter() {
			@Override
			public String getItem(int index) {
				return dates.get(index);
			}

			@Override
			public int getItemsCount() {
				return dates.size();
			}

			@Override
			public int getMaximumLength() {
				// The pattern's length is taken as the widest item in characters, which
				// WheelView.onMeasure turns into a width.
				return CalendarUtil.STR_FOMATER_DATA.length();
			}
		});
		layout.addView(mWheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Being focusable and outside-touchable, with a background set, lets a touch outside the
		// popup close it.
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void setTextView(TextView textView) {
		mTextView = textView;
	}
}
