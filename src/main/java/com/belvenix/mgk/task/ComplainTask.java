/*
 * Posts the stored RequestXML to the jiekou_login string resource joined with method, parses the
 * XML reply into a Respones and then its data into a ComplaintInfoXML. The caller builds the task
 * and runs it, then reads getMsg and getmComplaintInfoXML, which are filled only once
 * _doInBackground has run.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.ComplainActivity;
import com.belvenix.mgk.dto.ComplaintInfoXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 投诉task
 * 
 *
 */
public class ComplainTask extends GenericTask {

	private RequestXML mRequestDto;
	private ComplaintInfoXML mComplaintInfoXML;
	private Context mContext;
	private String msg;
	private String method;

	public ComplaintInfoXML getmComplaintInfoXML() {
		return mComplaintInfoXML;
	}

	public String getMsg() {
		return msg;
	}

	public ComplainTask(ComplainActivity context, RequestXML requestXML,
			String method) {
		mRequestDto = requestXML;
		mContext = context;
		this.method = method;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String post = HttpPostUtil.post(mContext.getResources().getString(
				R.string.jiekou_login)
				+ method, mRequestDto);
		TaskResult taskResult = null;
		if (!StringUtil.isBlank(post)) {
			Respones mRespones = XmlUtil.toBean(post, Respones.class);
			msg = mRespones.getMsg();
			mComplaintInfoXML = XmlUtil.toBean(mRespones.getDataInfo(),
					ComplaintInfoXML.class);
			// Success rests only on the data parsing to a ComplaintInfoXML. A non-empty msg from
			// the server does not turn the result into FAILED.
			if (mComplaintInfoXML != null) {
				return TaskResult.OK;
			} else {
				return TaskResult.FAILED;
			}
		} else {
			msg = mContext.getResources().getString(R.string.warn);
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}

}
