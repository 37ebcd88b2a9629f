/*
 * Posts a booking order for either of two booking screens. The reply is parsed into Respones, and
 * its data info is then parsed into OrderDetial. A blank reply gives FAILED with the warn resource
 * text. Otherwise the server message and the parsed order are stored whatever the code says, and
 * only code "0" gives OK. Callers read both values through getmsg and getdingdanInfo once the task
 * is done.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.AddYouHuiPiaoDingDanActivity;
import com.belvenix.mgk.activity.ChangCiYuDingActivity;
import com.belvenix.mgk.dto.OrderDetial;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 预订下单
 * 
 */
public class OrderSaveTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String method;
	/**
	 * This is assigned before the code is checked, so a FAILED result can still carry parsed order
	 * data.
	 */
	public OrderDetial mOrderDetial;
	public String msg;

	public OrderSaveTask(ChangCiYuDingActivity context,
			RequestXML paramRequestXML, String method) {
		mContext = context;
		mRequestDto = paramRequestXML;
		this.method = method;
	}

	// 优惠票下订单
	public OrderSaveTask(AddYouHuiPiaoDingDanActivity context,
			RequestXML paramRequestXML, String method) {
		mContext = context;
		mRequestDto = paramRequestXML;
		this.method = method;
	}

	public String getmsg() {
		return msg;
	}

	public OrderDetial getdingdanInfo() {
		return mOrderDetial;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		TaskResult taskResult;
		String urlString = mContext.getResources().getString(
				R.string.jiekou_login);
		String respone = HttpPostUtil.post(urlString + method, mRequestDto);
		// StringUtil.isBlank tells a missing network reply apart from a server reply. Only a
		// server reply has a message and code to read.
		if (!StringUtil.isBlank(respone)) {
			Respones respones = XmlUtil.toBean(respone,
					Respones.class);
			msg = respones.getMsg();
			mOrderDetial = XmlUtil.toBean(respones.getDataInfo(),
					OrderDetial.class);
			if (respones.getCode().equals("0"))// 添加成功
			{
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
