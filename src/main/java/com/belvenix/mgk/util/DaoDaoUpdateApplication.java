/*
 * Runs an update check: it builds a signed JSON request carrying this package name and its version
 * name, sends it through CheckUpdateDaoDaoTask to the update_server_host address, and reacts in
 * the listener. OK opens UpdateDialog with the version the task found, FAILED shows a toast only
 * when flag is set, and any other result shows a network-error toast. Each instance keeps at most
 * one running check.
 */
package com.belvenix.mgk.util;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.belvenix.cloudcheckpadhttputil.GsonParser;
import com.belvenix.cloudcheckpadhttputil.PortSignUtil;
import com.belvenix.cloudcheckpadhttputil.dto.ApkVersionManage;
import com.belvenix.cloudcheckpadhttputil.dto.HttpRequestDto;
import com.belvenix.cloudcheckpadhttputil.dto.UpdateHeader;
import com.belvenix.mgk.R;
import com.belvenix.mgk.task.CheckUpdateDaoDaoTask;
import com.belvenix.updateservice.service.UpdateDialog;
import com.belvenix.util.AsyncTask.GenericTask;
import com.belvenix.util.AsyncTask.TaskListener;
import com.belvenix.util.AsyncTask.TaskParams;
import com.belvenix.util.AsyncTask.TaskResult;
import com.belvenix.util.DeviceUtil;

/**
 * 应用内检查更新: 经更新服务查询, 有新版本时弹出与启动检查相同的下载对话框
 */
public class DaoDaoUpdateApplication {
	private Context mContext;
	private boolean flag = true;
	private CheckUpdateDaoDaoTask mCheckUpdateTask;

	public DaoDaoUpdateApplication(Context context, boolean flag) {
		mContext = context;
		this.flag = flag;
	}

	public void checkUpdata() {
		// A second call while the previous check is still RUNNING is dropped, so repeated calls do
		// not stack requests.
		if (mCheckUpdateTask != null
				&& mCheckUpdateTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		String version = DeviceUtil.getAppInfo(mContext).versionName;

		ApkVersionManage apv = new ApkVersionManage();
		apv.setPackName(mContext.getPackageName());
		apv.setVersion(version);
		UpdateHeader updateRequest = new UpdateHeader();
		updateRequest.setApkVersionManage(apv);

		HttpRequestDto request = new HttpRequestDto();
		request.setAppId(mContext.getResources().getString(R.string.update_app_id));
		request.setAppVer(version);
		request.setConsumerId("");
		// The version query travels as Gson JSON inside dataInfo, matching the "json" dataType set
		// below.
		request.setDataInfo(GsonParser.create().toJson(updateRequest));
		request.setDataType("json");
		request.setMethod("apkVersionManagePort");
		// The sign is made from the request as filled so far, so any field it covers must be set
		// above this line.
		request.setSign(PortSignUtil.makerSign(request));
		request.setSignType("md5");

		mCheckUpdateTask = new CheckUpdateDaoDaoTask(mContext, request,
				mContext.getResources().getString(R.string.update_server_host));
		mCheckUpdateTask.setListener(mUpdateAppListener);
		mCheckUpdateTask.execute(new TaskParams());
	}

	private TaskListener mUpdateAppListener = new TaskListener() {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (result.equals(TaskResult.OK)) {
				new UpdateDialog(mContext, R.style.dialog, mCheckUpdateTask.getAppVersion(),
						(Application) mContext.getApplicationContext()).show();
			} else if (result.equals(TaskResult.FAILED)) {
				// With flag false, an up-to-date result passes silently, and only the dialog or
				// the network-error toast can appear.
				if (flag) {
					ToastUtil.showShortToast(mContext, "应用程序已是最新!");
				}
			} else {
				ToastUtil.showShortToast(mContext, "网络错误或者服务器没有反应");
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onCancelled(GenericTask task) {
		}
	};
}
