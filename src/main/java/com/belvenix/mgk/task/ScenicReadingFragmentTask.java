/*
 * Fetches scenic-spot guide content. The reply is parsed into Respones, and its data info is
 * parsed into ScenicReadingInfos. A blank server message means OK. Any non-blank server message is
 * replaced by the generic warn text, so the caller never sees the server's wording. A reply equal
 * to the literal string "null" counts as no reply and also gives the warn text.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.dto.ScenicReadingInfos;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 景点攻略
 */
public class ScenicReadingFragmentTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String method ;
	private String msg;
	private ScenicReadingInfos mScenicReadingInfo;
	public String getMsg() {
		return msg;
	}
	public ScenicReadingInfos getmScenicReadingInfo() {
		return mScenicReadingInfo;
	}

	public ScenicReadingFragmentTask(Context context, RequestXML paramRequestXML,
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
			// This is assigned before msg is checked, so the field can hold parsed content even
			// when the result is FAILED.
			mScenicReadingInfo = XmlUtil.toBean(respones.getDataInfo(), ScenicReadingInfos.class);
			if(StringUtil.isBlank(msg))
			{
				taskResult = TaskResult.OK;
			}
			else
			{
				// This overwrites the server text just read, leaving the warn resource as the only
				// failure message.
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
