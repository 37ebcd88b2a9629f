/*
 * Null-tolerant list size, where a null list counts as 0.
 */
package com.belvenix.mgk.util;

import java.util.List;

public class ListUtils {

	public static int getSize(List<?> list) {
		return list == null ? 0 : list.size();
	}
}
