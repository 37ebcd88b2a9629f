/*
 * Posts the request document to the jiekou_login base address plus the method path and, when the
 * reply's code is zero, parses its data section into a PageAreaDetailListXML1. On failure msg
 * holds either the server message or, for a blank reply, the netwrok_tishi resource text, for the
 * caller to read after _doInBackground finishes.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.PageAreaDetailListXML1;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 景区门票   任务
 * 
 * */
public class TicketInfoTask  extends GenericTask{
	
	private Context mContext;
	private String method;
	private RequestXML mRequestDto;
	public String msg;
	private PageAreaDetailListXML1 mPageAreaDetailListXML1;
	
	public TicketInfoTask(BaseActivity context,RequestXML httpRequestDto,String method){
		mContext=context;
		this.mRequestDto = httpRequestDto;
		this.method=method;
		
	}
	
	
	
	public String getMsg() {
		return msg;
	}



	public PageAreaDetailListXML1 getmPageAreaDetailListXML(){
		return mPageAreaDetailListXML1;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... arg0) {
		
		String responseXML=HttpPostUtil.post(mContext.getResources().getString(R.string.jiekou_login) + method, mRequestDto);
		TaskResult result;
		if (!StringUtil.isBlank(responseXML)) {
			Respones mRespones = XmlUtil.toBean(responseXML, Respones.class);
			 // Code "0" is the success test, and the data section is parsed only then, so
			 // mPageAreaDetailListXML1 stays null after a failed call and msg stays null after a
			 // successful one.
			 if(mRespones.getCode().equals("0")){
				 mPageAreaDetailListXML1 = XmlUtil.toBean(mRespones.getDataInfo(), PageAreaDetailListXML1.class);
					result = TaskResult.OK;
			 } else {
				 msg=mRespones.getMsg();
				 result = TaskResult.FAILED;
			 }
		} else {
			msg = mContext.getResources().getString(R.string.netwrok_tishi);
			result = TaskResult.FAILED;
		}
		return result;
	}
	

}
