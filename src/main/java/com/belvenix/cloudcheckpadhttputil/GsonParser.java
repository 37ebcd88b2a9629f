/*
 * Holds one lazily built Gson, shared by all callers, whose date format comes from
 * CalendarUtil.STR_FOMATER_DATA_TIME.
 */
package com.belvenix.cloudcheckpadhttputil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belvenix.util.CalendarUtil;

/**
 * Gson解析管理者
 * 
 */
public class GsonParser {
	public static final String STR_CALENDAR_FOMATER_DATE = "MMM dd,yyyy hh:mm:ss aaa";
	GsonParser mGsonParser;

	private GsonParser() {

	};

	static Gson gson;

	/**
	 * 创建Gson解析
	 * 
	 * @return
	 */
	public static Gson create() {
		// Built on first use only.
		if (gson == null) {
			gson = new GsonBuilder().setDateFormat(
					CalendarUtil.STR_FOMATER_DATA_TIME).create();
		}
		return gson;
	}

}
