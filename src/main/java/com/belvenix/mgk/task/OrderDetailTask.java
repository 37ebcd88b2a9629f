package com.belvenix.mgk.task;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.OrderDetail;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 订单详情
 * 
 */
public class OrderDetailTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String method;
	OrderDetail orderDetail;

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	public String getMsg() {
		return msg;
	}
	public String msg;
	public OrderDetailTask(FragmentActivity context, RequestXML paramRequestXML, String method) {
		mContext = context;
		mRequestDto = paramRequestXML;
		this.method = method;
	}
	
	public OrderDetailTask(Activity context, RequestXML paramRequestXML, String method) {
		mContext = context;
		mRequestDto = paramRequestXML;
		this.method = method;
	}
	
	
	/**
	 * Success is judged only by msg: any non-empty server message gives FAILED, whatever else came
	 * back. A reply that does not parse (no reply) is FAILED with the warn text. The URL is the
	 * base string resource with the method name appended.
	 */
	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String urlString = mContext.getResources().getString(
				R.string.jiekou_login);
		String respone = HttpPostUtil.post(urlString + method, mRequestDto);
		Respones respones = XmlUtil.toBean(respone, Respones.class);
		if (respones == null) {
			msg = mContext.getResources().getString(R.string.warn);
			return TaskResult.FAILED;
		}
		msg = respones.getMsg();
		// The order detail is parsed before the msg check, so getOrderDetail() can hold a value
		// even when the task failed.
		orderDetail =  XmlUtil.toBean(respones.getDataInfo(), OrderDetail.class);
		if(msg != null && !msg.equals(""))
		{
			return TaskResult.FAILED;
		}
		return TaskResult.OK;
	}
}
