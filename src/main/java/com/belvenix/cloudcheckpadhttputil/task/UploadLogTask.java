/*
 * Background task that posts one UploadLogRequest to the given server URL through HttpConnectApi.
 * The reply content is not kept: a non-null result means OK, and a null result or any exception
 * means IO_ERROR, so the caller cannot tell a thrown error from a null reply.
 */
package com.belvenix.cloudcheckpadhttputil.task;

import android.content.Context;

import com.belvenix.cloudcheckpadhttputil.HttpConnectApi;
import com.belvenix.cloudcheckpadhttputil.dto.UploadLogRequest;
import com.belvenix.util.AsyncTask.GenericTask;
import com.belvenix.util.AsyncTask.TaskParams;
import com.belvenix.util.AsyncTask.TaskResult;

/**
 * 上传一条终端日志: 有应答为 OK, 否则 IO_ERROR
 */
public class UploadLogTask extends GenericTask {
	private Context mContext;
	private UploadLogRequest mRequest;
	private String mStrServerUrl;

	public UploadLogTask(Context context, UploadLogRequest request, String serverurl) {
		this.mContext = context;
		this.mRequest = request;
		this.mStrServerUrl = serverurl;
	}

	public UploadLogRequest getRequest() {
		return mRequest;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		try {
			// Exceptions are printed and fall through to IO_ERROR instead of reaching the caller.
			if (HttpConnectApi.getDataInfoFromNet(mContext, mStrServerUrl, mRequest) != null) {
				return TaskResult.OK;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return TaskResult.IO_ERROR;
	}
}
