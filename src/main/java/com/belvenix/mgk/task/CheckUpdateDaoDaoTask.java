/*
 * Background task that fetches app version information through HttpConnectApi and parses the
 * reply's data part with Gson into an ApkVersionManage. _doInBackground has three outcomes: no
 * response gives IO_ERROR, data that parses to null gives FAILED, and a parsed object gives OK.
 * The server address comes from the constructor rather than from a string resource. getAppVersion
 * returns the parsed object afterward.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvenix.cloudcheckpadhttputil.GsonParser;
import com.belvenix.cloudcheckpadhttputil.HttpConnectApi;
import com.belvenix.cloudcheckpadhttputil.dto.ApkVersionManage;
import com.belvenix.cloudcheckpadhttputil.dto.HttpRequestDto;
import com.belvenix.cloudcheckpadhttputil.dto.HttpResponseDto;
import com.belvenix.util.AsyncTask.GenericTask;
import com.belvenix.util.AsyncTask.TaskParams;
import com.belvenix.util.AsyncTask.TaskResult;

import java.lang.reflect.Type;

/**
 * 检查更新
 */
public class CheckUpdateDaoDaoTask extends GenericTask {
	/**
	 * This task uses GenericTask and TaskResult from com.belvenix.util.AsyncTask, not this
	 * package's.
	 */
	private HttpRequestDto mRequestDto;
	private ApkVersionManage mAppSoftManage;
	private Context mContext;
	/**
	 * The constructor overwrites this with its serverurl argument.
	 */
	private String mStrServerUrl = "";

	public CheckUpdateDaoDaoTask(Context context, HttpRequestDto httpRequestDto,
			String serverurl) {
		this.mRequestDto = httpRequestDto;
		this.mContext = context;
		this.mStrServerUrl = serverurl;
	}

	public ApkVersionManage getAppVersion() {
		return mAppSoftManage;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... arg0) {
		HttpResponseDto mHttpResponseDto = null;
		try {
			// Any exception is printed and swallowed instead of propagating, which leaves the
			// response null so the task reports IO_ERROR.
			mHttpResponseDto = HttpConnectApi.getResponseFromNet(mContext,
					mStrServerUrl, mRequestDto);
		} catch (Exception e) {
			e.printStackTrace();
		}

		TaskResult taskResult = null;
		if (mHttpResponseDto != null) {
			// TypeToken captures ApkVersionManage as a reflective Type for Gson; the anonymous
			// subclass is what records the type at runtime.
			Type type = new TypeToken<ApkVersionManage>() {
			}.getType();
			mAppSoftManage = GsonParser.create().fromJson(
					mHttpResponseDto.getDataInfo(), type);
			if (mAppSoftManage != null) {
				taskResult = TaskResult.OK;
			} else {
				taskResult = TaskResult.FAILED;
			}
		} else {
			taskResult = TaskResult.IO_ERROR;
		}
		return taskResult;
	}

}
