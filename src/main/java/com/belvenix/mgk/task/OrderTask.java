/*
 * Fetches an order list by posting the request to the base URL plus the method name. The reply is
 * parsed into Respones, and its data info is then parsed into OrderInfoList. OK needs both
 * non-blank data info and code "0", so blank data info gives FAILED even when the code is "0". A
 * blank reply sets msg to the netwrok_tishi resource instead of a server message. The results stay
 * in fields for the getters to read.
 */
package com.belvenix.mgk.task;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.MyOrderActivity;
import com.belvenix.mgk.dto.OrderInfoList;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 订单获取
 */
public class OrderTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String method;
	/**
	 * Package-visible, and it stays null until a reply with non-blank data info has been parsed.
	 */
	OrderInfoList orderInfoList;
	public OrderInfoList getOrderList() {
		return orderInfoList;
	}

	public String getMsg() {
		return msg;
	}
	/**
	 * Holds the raw data-info XML, which is kept public next to the parsed list.
	 */
	public String datainfo;
	public String msg;
	public OrderTask(FragmentActivity context, RequestXML paramRequestXML, String method) {
		mContext = context;
		mRequestDto = paramRequestXML;
		this.method = method;
	}

	public OrderTask(MyOrderActivity context, RequestXML paramRequestXML, String method) {
		mContext = context;
		mRequestDto = paramRequestXML;
		this.method = method;
	}
	
	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		TaskResult taskResult;
		String urlString = mContext.getResources().getString(
				R.string.jiekou_login);
		String respone = HttpPostUtil.post(urlString + method, mRequestDto);
		if(!StringUtil.isBlank(respone))
		{
			Respones respones = XmlUtil.toBean(respone, Respones.class);
			msg = respones.getMsg();
			datainfo =  respones.getDataInfo();
			// The list is parsed before the code is checked, so a reply whose code is not "0" can
			// still leave a list behind.
			if(!StringUtil.isBlank(datainfo))
			{
				orderInfoList =  XmlUtil.toBean(datainfo, OrderInfoList.class);
				if(respones.getCode().equals("0"))//获取成功
				{
					taskResult = TaskResult.OK;
				}
				else
				{
					taskResult = TaskResult.FAILED;
				}
			}
			else
			{
				taskResult = TaskResult.FAILED;
			}
		}
		else
		{
			msg = mContext.getResources().getString(
					R.string.netwrok_tishi);
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}
}
