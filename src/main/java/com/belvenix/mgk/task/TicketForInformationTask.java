/*
 * Posts a change of contact information and reports the outcome. The reply is parsed into
 * Respones, and success rests only on whether its data info is null. The server message read first
 * is then replaced by a fixed success or failure text, and the code is never read.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.ChangeLinkInfoActivity;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 修改信息
 * 
 */
public class TicketForInformationTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String method;
	public TicketForInformationTask(ChangeLinkInfoActivity context, RequestXML paramRequestXML, String method) {
		mContext = context;
		mRequestDto = paramRequestXML;
		this.method = method;
	}
	public String msg;
	public String getMsg() {
		return msg;
	}
	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		TaskResult taskResult;
		String urlString = mContext.getResources().getString(
				R.string.jiekou_login);
		String respone = HttpPostUtil.post(urlString+ method, mRequestDto);
		Respones respones = XmlUtil.toBean(respone, Respones.class);
		msg = respones.getMsg();
		// For example, a reply with code "1" and any non-null data info still gives OK and the
		// success text.
		if(respones.getDataInfo() == null)
		{
			msg = "修改失败";
			taskResult = TaskResult.FAILED;
		}
		else
		{
			msg = "修改成功";
			taskResult = TaskResult.OK;
		}
		return taskResult;
	}
}
