/*
 * Fetches tour content for the screen that uses it. The reply is parsed into Respones, and its
 * data info is parsed into TakeYouPlayXMLs. A blank server message gives OK. A non-blank message
 * gives FAILED with the generic warn text put in its place. A reply equal to the literal string
 * "null" counts as no reply and also gives the warn text.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.dto.TakeYouPlayXMLs;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 带你游莫高
 */
public class TakeYouMogaoTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String method ;
	private String msg;
	private TakeYouPlayXMLs mYouPlayXML;
	public String getMsg() {
		return msg;
	}
	public TakeYouPlayXMLs getmYouPlayXML() {
		return mYouPlayXML;
	}

	public TakeYouMogaoTask(Context context, RequestXML paramRequestXML,
			String method) {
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
		if(!respone.equals("null"))
		{
			Respones respones = XmlUtil.toBean(respone, Respones.class);
			msg = respones.getMsg();
			// This is parsed before msg is checked, so the field is assigned on failing replies
			// too.
			mYouPlayXML	= XmlUtil.toBean(respones.getDataInfo(), TakeYouPlayXMLs.class);
			if(StringUtil.isBlank(msg))
			{
				taskResult = TaskResult.OK;
			}
			else
			{
				// The server text is thrown away here, so on failure callers only ever see the
				// warn resource.
				msg = mContext.getResources().getString(R.string.warn);
				taskResult = TaskResult.FAILED;
			}
		}
		else
		{
			msg = mContext.getResources().getString(R.string.warn);
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	} 
}
