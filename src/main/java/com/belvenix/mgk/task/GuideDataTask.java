/*
 * Posts a request to jiekou_login plus method for TravelReservationActivity and reads the guide
 * information from the reply's dataInfo. Unlike BackPasswordTask, the outcome is decided by the
 * server message and not by whether parsing produced an object. msg and mGuideInfo are public
 * fields as well as having getters, and they are read after the task ends.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.TravelReservationActivity;
import com.belvenix.mgk.dto.GuideInfo;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 获取导游信息
 * 
 */
public class GuideDataTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	private String method;
	public String msg;
	public GuideInfo mGuideInfo;

	public String getMsg() {
		return msg;
	}

	public GuideInfo getGuideInfo() {
		return mGuideInfo;
	}

	public GuideDataTask(TravelReservationActivity travelReservationActivity,
			RequestXML requestXML, String method) {
		mContext = travelReservationActivity;
		mRequestDto = requestXML;
		this.method = method;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String post = HttpPostUtil.post(mContext.getResources().getString(
				R.string.jiekou_login)
				+ method, mRequestDto);
		Respones mRespones;
		// Only the literal reply "null" takes the failure branch here; any other text, blank
		// included, is parsed.
		if (!post.equals("null")) {
			// If the reply is not a readable envelope, the exception reaches GenericTask and the
			// task ends FAILED with msg still unset.
			mRespones = XmlUtil.toBean(post, Respones.class);
			msg = mRespones.getMsg();
			mGuideInfo = XmlUtil.toBean(mRespones.getDataInfo(),
					GuideInfo.class);
			// Success means the server sent no message. The GuideInfo is set from the reply even
			// when this check fails.
			if (msg == null || msg.equals("")) {
				return TaskResult.OK;
			} else {
				return TaskResult.FAILED;
			}
		} else {
			// Only the "null" text from HttpPostUtil, meaning the post itself failed, puts the
			// warn resource in msg.
			msg = mContext.getResources().getString(R.string.warn);
			return TaskResult.FAILED;
		}
	}
}
