/*
 * Lets the user pick a date on year, month and day wheels, starting at today, and returns it as
 * the "birthday" extra on confirm. info holds the chosen date as year-month-day with no zero
 * padding. When scrolling ends, the scroll listener rebuilds the day wheel for the chosen year and
 * month and refreshes info. The changing listeners only update the wheel labels.
 */
package com.belvenix.mgk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.belvenix.mgk.R;
import com.belvenix.mgk.popwindow.NumericWheelAdapter;
import com.belvenix.mgk.popwindow.OnWheelChangedListener;
import com.belvenix.mgk.popwindow.OnWheelScrollListener;
import com.belvenix.mgk.popwindow.WheelView;

import java.util.Calendar;

/**
 * 获取生日的activity，没有选取时默认为当前时间
 * 
 * 
 */
public class BirthdayChooseActivity extends Activity implements View.OnClickListener {
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private Button confirm;
	private Button cancel;

	private Calendar calendar;
	private String info;
	private int curYear;
	/**
	 * Holds a 0-based month as read from Calendar at startup, but a 1-based month after the first
	 * scroll finishes.
	 */
	private int curMonth;
	private int curDay;

	private boolean timeChanged = false;
	private boolean timeScrolled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_time);
		initview();
	}

	// 初始化控件
	private void initview() {
		confirm = (Button) findViewById(R.id.confirm);
		cancel = (Button) findViewById(R.id.cancel);
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);

		// 初始化数据
		// 获取当前时间
		calendar = Calendar.getInstance();
		curYear = calendar.get(Calendar.YEAR);
		curMonth = calendar.get(Calendar.MONTH);
		curDay = calendar.get(calendar.DAY_OF_MONTH);
		// The +1 is needed because Calendar months start at 0.
		info = curYear + "-" + (curMonth + 1) + "-" + curDay;

		year = (WheelView) findViewById(R.id.year);
		// Years run from 1900 to the current year, so the item index is the year minus 1900, which
		// is why setCurrentItem uses curYear - 1900.
		year.setAdapter(new NumericWheelAdapter(1900, curYear));

		month = (WheelView) findViewById(R.id.month);
		month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		month.setCyclic(true);

		day = (WheelView) findViewById(R.id.day);
		// getMaxDay expects a 1-based month, hence curMonth + 1.
		day.setAdapter(new NumericWheelAdapter(1, getMaxDay(curYear, curMonth + 1),
				"%02d"));
		day.setCyclic(true);

		year.setCurrentItem(curYear - 1900);
		month.setCurrentItem(curMonth);
		day.setCurrentItem(curDay - 1);

		addChangingListener(year, "year");

		addChangingListener(month, "month");

		addChangingListener(day, "day");

		OnWheelChangedListener wheelListener_slot = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!timeScrolled) {
					timeChanged = true;
					timeChanged = false;
				}
			}
		};
		year.addChangingListener(wheelListener_slot);
		month.addChangingListener(wheelListener_slot);
		day.addChangingListener(wheelListener_slot);

		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;

				// info is rebuilt only here, when a scroll ends.
				curYear = year.getCurrentItem() + 1900;
				curMonth = month.getCurrentItem() + 1;// month从0-11
				// Replacing the adapter keeps the day range matching the month, e.g. a month value
				// of 2 gives 28 or 29 days depending on the year.
				day.setAdapter(new NumericWheelAdapter(1, getMaxDay(curYear,
						curMonth), "%02d"));
				day.invalidate();
				day.setCyclic(true);

				curDay = day.getCurrentItem() + 1;
				info = curYear + "-" + curMonth + "-" + curDay;

				timeChanged = false;
			}
		};
		year.addScrollingListener(scrollListener);
		month.addScrollingListener(scrollListener);
		day.addScrollingListener(scrollListener);

	}

	/**
	 * 根据年, 月获取对应的月份 天数
	 * */
	private static int getMaxDay(int Year, int Month) {
		// The 1-based Month is stored into Calendar's 0-based field, which points at the following
		// month; setting day 1 and stepping back one day lands on the last day of Month. For
		// example, Month 4 is set as May, and May 1 minus one day gives 30. Month 12 rolls over to
		// January of the next year through Calendar's lenient handling and yields 31.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, Year);
		calendar.set(Calendar.MONTH, Month);
		calendar.set(Calendar.DATE, 1);
		calendar.add(Calendar.DATE, -1);
		return calendar.get(Calendar.DATE);
	}

	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The label is plural for every value except 1.
				wheel.setLabel(newValue != 1 ? label + "s" : label);

			}
		});
	}

	// 处理点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			Log.d("TALEX", info);
			Bundle bundle = new Bundle();
			bundle.putString("birthday", info);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			// Cancel finishes without calling setResult, so the caller then receives
			// RESULT_CANCELED with no data.
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.cancel:
			finish();
			break;
		default:
			break;
		}
	}

}
