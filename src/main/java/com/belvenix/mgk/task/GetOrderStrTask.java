/*
 * Posts the request to the jiekou_login string resource plus method, parses the reply into a
 * Respones and its data into a SignPass, and succeeds when that SignPass carries a non-blank sign.
 * getSignPass and getMsg return the results of the last run.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.dto.SignPass;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 根据商品hash 获取支付字符串
 * 
 *
 */
public class GetOrderStrTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String msg;
	private String method;

	SignPass mSignPass;

	public GetOrderStrTask(Context mContext, RequestXML requestXML,
			String method) {
		mRequestDto = requestXML;
		this.mContext = mContext;
		this.method = method;
	}

	public SignPass getSignPass() {
		return mSignPass;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		// 参数1：http地址
		String post = HttpPostUtil.post(mContext.getResources().getString(
				R.string.jiekou_login)
				+ method, mRequestDto);
		TaskResult taskResult = null;
		if (!StringUtil.isBlank(post)) {
			Respones mRespones = XmlUtil.toBean(post, Respones.class);
			msg = mRespones.getMsg();
			mSignPass = XmlUtil.toBean(mRespones.getDataInfo(), SignPass.class);
			// The server message is stored but plays no part in the outcome; only the sign value
			// decides OK versus FAILED.
			if (!StringUtil.isBlank(mSignPass.getSign())) {
				return TaskResult.OK;
			} else {
				return TaskResult.FAILED;
			}
		} else {
			// A blank reply uses the netwrok_tishi resource text rather than the warn text.
			msg = mContext.getResources().getString(R.string.netwrok_tishi);
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}
}
