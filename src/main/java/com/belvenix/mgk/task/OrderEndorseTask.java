/*
 * Posts an endorse request and turns the reply code into a TaskResult. The URL is the jiekou_login
 * string resource with the method name appended. The reply XML is parsed into Respones, its code
 * picks the outcome, and msg keeps the text that the caller reads through getMsg after the task
 * has run.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.ChangeTicketsActivity;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 转签
 * 
 */
public class OrderEndorseTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String method;
	public OrderEndorseTask(ChangeTicketsActivity context, RequestXML paramRequestXML, String method) {
		mContext = context;
		mRequestDto = paramRequestXML;
		this.method = method;
	}
	private String msg;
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
		// A reply that does not parse into Respones gives FAILED with the warn resource text.
		if (respones == null) {
			msg = mContext.getResources().getString(R.string.warn);
			return TaskResult.FAILED;
		}
		// Only code "0" gives OK. Code "1" ends with the server's own message in msg. Any other
		// code gives FAILED with a fixed error text.
		if(respones.getCode().equals("0"))//成功
		{
			msg = "成功";
			taskResult = TaskResult.OK;
		}
		else if(respones.getCode().equals("1"))
		{
			msg = "失败";
			msg =  respones.getMsg();
			taskResult = TaskResult.FAILED;
		}
		else
		{
			msg = "异常";
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}
}
