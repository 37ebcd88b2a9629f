package com.belvenix.mgk.widget.wheel;

/**
 * wheel可滑动的控件监听器
 */
public interface OnWheelClickedListener {
	/**
	 * item被点击回调
	 * 
	 * @param wheel
	 *            可滑动的控件
	 * @param itemIndex
	 *            控件中被点击index
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
