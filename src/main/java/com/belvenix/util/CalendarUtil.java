package com.belvenix.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarUtil {
	public static final String STR_FOMATER_DATA_TIME = "yyyy-MM-dd HH:mm:ss";

	public static String getCalDateString(Calendar calendar, String pattern) {
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}
}
