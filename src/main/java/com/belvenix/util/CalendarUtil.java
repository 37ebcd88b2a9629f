/*
 * Adds a date-time pattern with seconds; every other helper is inherited unchanged.
 */
package com.belvenix.util;

/**
 * The update and log service's name for the app's own {@link com.belvenix.mgk.util.CalendarUtil}, with the
 * date-and-time pattern it uses.
 */
public class CalendarUtil extends com.belvenix.mgk.util.CalendarUtil {
	public static final String STR_FOMATER_DATA_TIME = "yyyy-MM-dd HH:mm:ss";
}
