/*
 * Fetches a static information list for a fragment activity. A non-blank reply is parsed into
 * Respones: its message is kept, and its data info is parsed into StaticInfoListXML. Code "0"
 * gives OK and any other code gives FAILED. A blank reply gives FAILED with the netwrok_tishi
 * resource text. Callers read the list through getStaticInfoListXML and the text through msg().
 */
package com.belvenix.mgk.task;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.dto.StaticInfoListXML;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 静态信息列表
 * 
 */
public class StaticInfoXMLTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String method;
	public StaticInfoListXML mStaticInfoListXML;
	public StaticInfoListXML getStaticInfoListXML() {
		return mStaticInfoListXML;
	}

	public String msg;
	/**
	 * This accessor has the same name as the public field it returns, and Java allows the two
	 * because one is a method and the other a field.
	 */
	public String msg() {
		return msg;
	}

	public StaticInfoXMLTask(FragmentActivity context, RequestXML paramRequestXML, String method) {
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
		if(!StringUtil.isBlank(respone))
		{
			Respones respones = XmlUtil.toBean(respone, Respones.class);
			msg = respones.getMsg();
			// The list is parsed before the code check, so on FAILED it still holds whatever the
			// reply carried.
			mStaticInfoListXML = XmlUtil.toBean(respones.getDataInfo(), StaticInfoListXML.class);
			if(respones.getCode().equals("0"))
			{
				taskResult = TaskResult.OK;
			}
			else
			{
				taskResult = TaskResult.FAILED;
			}
		}
		else
		{
			msg = mContext.getResources().getString(
					R.string.netwrok_tishi);
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}
}
