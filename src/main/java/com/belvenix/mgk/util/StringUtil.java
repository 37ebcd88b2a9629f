/*
 * Single blank test shared by the tasks and XmlUtil.
 */
package com.belvenix.mgk.util;

public class StringUtil {

	/**
	 * True for null, empty, whitespace and the text "null" (HttpPostUtil's failure reply).
	 */
	public static boolean isBlank(String str) {
		// The match is exact, so " null " and "NULL" are not blank.
		return str == null || str.trim().length() == 0 || str.equals("null");
	}
}
