/*
 * Background task that posts a request to the jiekou_login endpoint plus method and reads the
 * reply into an AccountLogin for ResetPasswordActivity. The reply is a Respones envelope whose
 * dataInfo holds the AccountLogin; after the task ends, the caller reads getAccountLogin and
 * getmsg from its listener.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.ResetPasswordActivity;
import com.belvenix.mgk.dto.AccountLogin;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 验证手机号码
 */
public class BackPasswordTask extends GenericTask {
	private RequestXML mRequestDto;
	private Context mContext;
	private String method;
	private String msg;
	AccountLogin mAccountLogin;

	public AccountLogin getAccountLogin() {
		return mAccountLogin;
	}

	public String getmsg() {
		return msg;
	}

	/**
	 * The context must be a ResetPasswordActivity, though only its resources are used.
	 */
	public BackPasswordTask(ResetPasswordActivity context,
			RequestXML httpRequestDto, String method) {
		this.mContext = context;
		this.mRequestDto = httpRequestDto;
		this.method = method;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String jsonResult = HttpPostUtil.post(
				mContext.getResources().getString(R.string.jiekou_login)
						+ method, mRequestDto);

		TaskResult taskResult = null;
		// A null or blank reply counts as no reply here, not just the text "null".
		if (!StringUtil.isBlank(jsonResult)) {
			// If this line or the next throws, GenericTask ends the task as FAILED and msg is left
			// unset.
			Respones mRespones = XmlUtil.toBean(jsonResult, Respones.class);
			mAccountLogin = XmlUtil.toBean(
					mRespones.getDataInfo(), AccountLogin.class);
			// The outcome depends on whether dataInfo parsed into an AccountLogin, not on msg. The
			// server message is copied in both branches so the caller can show it.
			if (mAccountLogin != null) {
				msg = mRespones.getMsg();
				taskResult = TaskResult.OK;
			} else {
				msg = mRespones.getMsg();
				taskResult = TaskResult.FAILED;
			}
		} else {
			// Without a reply, msg falls back to the warn resource.
			msg = mContext.getResources().getString(R.string.warn);
			taskResult = TaskResult.FAILED;
		}

		return taskResult;
	}
}
