/*
 * Fetches the travel notes index for TravelNotesFragment: it posts the request XML to the
 * jiekou_login address with method appended, reads the reply envelope and parses its data part as
 * an IndexInfoListXML. msg and mIndexInfoListXML hold the outcome only after the background step
 * returns.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.IndexInfoListXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.fragment.TravelNotesFragment;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 旅游资讯
 */
public class TravelRaiderTask extends GenericTask {
	public Context mContext;//上下文环境
	public RequestXML mRequestDto;//请求数据的实体类
	public String method;//接口方法
	public String msg;//返回提示信息
	/**
	 * Null before the task runs, and whenever the data part is missing or cannot be parsed.
	 */
	public IndexInfoListXML mIndexInfoListXML;

	public String getMsg() {
		return msg;
	}

	public IndexInfoListXML getIndexInfoListXML() {
		return mIndexInfoListXML;
	}

	/**
	 * The context comes from the fragment's host activity at construction time, so the fragment
	 * should already be attached.
	 */
	public TravelRaiderTask(TravelNotesFragment travelNotesFragment,
			RequestXML paramRequestXML, String method) {
		mContext = travelNotesFragment.getActivity();
		mRequestDto = paramRequestXML;
		this.method = method;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		TaskResult taskResult;
		String urlString = mContext.getResources().getString(
				R.string.jiekou_login);
		// The URL is the jiekou_login resource followed directly by method, with no separator
		// added here.
		String respone = HttpPostUtil.post(urlString + method, mRequestDto);
		// Only the literal text "null" is treated as no response. In that case msg becomes the
		// warn string and nothing is parsed.
		if (!respone.equals("null")) {
			Respones respones = XmlUtil.toBean(respone,
					Respones.class);

			msg = respones.getMsg();
			// Parsed before the outcome is chosen, so a failed reply can still carry a list.
			mIndexInfoListXML = XmlUtil.toBean(
					respones.getDataInfo(), IndexInfoListXML.class);
			// A blank msg means OK. Any message from the server means FAILED and is kept for
			// display.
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
