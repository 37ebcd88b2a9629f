/*
 * Cancels an order or requests a refund, depending on the method path, by posting the request
 * document to the jiekou_login base address. Each of the two constructors only stores its activity
 * as the Context; _doInBackground then sets msg to a user-facing text that getMsg returns.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.ListOrderDetailActivity;
import com.belvenix.mgk.activity.TravleAgencyDitailActivity;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.XmlUtil;

public class TravelCancelOrderTask  extends GenericTask {
	
	private Context mContext;
	private String method;
	private RequestXML mRequestDto;
	private String msg;
 
	

	
	
	
	
	public TravelCancelOrderTask(
			TravleAgencyDitailActivity travleAgencyDitailActivity,
			RequestXML httpRequestDto, String method) {
		super();
		mContext = travleAgencyDitailActivity;
		mRequestDto = httpRequestDto;
		this.method = method;
	}




	public TravelCancelOrderTask(
			ListOrderDetailActivity listOrderDetailActivity,
			RequestXML httpRequestDto, String method) {
		super();
		mContext = listOrderDetailActivity;
		mRequestDto = httpRequestDto;
		this.method = method;
	}




	public String getMsg() {
		return msg;
	}








	@Override
	protected TaskResult _doInBackground(TaskParams... arg0) {
		String responseXML=HttpPostUtil.post(mContext.getResources().getString(R.string.jiekou_login) + method, mRequestDto);
		TaskResult result;
		// The literal string "null" is the no-reply signal here, unlike the sibling tasks that
		// test for a blank string.
		if (!responseXML.equals("null")) {
			Respones mRespones = XmlUtil.toBean(responseXML, Respones.class);
				msg = mRespones.getMsg();
				if (mRespones.getCode().equals("0")) {
					// On code "0" the server message is replaced: the exact path
					// agent/cancelOrder.htm picks the cancel text, and every other method picks
					// the refund-request text.
					if (method.equals("agent/cancelOrder.htm")) {//取消订单
						msg = "订单取消成功";
					} else {
						msg = "申请退单成功";	
					}
					result = TaskResult.OK;							
				} else {
					result = TaskResult.FAILED;
				}
		} else {
			msg = mContext.getResources().getString(R.string.warn);
			result = TaskResult.FAILED;
		}
		return result;
	}

	
	
}
