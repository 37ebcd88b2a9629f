package com.belvenix.mgk.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮View适配器接口
 */
public interface WheelViewAdapter {
	/**
	 * 获取item的View
	 * 
	 * @param index
	 *            item索引
	 * @param convertView
	 *            回收的View可重用，或者null
	 * @param parent
	 *            被联接的View
	 * @return item对应View
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 当没有可滚动的item时获得空值
	 * 
	 * @param convertView
	 *            The old view to reuse if possible. Note: You should check that
	 *            this view is non-null and of an appropriate type before using.
	 *            If it is not possible to convert this view to display the
	 *            correct data, this method can create a new view.
	 * @param parent
	 *            The parent that this view will eventually be attached to
	 * @return 空值对应View.
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册观察者
	 * 
	 * @param observer
	 *            通知事件的观察者
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 反注册观察者
	 * 
	 * @param observer
	 *            通知事件的观察者
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * 获取item数量
	 * 
	 * @return item的数量
	 */
	public int getItemsCount();
}
