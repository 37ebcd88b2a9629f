/*
 * Loads the traffic number list: it posts the request XML to the jiekou_login address with method
 * appended, reads the reply envelope, then parses its data part as a StaticInfoListXML. Callers
 * read getMsg and getStaticInfoList once the task has ended, and both fields are written only by
 * the background step.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.TrafficNumberCenterActivity;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.dto.StaticInfoListXML;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

public class TrafficNumberCenterTask extends GenericTask {
	private Context mContext;
	private String method;
	private RequestXML mRequestDto;
	/**
	 * Holds the server's own text, or the warn resource when the reply was blank.
	 */
	private String msg;
	/**
	 * Null until the task runs, and also when the data part is missing or cannot be read.
	 */
	private StaticInfoListXML mStaticInfoList;
	
	
	

	/**
	 * Only the activity's resources are used, so it is stored as a plain Context.
	 */
	public TrafficNumberCenterTask(	TrafficNumberCenterActivity context, RequestXML httpRequestDto,String method) {
		super();
		this.mRequestDto = httpRequestDto;
		mContext = context;
		this.method = method;
	}
	
	public String getMsg() {
		return msg;
	}




	public StaticInfoListXML getStaticInfoList(){
		return mStaticInfoList;
		
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... arg0) {
		
		String responseXML=HttpPostUtil.post(mContext.getResources().getString(R.string.jiekou_login)+method, mRequestDto);
		TaskResult result;
		// A blank or "null" reply skips parsing and reports the warn string as the message.
		if (!StringUtil.isBlank(responseXML)) {
			Respones mRespones = XmlUtil.toBean(responseXML, Respones.class);
			msg=mRespones.getMsg();
			// The list is parsed before the outcome is decided, so it can be set even when the
			// task fails.
			mStaticInfoList = XmlUtil.toBean(mRespones.getDataInfo(),StaticInfoListXML.class);
			// Success here means the server sent no message. Any non-blank msg marks failure, and
			// the response code is never consulted.
			if (StringUtil.isBlank(msg)){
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
