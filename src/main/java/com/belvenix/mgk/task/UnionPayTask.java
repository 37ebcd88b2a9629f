/*
 * Submits a payment request by posting the request document to the jiekou_login base plus the
 * method path and parsing the reply's data section into an OrderInfoXML. getMsg and
 * getmOrderInfoXML return what _doInBackground stored.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.UnionPayPaymentActivity;
import com.belvenix.mgk.dto.OrderInfoXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

public class UnionPayTask  extends GenericTask {
	
	private Context mContext;
	private String method;
	private RequestXML mRequestDto;
	private String msg;
	private OrderInfoXML mOrderInfoXML;
	
	public UnionPayTask(UnionPayPaymentActivity context,RequestXML httpRequestDto,String method){
		mContext=context;
		this.mRequestDto = httpRequestDto;
		this.method=method;
		
	}
	
	
	
	public String getMsg() {
		return msg;
	}



	public OrderInfoXML getmOrderInfoXML(){
		return mOrderInfoXML;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... arg0) {
		
		String responseXML=HttpPostUtil.post(mContext.getResources().getString(R.string.jiekou_login) + method, mRequestDto);
		TaskResult result;
		if (!StringUtil.isBlank(responseXML)) {
			Respones mRespones = XmlUtil.toBean(responseXML, Respones.class);
			mOrderInfoXML = XmlUtil.toBean(mRespones.getDataInfo(), OrderInfoXML.class);
			msg=mRespones.getMsg();
			// Any non-blank reply counts as OK, with no check of code or message, so callers learn
			// of server-side errors only through msg or the parsed order.
			result = TaskResult.OK;
		} else {
			msg = mContext.getResources().getString(R.string.warn);
			result = TaskResult.FAILED;
		}
		return result;
	}
	

}
