/*
 * Callback contract declaring leftClick and rightClick, both void and without arguments.
 */
package com.belvenix.mgk.interfaces;

/**
 * PopupWindow对话框 的点击监听器
 * 
 */
public interface ConformDialogInte {
	void leftClick();

	void rightClick();
}
