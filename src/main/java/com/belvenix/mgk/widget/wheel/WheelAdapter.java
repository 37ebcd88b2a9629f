package com.belvenix.mgk.widget.wheel;

/**
 * 滚轮适配器接口
 */
public interface WheelAdapter {
	/**
	 * 获取item
	 * 
	 * @param index
	 *            item索引
	 * @return item文本
	 */
	public String getItem(int index);

	/**
	 * 获取item数量
	 * 
	 * @return item的数量
	 */
	public int getItemsCount();

	/**
	 * 获取最长文本的长度
	 */
	public int getMaximumLength();
}
