/*
 * String-keyed bag of task values, where a repeated put replaces the earlier value.
 */
package com.belvenix.mgk.task;

import java.util.HashMap;

/**
 * Named values handed to a task's execute.
 */
public class TaskParams {

	private HashMap<String, Object> params = new HashMap<String, Object>();

	public void put(String key, Object value) {
		params.put(key, value);
	}

	public String getString(String key) {
		Object value = params.get(key);
		// Values come back through toString, and a missing key and a stored null both give null.
		return value == null ? null : value.toString();
	}
}
