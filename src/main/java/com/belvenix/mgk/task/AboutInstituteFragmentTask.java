/*
 * Background task that posts a request to an address made of the R.string.jiekou_login resource
 * plus a method name, and turns the XML reply into an AboutMgkXML. _doInBackground parses the
 * reply into a Respones wrapper, keeps its message and parses its data part. Callers read getMsg
 * and getAboutMgkXML once the task has run. A blank message counts as success.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.AboutMgkXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 关于学会信息
 *
 */
public class AboutInstituteFragmentTask extends GenericTask {
	private RequestXML mRequestDto;
	private String msg;
	private AboutMgkXML aboutMgkXML;
	private Context mContext;
	private String method;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public AboutMgkXML getAboutMgkXML() {
		return aboutMgkXML;
	}

	/**
	 * The Context is used only to read string resources: the base address and the failure message.
	 */
	public AboutInstituteFragmentTask(Context context,
			RequestXML httpRequestDto, String method) {
		this.mRequestDto = httpRequestDto;
		this.mContext = context;
		this.method = method;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String jsonResult = HttpPostUtil.post(
				mContext.getResources().getString(R.string.jiekou_login)
						+ method, mRequestDto);
		TaskResult taskResult = null;

		// Only the literal text "null" counts as a failed post; any other reply is parsed as a
		// Respones.
		if (!jsonResult.equals("null")) {
			Respones mRespones = XmlUtil.toBean(jsonResult, Respones.class);
			msg = mRespones.getMsg();
			// The data part is parsed before the message is checked, so aboutMgkXML can be set
			// even when the result is FAILED.
			aboutMgkXML = XmlUtil.toBean(
					mRespones.getDataInfo(), AboutMgkXML.class);
			if (StringUtil.isBlank(msg)) {
				taskResult = TaskResult.OK;
			} else {
				taskResult = TaskResult.FAILED;
			}
		} else {
			// A failed post takes its message from R.string.warn and leaves aboutMgkXML unset.
			msg = mContext.getResources().getString(R.string.warn);
			taskResult = TaskResult.FAILED;
		}

		return taskResult;
	}

}
