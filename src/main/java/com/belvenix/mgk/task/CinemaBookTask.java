/*
 * Posts a request document to the endpoint built from the jiekou_login string resource plus the
 * method path, and turns the XML reply into an Order and a message. Only _doInBackground writes
 * msg and mOrder, so getMsg and getOrder are meant to be read after it has run.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.SearchScreeningsActivity;
import com.belvenix.mgk.dto.Order;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.XmlUtil;

public class CinemaBookTask  extends GenericTask {
	
	private Context mContext;
	private String method;
	private RequestXML mRequestDto;
	public String msg;
	Order mOrder;
	
	
	

	public CinemaBookTask(SearchScreeningsActivity context,
			RequestXML httpRequestDto, String method) {
		super();
		mContext = context;
		this.mRequestDto = httpRequestDto;
		this.method = method;
	}



	public String getMsg() {
		return msg;
	}
	
	
public Order getOrder(){	
	return mOrder;
}

	/* (non-Javadoc)
	 * @see com.belvenix.mgk.task.GenericTask#_doInBackground(com.belvenix.mgk.task.TaskParams[])
	 */
	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		
		String	responseXML=HttpPostUtil.post(mContext.getResources().getString(R.string.jiekou_login)+method, mRequestDto);			
		TaskResult result;
		// Only the literal text "null" counts as no reply here; any other string goes to the XML
		// parser.
		if(!responseXML.equals("null")){		
			Respones mRespones = XmlUtil.toBean(responseXML, Respones.class);
			msg = mRespones.getMsg();
				mOrder = XmlUtil.toBean(mRespones.getDataInfo(), Order.class);	
				// An empty or absent server message means success, and any message text means
				// FAILED, though mOrder is parsed in both cases.
				if(msg == null || msg.equals(""))				
				result=TaskResult.OK;
				else
					result=TaskResult.FAILED;
				
		} else {			
			msg=mContext.getResources().getString(R.string.warn);			
			result=TaskResult.FAILED;			
		}
		return result;
	}
	
	

}
