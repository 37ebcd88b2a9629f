/*
 * Fetches one agent order: it posts the request XML to the jiekou_login address with method
 * appended, reads the reply envelope, then parses the envelope's data part as an AgentOrder.
 * Callers read msg and orderDetail once the task has ended, and both stay null when the reply
 * cannot be read.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.AgentOrder;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.XmlUtil;

public class OrderTravelDetailTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String method;
	  public AgentOrder orderDetail;

	public AgentOrder getOrderDetail() {
		return orderDetail;
	}

	public String getMsg() {
		return msg;
	}
	public String msg;
	/**
	 * Any Context is accepted. Only its resources are used, to build the URL.
	 */
	public OrderTravelDetailTask(Context context, RequestXML paramRequestXML, String method) {
		mContext = context;
		mRequestDto = paramRequestXML;
		this.method = method;
	}
	
	
	/**
	 * A non-empty msg means FAILED, otherwise OK. The AgentOrder is parsed and stored before that
	 * check, so it is kept on failure too.
	 */
	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String urlString = mContext.getResources().getString(
				R.string.jiekou_login);
		String respone = HttpPostUtil.post(urlString + method, mRequestDto);
		Respones respones = XmlUtil.toBean(respone, Respones.class);
		// A blank, unreadable or "null" reply parses to null, so the warn text becomes the
		// message.
		if (respones == null) {
			msg = mContext.getResources().getString(R.string.warn);
			return TaskResult.FAILED;
		}
		msg = respones.getMsg();
		orderDetail = XmlUtil.toBean(respones.getDataInfo(), AgentOrder.class);
		// Unlike StringUtil.isBlank, this test treats a msg of spaces or the text "null" as a
		// failure.
		if(msg != null && !msg.equals(""))
		{
			return TaskResult.FAILED;
		}
		return TaskResult.OK;
	}
}
