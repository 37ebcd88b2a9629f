/*
 * One visitor row inflated from widget_show_view. Name and ID number are free text, and the ID
 * type is picked from a QuickAction popup built fresh from CARD_TYPES on each tap. The getters
 * read the fields' current text.
 */
package com.belvenix.mgk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.popwindow.ActionItem;
import com.belvenix.mgk.popwindow.QuickAction;

/**
 * 一位游玩人的信息：姓名、证件类型（点击选择）、证件号码
 */
public class WidgetShowView extends LinearLayout {
	private static final String[] CARD_TYPES = { "身份证", "驾驶证", "护照", "学生证", "军官证" };
	private EditText userNameET;
	private TextView zhengjianleixing;
	private EditText zhengjianHaomaET;

	public WidgetShowView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_show_view, this);
		userNameET = (EditText) findViewById(R.id.visitor_name);
		zhengjianleixing = (TextView) findViewById(R.id.visitor_card_type);
		zhengjianHaomaET = (EditText) findViewById(R.id.visitor_card_number);
		zhengjianleixing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QuickAction quickAction = new QuickAction(getContext(), LinearLayout.VERTICAL);
				for (int i = 0; i < CARD_TYPES.length; i++) {
					// Each item's actionId is its index, so onItemClick can map back to the name:
					// actionId 2 shows "护照".
					quickAction.addActionItem(new ActionItem(i, CARD_TYPES[i]));
				}
				quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction source, int pos, int actionId) {
						zhengjianleixing.setText(CARD_TYPES[actionId]);
					}
				});
				quickAction.show(v);
			}
		});
	}

	public String getUserNameETText() {
		// Trimmed so that leading and trailing spaces do not reach the caller.
		return userNameET.getText().toString().trim();
	}

	/**
	 * Not trimmed, unlike the two EditText getters, and before any pick it returns the layout's
	 * initial text.
	 */
	public String zhengjianleixingText() {
		return zhengjianleixing.getText().toString();
	}

	public String getZhengjianHaomaETText() {
		return zhengjianHaomaET.getText().toString().trim();
	}
}
