/*
 * Runs one update check for each start. checkAppUpdate sends a signed request with this package's
 * name and versionName through a CheckUpdateTask. mUpdateAppListener then handles the result and
 * calls stopSelf. An OK result opens an UpdateDialog holding the version the task found. A FAILED
 * result shows an up-to-date toast only when a start passed isShow=false. mCheckUpdateTask keeps
 * the last task so that a start during a running check is ignored and onDestroy can cancel it.
 */
package com.belvenix.updateservice.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.Toast;

import com.belvenix.cloudcheckpadhttputil.GsonParser;
import com.belvenix.cloudcheckpadhttputil.PortSignUtil;
import com.belvenix.cloudcheckpadhttputil.dto.ApkVersionManage;
import com.belvenix.cloudcheckpadhttputil.dto.HttpRequestDto;
import com.belvenix.cloudcheckpadhttputil.dto.UpdateHeader;
import com.belvenix.cloudcheckpadhttputil.task.CheckUpdateTask;
import com.belvenix.updateservice.R;
import com.belvenix.util.AsyncTask.GenericTask;
import com.belvenix.util.AsyncTask.TaskListener;
import com.belvenix.util.AsyncTask.TaskParams;
import com.belvenix.util.AsyncTask.TaskResult;
import com.belvenix.util.DeviceUtil;

public class CheckUpdateService extends Service {

	public static String TAG = CheckUpdateService.class.getSimpleName();
	private CheckUpdateTask mCheckUpdateTask;
	public String UPDATE = "com.belvenix.cloudcheck.BROADCASTRECEIVER";
	private static ApkVersionManage mAppSoftManage;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A null intent, or one without the isShow extra, counts as true. flag is written only
			// when the extra is false, and a later start without the extra leaves it as it was.
			if (intent == null || intent.getBooleanExtra("isShow", true)) {
				checkAppUpdate();

			} else {
				flag = intent.getBooleanExtra("isShow", true);
				checkAppUpdate();
			}
		} catch (Exception e) {
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (mCheckUpdateTask != null
				&& mCheckUpdateTask.getStatus() == AsyncTask.Status.RUNNING) {
			mCheckUpdateTask.cancel(true);
		}
		super.onDestroy();
	}

	public void showUpdateNotification() {

		// Reads the version from the last task, so checkAppUpdate must have run and finished
		// before this is called.
		mAppSoftManage = mCheckUpdateTask.getAppVersion();

		Intent resultIntent = new Intent(getApplicationContext(),
				UpdateActivity.class);
		resultIntent.putExtra(UpdateActivity.UPDATEVERSIONKEY,
				mAppSoftManage);

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher,
				getResources().getString(R.string.activity_has_update),
				System.currentTimeMillis());
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				resultIntent, 0);
		notification.setLatestEventInfo(
				this,
				getResources().getString(R.string.app_name)
						+ mAppSoftManage.getVersion(), mAppSoftManage.getInfo(),
				contentIntent);
		// The drawable id is also the notification id, so a second notification replaces the
		// first; UpdateActivity cancels all notifications when it opens.
		notificationManager.notify(R.drawable.ic_launcher, notification);

		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context. It is
		// added only after the PendingIntent was built from the same intent.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		resultIntent.putExtra("name", "app");
		startActivity(resultIntent);
	}

	/**
	 * When false, a FAILED result shows the up-to-date toast; it stays true unless a start passes
	 * isShow=false.
	 */
	private boolean flag = true;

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
				mAppSoftManage = mCheckUpdateTask.getAppVersion();
				UpdateDialog updateDialog = new UpdateDialog(
						getApplicationContext(), R.style.dialog,
						mAppSoftManage, getApplication());
				// TYPE_SYSTEM_ALERT lets the dialog show without an activity window, since the
				// service context has none.
				updateDialog.getWindow().setType(
						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				updateDialog.show();
			} else if (result.equals(TaskResult.FAILED)) {
				if (!flag) {
					showNothing();
				}
			} else {
				Toast.makeText(getApplicationContext(), "网络错误或者服务器电商没有反应", Toast.LENGTH_LONG)
						.show();
			}
			// Runs for every result, so the service stops after each single check.
			stopSelf();
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onCancelled(GenericTask task) {

		}
	};

	protected void showNothing() {
		Toast.makeText(getApplicationContext(), "应用程序已是最新!", Toast.LENGTH_LONG).show();
	}

	/*
	 * 版本更新检测
	 */
	public void checkAppUpdate() {

		// Returns while a check is in flight so two tasks never run at once; a finished or
		// cancelled task is replaced.
		if (mCheckUpdateTask != null
				&& mCheckUpdateTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		HttpRequestDto request = new HttpRequestDto();
		UpdateHeader updateRequest = new UpdateHeader();

		String version = DeviceUtil
				.getAppInfo(CheckUpdateService.this).versionName;

		String appid = getResources().getString(R.string.update_app_id);

		ApkVersionManage apv = new ApkVersionManage();
		apv.setPackName(getApplicationContext().getPackageName());
		apv.setVersion(version);

		updateRequest.setApkVersionManage(apv);

		request.setAppId(appid);
		request.setAppVer(version);
		request.setConsumerId("");
		// dataInfo is the JSON of an UpdateHeader holding the package name and the current
		// versionName.
		request.setDataInfo(GsonParser.create().toJson(updateRequest));
		request.setDataType("json");
		request.setMethod("apkVersionManagePort");
		// The sign is computed from the request as filled so far, so a field changed after this
		// line is not covered by it.
		request.setSign(PortSignUtil.makerSign(request));
		request.setSignType("md5");

		mCheckUpdateTask = new CheckUpdateTask(this, request,
				getResources().getString(R.string.update_server_host));
		mCheckUpdateTask.setListener(mUpdateAppListener);
		TaskParams tp = new TaskParams();
		mCheckUpdateTask.execute(tp);
	}
}
