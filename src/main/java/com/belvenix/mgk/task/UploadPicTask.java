/*
 * Posts the request document to the jiekou_login base plus the method path and parses the reply's
 * data section into a Consumer. The results live in mConsumer and msg, which _doInBackground
 * writes and getmConsumer and getmsg read afterwards.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.PeopleCenterActivity;
import com.belvenix.mgk.dto.Consumer;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 上传头像
 *
 */

public class UploadPicTask  extends GenericTask {
	
	private Context mContext;
	private String method;
	private Consumer mConsumer;
	private RequestXML mRequestDto;
	private String msg;
	public Consumer getmConsumer() {
		return mConsumer;
	}

	public String getmsg() {
		return msg;
	}

	
	
	
	public UploadPicTask(PeopleCenterActivity peopleCenterActivity, RequestXML httpRequestDto, String method) {
		super();
		this.mContext = peopleCenterActivity;
		this.mRequestDto = httpRequestDto;
		this.method = method;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... arg0) {
		
		String responseXML=HttpPostUtil.post(mContext.getResources().getString(R.string.jiekou_login) + method, mRequestDto);
		TaskResult result;
		if (!StringUtil.isBlank(responseXML)) {
			Respones mRespones = XmlUtil.toBean(responseXML, Respones.class);
			 msg = mRespones.getMsg();		
			mConsumer = XmlUtil.toBean(mRespones.getDataInfo(), Consumer.class);
			// A blank server message means success, and any text means an error, yet mConsumer has
			// already been parsed and set in both cases.
			if(StringUtil.isBlank(msg))
				result = TaskResult.OK;
			else 
				result = TaskResult.FAILED;
		} else {
			// A blank reply is reported with the netwrok_tishi resource rather than the warn
			// resource that some sibling tasks use.
			msg = mContext.getResources().getString(R.string.netwrok_tishi);
			result = TaskResult.FAILED;
		}
		return result;
	}

}
