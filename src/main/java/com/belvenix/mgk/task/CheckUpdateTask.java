/*
 * Background task that posts a version-check request and interprets the reply code.
 * _doInBackground starts from FAILED; for a nonblank reply it parses a Respones. Code "0" parses
 * the data into an AppVersion, code "2" keeps the server message but still reports OK, and code
 * "1" reports FAILED with that message. Callers read getMsg and getAppVersion; after code "2" the
 * AppVersion stays null.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.AppVersion;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 检查更新
 * 
 */
public class CheckUpdateTask extends GenericTask {
	private RequestXML mRequestDto;
	public String msg;
	public AppVersion mAppVersion;
	private Context mContext;
	private String method;

	public CheckUpdateTask(Context context, RequestXML httpRequestDto,
			String method) {
		this.mRequestDto = httpRequestDto;
		this.mContext = context;
		this.method = method;
	}

	public String getMsg() {
		return msg;
	}

	public AppVersion getAppVersion() {
		return mAppVersion;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String jsonResult = HttpPostUtil.post(
				mContext.getResources().getString(R.string.jiekou_login)
						+ method, mRequestDto);
		// The FAILED default covers any code other than "0", "1" or "2", and in that case msg is
		// left unset.
		TaskResult taskResult = TaskResult.FAILED;
		if (!StringUtil.isBlank(jsonResult)) {
			Respones mRespones = XmlUtil.toBean(jsonResult, Respones.class);
			if (mRespones.getCode().equals("0")) {
				mAppVersion = XmlUtil.toBean(
						mRespones.getDataInfo(), AppVersion.class);
				taskResult = TaskResult.OK;
			} else if (mRespones.getCode().equals("2")) {
				msg = mRespones.getMsg();
				taskResult = TaskResult.OK;
			} else if (mRespones.getCode().equals("1")) {
				msg = mRespones.getMsg();
				taskResult = TaskResult.FAILED;
			}
		} else {
			// A blank reply takes its message from R.string.netwrok_tishi.
			msg = mContext.getResources().getString(R.string.netwrok_tishi);
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}
}
