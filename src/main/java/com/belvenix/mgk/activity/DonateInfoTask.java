/*
 * Background task that posts a prepared RequestXML to the address built from the jiekou_login
 * string resource plus the method name, then parses the reply. A reply with code "0" yields a
 * StaticInfoListXML and OK; other replies, or a blank body, yield FAILED with msg set. The caller
 * reads getStaticInfoListXML or getMsg after the task ends.
 */
package com.belvenix.mgk.activity;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.dto.StaticInfoListXML;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

public class DonateInfoTask extends GenericTask{

	private String method;
	private StaticInfoListXML mStaticInfoListXML = null;
	public StaticInfoListXML getStaticInfoListXML() {
		return mStaticInfoListXML;
	}
	public String msg;
	public String getMsg(){
		return msg;
	}
	private RequestXML mRequestDto;
	private Context mContext;
	
	public DonateInfoTask(WantToDonateActivity activity,
			RequestXML httpRequestDto, String methodName) {
		mContext=activity;
		mRequestDto=httpRequestDto;
		method=methodName;
	}
	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String url=mContext.getResources().getString(R.string.jiekou_login)+method;
		TaskResult result;
		// A blank body is treated as a network failure.
		String staticInfoLists=HttpPostUtil.post(url, mRequestDto);
		
		if(!StringUtil.isBlank(staticInfoLists)){
			Respones mRespones=XmlUtil.toBean(staticInfoLists, Respones.class);
			// Only code "0" counts as success; its dataInfo holds a second XML document, which is
			// parsed separately.
			if(mRespones.getCode().equals("0")){
				
				mStaticInfoListXML=XmlUtil.toBean(mRespones.getDataInfo(), StaticInfoListXML.class);
				
				result = TaskResult.OK;
			}else {
				msg=mRespones.getMsg();
				result = TaskResult.FAILED;
				
			}
		}else {
			msg=mContext.getResources().getString(R.string.netwrok_tishi);
			result = TaskResult.FAILED;
			
		}
		return result;
	}

}
