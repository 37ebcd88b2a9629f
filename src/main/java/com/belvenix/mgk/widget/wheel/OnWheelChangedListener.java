package com.belvenix.mgk.widget.wheel;

/**
 * wheel可滑动的控件监听器
 */
public interface OnWheelChangedListener {
	/**
	 * 值更改回调
	 * 
	 * @param wheel
	 *            wheel控件
	 * @param oldValue
	 *            原值
	 * @param newValue
	 *            新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
