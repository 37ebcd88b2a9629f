/*
 * Callback contract declaring leftClick and rightClick, both void and taking no arguments.
 */
package com.belvenix.mgk.interfaces;

/**
 * PopupWindow对话框 的点击监听器
 * 
 */
public interface WarnDialogInterface {
	void leftClick();

	void rightClick();
}
