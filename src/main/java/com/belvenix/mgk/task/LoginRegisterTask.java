/*
 * Posts the request to the jiekou_login string resource plus method and parses the reply into a
 * Respones and its data into a Consumer, returned by getLoginRegister. It reports OK when the
 * server message is blank. getmsg returns that message or, for a blank reply, the warn string
 * resource.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.Consumer;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

public class LoginRegisterTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String method;
	private String msg;

	Consumer mConsumer;

	public Consumer getLoginRegister() {
		return mConsumer;
	}

	public String getmsg() {
		return msg;
	}

	public LoginRegisterTask(Context mContext, RequestXML requestXML,
			String method) {
		mRequestDto = requestXML;
		this.mContext = mContext;
		this.method = method;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {

		String post = HttpPostUtil.post(mContext.getResources().getString(
				R.string.jiekou_login)
				+ method, mRequestDto);
		TaskResult taskResult = null;
		if (!StringUtil.isBlank(post)) {
			Respones mRespones = XmlUtil.toBean(post, Respones.class);
			msg = mRespones.getMsg();
			mConsumer = XmlUtil.toBean(mRespones.getDataInfo(), Consumer.class);
			// The Consumer is parsed before this check, so it is set even on FAILED. Callers
			// should go by the task result, not by whether getLoginRegister is null.
			if (StringUtil.isBlank(msg)) {
				taskResult = TaskResult.OK;
			} else {
				taskResult = TaskResult.FAILED;
			}
		} else {
			msg = mContext.getResources().getString(R.string.warn);
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}

}
