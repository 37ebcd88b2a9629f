/*
 * Background task, built from a TravelReservationActivity, that posts a guide-information query
 * and parses the reply into a GuideInfoList. For a nonblank reply, _doInBackground parses a
 * Respones, stores its message and data, and reports OK only when that message is blank. A blank
 * reply fails with the R.string.warn text. Callers read getMsg and getGuideInfoList once the task
 * completes.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.TravelReservationActivity;
import com.belvenix.mgk.dto.GuideInfoList;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 查询导游信息
 * 
 */
public class CommonGuidesTask extends GenericTask {

	private RequestXML mRequestDto;
	public String msg;
	/**
	 * This field is public as well as exposed through getGuideInfoList.
	 */
	public GuideInfoList mGuideInfoList;
	private Context mContext;
	private String method;

	public String getMsg() {
		return msg;
	}

	public GuideInfoList getGuideInfoList() {
		return mGuideInfoList;
	}

	public CommonGuidesTask(TravelReservationActivity context,
			RequestXML httpRequestDto, String method) {
		this.mContext = context;
		this.mRequestDto = httpRequestDto;
		this.method = method;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String jsonResult = HttpPostUtil.post(
				mContext.getResources().getString(R.string.jiekou_login)
						+ method, mRequestDto);
		TaskResult taskResult = null;
		if (!StringUtil.isBlank(jsonResult)) {
			Respones mRespones = XmlUtil.toBean(jsonResult, Respones.class);
			msg = mRespones.getMsg();
			mGuideInfoList = XmlUtil.toBean(
					mRespones.getDataInfo(), GuideInfoList.class);
			// The result follows the message, not the response code: any nonblank message means
			// FAILED even though the guide list was parsed.
			if (StringUtil.isBlank(msg)) {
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
