/*
 * Background task that posts a request to the jiekou_login resource address plus a method name,
 * and parses the XML reply into a CaveInfoListXML. There are two constructors, for
 * BoutiqueActivity and for FragmentActivity, and both store the same three values; the activity is
 * only used to look up string resources. After _doInBackground runs, callers read getMsg and
 * getCaveInfoListXML. A null or empty message yields OK.
 */
package com.belvenix.mgk.task;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.BoutiqueActivity;
import com.belvenix.mgk.dto.CaveInfoListXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 香港特色
 */
public class BoutiqueTask extends GenericTask {

	/**
	 * These fields are public, so callers can read or replace them directly as well as through the
	 * getters.
	 */
	public RequestXML mRequestDto;
	public String msg;
	public CaveInfoListXML mCaveInfoListXML;
	public Context mContext;
	public String method;

	public String getMsg() {
		return msg;
	}

	public CaveInfoListXML getCaveInfoListXML() {
		return mCaveInfoListXML;
	}

	public BoutiqueTask(BoutiqueActivity context, RequestXML httpRequestDto,
            String method) {
        this.mRequestDto = httpRequestDto;
        this.mContext = context;
        this.method = method;
    }
	public BoutiqueTask(FragmentActivity context,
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
		// A reply equal to the text "null" is treated as a network failure; anything else is
		// parsed as a Respones.
		if (!jsonResult.equals("null")) {
			Respones mRespones = XmlUtil.toBean(jsonResult, Respones.class);
			msg = mRespones.getMsg();
			mCaveInfoListXML = XmlUtil.toBean(
					mRespones.getDataInfo(), CaveInfoListXML.class);
			// Success is judged by the message, not by a code. For example, msg "" gives OK, while
			// any nonempty text gives FAILED even though the list data has already been parsed.
			if (msg == null || msg.equals("")) {
				taskResult = TaskResult.OK;
			} else {
				taskResult = TaskResult.FAILED;
			}
		} else {
			// On failure the message comes from R.string.warn and mCaveInfoListXML is left as it
			// was.
			msg = mContext.getResources().getString(R.string.warn);
			taskResult = TaskResult.FAILED;
		}

		return taskResult;
	}

}
