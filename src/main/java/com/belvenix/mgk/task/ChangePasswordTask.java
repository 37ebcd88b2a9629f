/*
 * Background task that posts a change-password request and parses the XML reply first into a
 * Respones and then into a ChangePassword. Instead of testing the raw reply text, it fails with
 * the R.string.warn message whenever XmlUtil.toBean returns null for the Respones. Two
 * constructors accept a FragmentActivity or a plain Activity and store the same values.
 */
package com.belvenix.mgk.task;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.ChangePassword;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 修改密码
 */
public class ChangePasswordTask extends GenericTask {

	private RequestXML mRequestDto;
	public String msg;
	private Context mContext;
	private String method;
	/**
	 * This field is package-private, unlike its siblings; outside callers read it through
	 * getChangePassword.
	 */
	ChangePassword mChangePassword;

	public ChangePassword getChangePassword() {
		return mChangePassword;
	}

	public String getMsg() {
		return msg;
	}

	public ChangePasswordTask(FragmentActivity context,
			RequestXML httpRequestDto, String method) {
		this.mContext = context;
		this.mRequestDto = httpRequestDto;
		this.method = method;
	}


    public ChangePasswordTask(Activity context,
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
		Respones mRespones = XmlUtil.toBean(jsonResult, Respones.class);
		if (mRespones == null) {
			msg = mContext.getResources().getString(R.string.warn);
			return TaskResult.FAILED;
		}
		msg = mRespones.getMsg();
		// The data part is parsed before the result is decided, so mChangePassword is filled on
		// both outcomes.
		mChangePassword = XmlUtil.toBean(
				mRespones.getDataInfo(), ChangePassword.class);
		// The result is OK only when the message is null or empty; any nonempty msg gives FAILED.
		return msg==null||msg.equals("") ? TaskResult.OK : TaskResult.FAILED;
	}
}
