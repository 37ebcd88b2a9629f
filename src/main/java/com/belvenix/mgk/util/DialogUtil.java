/*
 * Builds the app's two custom dialogs in the FullHeightDialog style, each from its own layout and
 * shown at once: a warning with one OK button, and a notice with title, content and date. Each
 * click handler captures its own dialog, so OK dismisses only that instance.
 */
package com.belvenix.mgk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvenix.mgk.R;

public class DialogUtil {

	/**
	 * One-button message dialog; with finish set, OK also closes the activity.
	 */
	public static void ShowWarnDialog(final Context context, String msg, final boolean finish) {
		final Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.dialog_warn);
		((TextView) dialog.findViewById(R.id.tv_warn_msg)).setText(msg);
		dialog.findViewById(R.id.btn_warn_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// A non-Activity context still gets the dialog dismissed, but there is nothing to
				// finish, so the finish flag is then ignored.
				if (finish && context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
		dialog.show();
	}

	/**
	 * 公告: title, scrolling content and date.
	 */
	public static void ShowNoticeDialog(Context context, String content, String title, String date) {
		final Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.dialog_notice);
		((TextView) dialog.findViewById(R.id.tv_notice_title)).setText(title);
		((TextView) dialog.findViewById(R.id.tv_notice_content)).setText(content);
		((TextView) dialog.findViewById(R.id.tv_notice_date)).setText(date);
		dialog.findViewById(R.id.btn_notice_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
