/*
 * Submits a travel reservation order. Unless the reply is the literal string "null", it is parsed
 * into Respones, and its data info is parsed into AgentOrder. Success is judged only by the server
 * message: a non-empty msg gives FAILED, a null or empty one gives OK, and the code is never read.
 * When there is no reply, msg is the warn resource text.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.TravelReservationActivity;
import com.belvenix.mgk.dto.AgentOrder;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 提交订单
 */
public class SubmitOrderTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String method;
	public String msg;

	public SubmitOrderTask(TravelReservationActivity travelReservationActivity,
			RequestXML httpRequestDto, String method) {
		mContext = travelReservationActivity;
		mRequestDto = httpRequestDto;
		this.method = method;
	}
	public String getMsg() {
		return msg;
	}
	
	public AgentOrder mAgentOrder;
	public  AgentOrder getAgentOrder() {
		return mAgentOrder;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		TaskResult taskResult;
		String urlString = mContext.getResources().getString(R.string.jiekou_login);
		String respone = HttpPostUtil.post(urlString + method, mRequestDto);
		if(!respone.equals("null"))
		{
			Respones respones = XmlUtil.toBean(respone, Respones.class);
			msg = respones.getMsg();
			// This is assigned before the msg check, so a FAILED result can still leave an order
			// in mAgentOrder.
			mAgentOrder = XmlUtil.toBean(respones.getDataInfo(), AgentOrder.class);
			if(msg != null && !msg.equals(""))
			{
				taskResult = TaskResult.FAILED;
			}
			else
			{
				taskResult = TaskResult.OK;
			}
		}
		else
		{
			msg = mContext.getResources().getString(R.string.warn);
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}
}
