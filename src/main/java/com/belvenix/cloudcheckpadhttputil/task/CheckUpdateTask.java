package com.belvenix.cloudcheckpadhttputil.task;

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
 * 检查更新: 有新版本为 OK, 无新版本为 FAILED, 无应答为 IO_ERROR
 */
public class CheckUpdateTask extends GenericTask {
	private HttpRequestDto mRequestDto;
	private ApkVersionManage mAppSoftManage;
	private Context mContext;
	private String mStrServerUrl = "";

	public CheckUpdateTask(Context context, HttpRequestDto httpRequestDto,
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
			mHttpResponseDto = HttpConnectApi.getDataInfoFromNet1(mContext,
					mStrServerUrl, mRequestDto);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHttpResponseDto == null) {
			return TaskResult.IO_ERROR;
		}
		Type type = new TypeToken<ApkVersionManage>() {
		}.getType();
		mAppSoftManage = GsonParser.create().fromJson(
				mHttpResponseDto.getDataInfo(), type);
		return mAppSoftManage != null ? TaskResult.OK : TaskResult.FAILED;
	}
}
