/*
 * Converts between "yyyy-MM-dd" text and Calendar and does day arithmetic. Every call builds its
 * own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.belvenix.mgk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarUtil {

	public static final String STR_FOMATER_DATA = "yyyy-MM-dd";

	/**
	 * The date read with the pattern; today when it cannot be read.
	 */
	public static Calendar getCalendar(String date, String pattern) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat(pattern).parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar;
	}

	public static String getCalDateString(Calendar calendar, String pattern) {
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	/**
	 * 今天之后第n天的日期
	 */
	public static String getriqi(int n) {
		Calendar calendar = Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over into the next month or year, so n = 1 on a month's
		// last day gives the first of the next month. A negative n counts back.
		calendar.add(Calendar.DAY_OF_MONTH, n);
		return getCalDateString(calendar, STR_FOMATER_DATA);
	}

	/**
	 * 指定日期之后第n天的日期
	 */
	public static String getSpecifiedDayAfter(String date, int n) {
		Calendar calendar = getCalendar(date, STR_FOMATER_DATA);
		calendar.add(Calendar.DAY_OF_MONTH, n);
		return getCalDateString(calendar, STR_FOMATER_DATA);
	}
}
