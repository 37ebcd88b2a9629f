/*
 * Title bar that inflates its own layout and provides a left icon, a centered title, and a right
 * slot that shows either text or an icon. All constructors call initView, which binds the child
 * views and gives the left icon a default action of finishing the host Activity. The setters then
 * replace texts, icons and listeners.
 */
package com.belvenix.mgk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mgk.R;

public class TitleBar extends RelativeLayout {

	private ImageView leftView;
	private ImageView rightImageView;
	private TextView centerView;
	private TextView rightView;
	private View rootView;
	private RelativeLayout mRelativeLayout;

	public TitleBar(Context context) {
		super(context);
		initView(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Inflating with this as the root attaches the layout's children directly to the bar. The
	 * default back action casts context to Activity, so a bar built with any other Context throws
	 * ClassCastException on that click.
	 */
	private void initView(final Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.title_bar,
				this);
		leftView = (ImageView) rootView.findViewById(R.id.leftView);
		rightImageView = (ImageView) rootView.findViewById(R.id.rightImageView);
		centerView = (TextView) rootView.findViewById(R.id.centerView);
		rightView = (TextView) rootView.findViewById(R.id.rightView);
		mRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.title_bg);
		leftView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
	}

	@SuppressLint("ResourceAsColor")
	public void setTitleBackground() {
		mRelativeLayout.setBackgroundResource(android.R.color.transparent);
	}

	/**
	 * Text mode: sets the text and hides the right icon. The single-argument overload does the
	 * reverse, so the last call decides what the right slot shows.
	 */
	public void setRightView(OnClickListener listener, String valueString) {
		rightView.setText(valueString);
		rightImageView.setVisibility(View.GONE);
		rightView.setOnClickListener(listener);
	}

	/**
	 * 设置中间标题的值
	 * 
	 * @param centerString
	 */
	public void setCenterView(String centerString) {
		centerView.setText(centerString);
	}

	/**
	 * Unlike setLeftViewListener, this also swaps in the menu icon.
	 */
	public void setLeftView(OnClickListener ock) {
		leftView.setBackgroundResource(R.drawable.icon_top_menu);
		leftView.setOnClickListener(ock);
	}

	public void setRightView(OnClickListener ock) {
		rightView.setText(null);
		rightImageView.setVisibility(View.VISIBLE);
		rightImageView.setBackgroundResource(R.drawable.icon_top_i);
		rightImageView.setOnClickListener(ock);
	}

	public void setLeftViewListener(OnClickListener ock) {
		leftView.setOnClickListener(ock);
	}

}
