/*
 * Background task that posts a cancel-order request and decides success from the reply's code
 * field. _doInBackground parses the reply into a Respones and turns its data part into a
 * CancelOrder only when that part is not blank. Code "0" gives OK; any other code copies the
 * server's message. Callers read getMsg and getCancelOrder after the task completes, and msg stays
 * null on success.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.CancelOrderActivity;
import com.belvenix.mgk.activity.ListOrderDetailActivity;
import com.belvenix.mgk.dto.CancelOrder;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 取消订单
 */
public class CancelOrderTask extends GenericTask {

	private RequestXML mRequestDto;
	private String msg;
	private CancelOrder mCancelOrder;
	private Context mContext;
	private String method;

	public String getMsg() {
		return msg;
	}

	public CancelOrder getCancelOrder() {
		return mCancelOrder;
	}

	public CancelOrderTask(ListOrderDetailActivity context,
			RequestXML httpRequestDto, String method) {
		this.mContext = context;
		this.mRequestDto = httpRequestDto;
		this.method = method;
	}

	public CancelOrderTask(CancelOrderActivity context,
			RequestXML httpRequestDto, String method) {
		this.mContext = context;
		this.mRequestDto = httpRequestDto;
		this.method = method;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... arg0) {
		String jsonResult = HttpPostUtil.post(
				mContext.getResources().getString(R.string.jiekou_login)
						+ method, mRequestDto);
		TaskResult taskResult = null;
		if (!jsonResult.equals("null")) {
			Respones mRespones = XmlUtil.toBean(jsonResult, Respones.class);
			// Blank data is skipped, so getCancelOrder returns null when the reply carries no data
			// part.
			if (!StringUtil.isBlank(mRespones.getDataInfo())) {
				mCancelOrder = XmlUtil.toBean(
						mRespones.getDataInfo(), CancelOrder.class);
			}
			// For example, code "0" gives OK with msg untouched, while "1" or any other code gives
			// FAILED and carries the server's msg.
			if (mRespones.getCode().equals("0")) {
				taskResult = TaskResult.OK;
			} else {
				msg = mRespones.getMsg();
				taskResult = TaskResult.FAILED;
			}

		} else {
			// A reply of the text "null" fails with a fixed Chinese message meaning network error,
			// rather than a string resource.
			msg = "网络错误";
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}
}
