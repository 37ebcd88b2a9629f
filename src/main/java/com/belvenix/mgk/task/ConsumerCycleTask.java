/*
 * Posts the request to the jiekou_login string resource joined with method, parses the reply into
 * a Respones and its data into a Consumer, and reports OK or FAILED from the reply code.
 * getConsumer and getMsg expose what the last run stored.
 */
package com.belvenix.mgk.task;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.Consumer;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

public class ConsumerCycleTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String msg;
	private String method;

	private Consumer mConsumer;

	public ConsumerCycleTask(FragmentActivity baseActivity,
			RequestXML requestXML, String method) {
		mContext = baseActivity;
		mRequestDto = requestXML;
		this.method = method;
	}

	public Consumer getConsumer() {
		return mConsumer;
	}

	public String getMsg() {
		return msg;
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
			// Only the code string "0" counts as success. msg and mConsumer are set from the reply
			// before this check, so they hold the server's values on both outcomes.
			if (mRespones
				.getCode()
				.equals("0")) {
				taskResult = TaskResult.OK;
			} else {
				taskResult = TaskResult.FAILED;
			}
		} else {
			msg = mContext.getResources().getString(R.string.netwrok_tishi);
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}
}
