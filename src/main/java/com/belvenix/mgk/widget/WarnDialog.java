/*
 * Two-button confirmation dialog configured by chained calls. The constructors inflate the layout,
 * the setView overloads fill in the title and the button labels, and setClickListener sends each
 * button press to a ConformDialogInte callback. show then sets the inflated view as the content.
 */
package com.belvenix.mgk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.interfaces.ConformDialogInte;

public class WarnDialog extends Dialog {

	private Button mBtnLeft;

	private Button mBtnRight;

	private TextView mViewTitle;

	private View mRootView;

	private ProgressBar mProgressBar;
	
	private int max = 0;

	public WarnDialog(Context context) {
		super(context);
		initView(context);
	}

	public WarnDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	/**
	 * Inflated with a null root, so the view has no parent until show sets it as the content.
	 */
	public WarnDialog initView(Context context) {
		mRootView = LayoutInflater.from(context).inflate(
				R.layout.widget_warn_dialog2, null);
		mViewTitle = (TextView) mRootView.findViewById(R.id.textviewtitle);
		mBtnLeft = (Button) mRootView.findViewById(R.id.btnleft);
		mBtnRight = (Button) mRootView.findViewById(R.id.btnright);
		mProgressBar = (ProgressBar) mRootView.findViewById(R.id.bar);
		return this;
	}

	public WarnDialog setView(String title, String left, String right) {
		mViewTitle.setText(title);
		mBtnLeft.setText(left);
		mBtnRight.setText(right);
		return this;
	}

	/**
	 * Stores max in the field. Any nonzero value, such as 100, left-aligns the title, while 0
	 * keeps the layout's gravity.
	 */
	public WarnDialog setView(String title, String left, String right, int max) {
		mViewTitle.setText(title);
		mBtnLeft.setText(left);
		mBtnRight.setText(right);
		this.max = max;
		if(max != 0)
			mViewTitle.setGravity(Gravity.LEFT);
		return this;
	}

	/**
	 * Takes string resource ids, so an int that is not a valid resource id throws
	 * Resources.NotFoundException.
	 */
	public WarnDialog setView(int title, int left, int right) {
		mViewTitle.setText(title);
		mBtnLeft.setText(left);
		mBtnRight.setText(right);
		return this;
	}

	/**
	 * A null callback leaves both buttons without listeners. The buttons never dismiss the dialog
	 * themselves, so the callback must call dismiss when the dialog should close.
	 */
	public WarnDialog setClickListener(final ConformDialogInte conformDialogInte) {
		if (conformDialogInte != null) {
			mBtnLeft.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					conformDialogInte.leftClick();
				}
			});
			mBtnRight.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					conformDialogInte.rightClick();
				}
			});
		}
		return this;
	}

	public void show() {
		setContentView(mRootView);
		super.show();
	}
}
