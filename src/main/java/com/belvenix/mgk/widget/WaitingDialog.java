/*
 * Cancelable loading dialog that shows an animated image and an optional message. initView
 * inflates the layout without a parent and starts the animation during construction. show then
 * sets that layout as the content before displaying it.
 */
package com.belvenix.mgk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.mgk.R;

public class WaitingDialog extends Dialog {

	/** 布局 */
	private RelativeLayout layout = null;
	private TextView mTvMessage;
	private LayoutInflater inflater;

	public WaitingDialog(Context context) {
		super(context);
		initView(context);
	}

	public WaitingDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	/**
	 * Because the dialog is cancelable, a back press cancels it and fires this listener, which
	 * shows a Toast in the given context.
	 */
	private void initView(final Context context) {
		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				Toast.makeText(context, "", Toast.LENGTH_SHORT).show();

			}
		});
		setCancelable(true);
		inflater = LayoutInflater.from(context);
		View v = inflater.inflate(
				R.layout.widget_waiting_dialog, null);
		layout = (RelativeLayout) v.findViewById(R.id.rlprogressdialog);
		mTvMessage = (TextView) v.findViewById(R.id.tv_content);
		ImageView spaceshipImage = (ImageView) v
				.findViewById(R.id.ivprogressdialog);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.waiting_progress_anim_frame);
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
	}

	/**
	 * Works before or after show, since the text view is bound in the constructor.
	 */
	public void setMessage(String text) {
		mTvMessage.setText(text);
	}

	public void dismiss() {
		super.dismiss();
	}

	public void show() {
		setContentView(layout);
		super.show();
	}
}
