/*
 * Value pair handed to QuickAction.addActionItem: the title is shown and the actionId is passed
 * back when it is clicked.
 */
package com.belvenix.mgk.popwindow;

/**
 * QuickAction中的一项：id与显示的文字
 */
public class ActionItem {
	private int actionId;
	private String title;

	public ActionItem(int actionId, String title) {
		this.actionId = actionId;
		this.title = title;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}
}
