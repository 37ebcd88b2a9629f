package com.belvenix.mgk.pulltonextlayout;

import android.view.View;

/**
 * 选择列表
 */
public interface OnItemSelectListener {
	/**
	 * 点击的这个
	 * @param position 列表中的第几个
	 * @param view view
	 */
	void onSelectItem(int position,View view);

}
