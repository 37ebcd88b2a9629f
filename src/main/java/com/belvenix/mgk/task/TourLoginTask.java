/*
 * Logs an agent in by posting the request document to the jiekou_login base plus the method path
 * and parsing the reply's data section into an AgentInfo. The outcome depends on that parse, not
 * on a response code, and getmsg and getAgentInfo expose what _doInBackground stored.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.AgentInfo;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

public class TourLoginTask extends GenericTask {
	private Context mContext;
	private String  method;
	private RequestXML mRequestDto;
	private AgentInfo mAgentInfo;
	private String msg;
	
	
	

	public TourLoginTask(Context context, RequestXML httpRequestDto,
			String method) {
		super();
		this.mRequestDto = httpRequestDto;
		mContext = context;
		this.method = method;
	}
	
	public String getmsg() {
		return msg;
	}




	public AgentInfo getAgentInfo(){
		return mAgentInfo;
		
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... arg0) {
		
		String responseXML=HttpPostUtil.post(mContext.getResources().getString(R.string.jiekou_login)+method, mRequestDto);
		TaskResult result;
		if (!StringUtil.isBlank(responseXML)) {
			Respones mRespones = XmlUtil.toBean(responseXML, Respones.class);
			msg=mRespones.getMsg();
			mAgentInfo = XmlUtil.toBean(mRespones.getDataInfo(), AgentInfo.class);
			// Success is judged only by whether an AgentInfo came out of the data section; the
			// server message is kept in both cases.
			if (mAgentInfo !=null){
				result = TaskResult.OK;
			}else{
				result = TaskResult.FAILED;
				
			}
		} else {
			msg = mContext.getResources().getString(R.string.warn);
			result = TaskResult.FAILED;
		}
		return result;
	}

}
