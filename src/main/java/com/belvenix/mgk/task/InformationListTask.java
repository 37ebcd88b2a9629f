/*
 * Posts the request to the jiekou_login string resource plus method, parses the reply into a
 * Respones and its data into an IndexInfoListXML, and reports OK when the server message is blank.
 * All fields are public, so callers can read them directly or through the getters.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.IndexInfoListXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

public class InformationListTask extends GenericTask {

	public RequestXML mRequestDto;
	public IndexInfoListXML mIndexInfoListXML;
	public Context mContext;
	public String msg;
	public String method;

	public InformationListTask(Context mContext, RequestXML requestXML,
			String method) {
		this.mContext = mContext;
		mRequestDto = requestXML;
		this.method = method;
	}

	public IndexInfoListXML getIndexInfoListXML() {
		return mIndexInfoListXML;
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
		Respones mRespones;
		// Only a reply equal to the text "null" takes the warn branch; any other reply, including
		// an empty one, is parsed.
		if (!post.equals("null")) {
			mRespones = XmlUtil.toBean(post, Respones.class);
			msg = mRespones.getMsg();
			mIndexInfoListXML = XmlUtil.toBean(mRespones.getDataInfo(),
					IndexInfoListXML.class);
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
