/*
 * Callback contract declaring a single void, no-argument method named pugn.
 */
package com.belvenix.mgk.interfaces;

public interface PullToNext {
	/**
	 * 当数据改变时调用的方法
	 */
	void pugn();
}
