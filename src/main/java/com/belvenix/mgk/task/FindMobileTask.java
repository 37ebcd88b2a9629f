/*
 * Posts the request to the jiekou_login string resource plus method and parses the XML reply. On
 * reply code "0" it keeps the data as an AccountLogin; otherwise it keeps the server message.
 * Callers read getAccountLogin after OK and getmsg after FAILED.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.ForgotPasswordActivity;
import com.belvenix.mgk.dto.AccountLogin;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 忘记密码
 * 
 */
public class FindMobileTask extends GenericTask {

	private Context mContext;
	private RequestXML mRequestDto;
	private String method;
	private String msg;
	String randnum;

	AccountLogin mAccountLogin;

	public FindMobileTask(ForgotPasswordActivity findMobileActivity,
			RequestXML requestXML, String method) {
		mContext = findMobileActivity;
		mRequestDto = requestXML;
		this.method = method;
	}

	public String getmsg() {
		return msg;
	}

	public AccountLogin getAccountLogin() {
		return mAccountLogin;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String post = HttpPostUtil.post(mContext.getResources().getString(
				R.string.jiekou_login)
				+ method, mRequestDto);
		TaskResult taskResult = null;
		Respones mRespones;
		if (!StringUtil.isBlank(post)) {
			mRespones = XmlUtil.toBean(post, Respones.class);
			// msg is set only on the failing branches, so after an OK run getmsg returns whatever
			// an earlier run left, which is null on a first run.
			if (mRespones
					.getCode()
					.equals("0")) {
				mAccountLogin = XmlUtil.toBean(mRespones.getDataInfo(),
						AccountLogin.class);
				taskResult = TaskResult.OK;
			} else {
				msg = mRespones.getMsg();
				taskResult = TaskResult.FAILED;
			}
		} else {
			// A blank reply is treated as a failed exchange and reported with the warn string
			// resource.
			msg = mContext.getResources().getString(R.string.warn);
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}
}
