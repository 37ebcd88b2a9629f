/*
 * Posts the request to the jiekou_alipay string resource plus method, parses the reply's data into
 * a MobilePay and reports its pay status as the task result. The message comes from the
 * MobilePay's fail result, not from the Respones.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.MobilePay;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 通知传入后台支付结果
 * 
 */
public class MobilePayTask extends GenericTask {

	private Context mContext;
	private RequestXML mRequestDto;

	private String method;
	private String msg;

	private MobilePay mobilePay;

	public MobilePayTask(BaseActivity baseActivity, RequestXML requestXML,
			String method) {
		mContext = baseActivity;
		mRequestDto = requestXML;
		this.method = method;
	}

	public String getMsg() {
		return msg;
	}

	public MobilePay getMobilePay() {
		return mobilePay;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {

		// Uses jiekou_alipay rather than jiekou_login as the base URL.
		String post = HttpPostUtil.post(mContext.getResources().getString(
				R.string.jiekou_alipay)
				+ method, mRequestDto);
		TaskResult taskResult = null;
		if (!StringUtil.isBlank(post)) {
			Respones mRespones = XmlUtil.toBean(post, Respones.class);
			mobilePay = XmlUtil.toBean(mRespones.getDataInfo(), MobilePay.class);

			msg = mobilePay.getFailResult();

			// The test runs the opposite way to the reply-code checks: a pay status of "0" is
			// FAILED and any other value is OK.
			if (mobilePay
					.getPayStatus()
					.equals("0")) {
				taskResult = TaskResult.FAILED;
			} else {
				taskResult = TaskResult.OK;
			}
		} else {
			msg = mContext.getResources().getString(R.string.warn);
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}

}
