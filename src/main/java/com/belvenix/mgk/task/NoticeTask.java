/*
 * Posts the request to the jiekou_login string resource plus method and, when the reply code is
 * "0", parses its data into a StaticInfoListXML. StringTime then reads the first entry of that
 * list and returns the first ten characters of its creation time. It is only meaningful after an
 * OK run with at least one entry.
 */
package com.belvenix.mgk.task;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.dto.StaticInfoListXML;
import com.belvenix.mgk.dto.StaticInfoXML;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 通知task
 * 
 *
 */
public class NoticeTask extends GenericTask {

	private RequestXML mRequestDto;
	private StaticInfoListXML staticInfoListXML;
	private Context mContext;
	private String msg;
	private String method;
	Respones mRespones;

	public NoticeTask(FragmentActivity context, RequestXML requestXML,
			String method) {
		mRequestDto = requestXML;
		mContext = context;
		this.method = method;
	}

	public StaticInfoListXML getStaticInfoListXML() {
		return staticInfoListXML;
	}

	public String StringTime() {
		StaticInfoXML staticListXMLS = staticInfoListXML
				.getStaticInfo()
				.get(0);
		// substring(0, 10) needs a create time of at least ten characters; longer values are cut
		// to their first ten.
		String time = staticListXMLS.getCreateTime().substring(0, 10);
		return time;

	}

	public String getMsg() {
		return msg;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String post = HttpPostUtil.post(mContext.getResources().getString(
				R.string.jiekou_login)
				+ method, mRequestDto);
		TaskResult taskResult = null;

		if (!StringUtil.isBlank(post)) {
			mRespones = XmlUtil.toBean(post, Respones.class);
			msg = mRespones.getMsg();
			// staticInfoListXML is only replaced on code "0"; on FAILED it keeps the list from any
			// earlier run.
			if (mRespones
				.getCode()
				.equals("0")) {
				staticInfoListXML = XmlUtil.toBean(mRespones.getDataInfo(),
					StaticInfoListXML.class);
				taskResult = TaskResult.OK;
			} else {
				taskResult = TaskResult.FAILED;
			}
		} else {
			msg = mContext.getResources().getString(R.string.warn);
			taskResult = TaskResult.FAILED;
		}

		return taskResult;
	}

}
