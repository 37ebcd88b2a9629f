/*
 * Checks a server for a newer app version and, when there is one, guides the user through
 * downloading and installing it. checkAppUpdate builds a signed XML request and runs
 * CheckUpdateTask, whose listener shows a notice dialog when a version comes back. Accepting opens
 * a progress dialog and starts a worker thread that streams the APK to external storage. The
 * thread shares progress, cancelUpdate and mSavePath through fields and posts messages to
 * mHandler, which updates the dialog and then launches the package installer. getMD5Sign depends
 * on xstream and mAppVersionXML having been set by checkAppUpdate.
 */
package com.belvenix.mgk.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.AppVersion;
import com.belvenix.mgk.dto.AppVersionXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.CheckUpdateTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateApplication {
	// 下载更新
	private static final int DOWNLOND = 1;
	// 下载结束
	private static final int DOWNLOND_FINISH = 2;
	// 下载dialog
	private Dialog mDownloadDialog;

	private boolean isSetClick = false;
	private Context mContext;
	/**
	 * Request payload; getMD5Sign serializes this same object again, so the signature covers
	 * exactly what was sent.
	 */
	AppVersionXML mAppVersionXML;
	/**
	 * Static and shared by all instances, and replaced on every check.
	 */
	private static XStream xstream = null;
	// 进度
	private ProgressBar mProgress;
	// 百分比
	private TextView tv_Percent;
	// 下载进度
	private int progress;
	// 下载取消标记
	private boolean cancelUpdate = false;
	// 下载路径
	private String mSavePath;
	// app实体
	private AppVersion mAppSoftManage;
	// 通知相关
	private NotificationManager mNotificationManager;
	private Notification notification;

	/**
	 * When false, a successful check that finds no newer version shows no toast; failed checks
	 * show their message regardless.
	 */
	private boolean flag = true;

	public UpdateApplication(Context context) {
		mContext = context;
	}

	public UpdateApplication(Context context, boolean flag) {
		mContext = context;
		this.flag = flag;
	}

	public void checkUpdata() {
		checkAppUpdate(mContext, "appVersion.htm");
	}

	public boolean isNetWorkAvaiable(Context context) {
		ConnectivityManager cm;
		boolean online = false;
		try {
			cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// No active network, or any exception, leaves the result false.
			if (ni != null)
				online = ni.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return online;

	}

	private void notNetWork() {
		final StringBuffer sb = new StringBuffer();
		sb.append("网络不可用，更新失败！");
		Dialog dialog = new AlertDialog.Builder(mContext).setTitle("软件更新")
				.setMessage(sb.toString())// 设置内容
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				})
				.create();// 创建
		// 显示对话框
		dialog.show();
	}

	private CheckUpdateTask mCheckUpdateTask;
	/**
	 * A no-argument Handler binds to the looper of the thread building this object, so it must be
	 * built on the UI thread for the worker thread's messages to update views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case DOWNLOND:
				// 设置进度条
				mProgress.setProgress(progress);
				// 设置百分比
				tv_Percent.setText(progress + "%");
				// From 99 on, the percentage is replaced by the finished text.
				if (progress >= 99) {
					tv_Percent.setText("下载完成");
				}
				break;
			// Sent by the worker thread once read reports end of stream.
			case DOWNLOND_FINISH:
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * A new check starts only when no earlier task is still RUNNING, so repeated calls don't
	 * overlap.
	 */
	public void checkAppUpdate(Context context, String method) {
		if (mCheckUpdateTask == null
				|| mCheckUpdateTask.getStatus() != AsyncTask.Status.RUNNING) {
			RequestXML httpRequestDto = new RequestXML();

			// Rebuilt on every call; getMD5Sign later serializes with this instance.
			xstream = new XStream();
			String version = DeviceUtil.getAppInfo(context).versionName;

			mAppVersionXML = new AppVersionXML();

			mAppVersionXML.setVersion(version);

			mAppVersionXML.setAppType("0");

			xstream.processAnnotations(AppVersionXML.class);
			httpRequestDto.setDataInfo(XmlUtil.XMLHEADER
					+ xstream.toXML(mAppVersionXML));

			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(XmlUtil.getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// The sign is computed only after the trans time is set, because that time is part of
			// the signed string.
			httpRequestDto.setSign(getMD5Sign(context, httpRequestDto.getTransTime()));

			mCheckUpdateTask = new CheckUpdateTask(context, httpRequestDto,
					method);
			mCheckUpdateTask.setListener(mUpdateAppListener);
			TaskParams tp = new TaskParams();

			// The result arrives in mUpdateAppListener.onPostExecute.
			mCheckUpdateTask.execute(new TaskParams[] { tp });

		}

	}

	private TaskListener mUpdateAppListener = new TaskListener() {

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onPreExecute(GenericTask task) {

		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {// 结果解析

			// OK with a version shows the notice dialog; OK without one shows the task message
			// only when flag is set; any other result always shows it.
			if (result.equals(TaskResult.OK)) {

				mAppSoftManage = mCheckUpdateTask.getAppVersion();// 获取实体类
				if (mAppSoftManage != null) {
					showNoticeDialog();
				} else {
					if (flag) {
						Toast.makeText(mContext, mCheckUpdateTask.getMsg(),
								Toast.LENGTH_LONG).show();
					}
				}

			} else {
				Toast.makeText(mContext, mCheckUpdateTask.getMsg(),
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancelled(GenericTask task) {

		}

		@Override
		public String getName() {
			return null;
		}

	};

	// 显示更新信息对话框
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件更新");
		builder.setMessage(mAppSoftManage.getContent());
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 显示下载对话框
				showDownLoadDialog();
			}
		});
		// Postponing only dismisses; nothing is remembered, so the next check asks again.
		builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog noticaDialog = builder.create();
		noticaDialog.setCanceledOnTouchOutside(false);
		noticaDialog.show();
	}

	/**
	 * 显示下载dialog
	 */
	private void showDownLoadDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在更新");

		final LayoutInflater inflater = LayoutInflater.from(mContext);
		// The same layout feeds showNotifi's RemoteViews, so it must contain both tv_percent and
		// update_progress.
		View v = inflater.inflate(R.layout.softupdate_progress, null);

		tv_Percent = (TextView) v.findViewById(R.id.tv_percent);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);

		builder.setView(v);

		// Cancelling sets cancelUpdate, which the download loop checks after each chunk; it then
		// stops without sending the finish message, so no install starts.
		builder.setNegativeButton("取消更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 设置取消状态
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.setCanceledOnTouchOutside(false);
		mDownloadDialog.show();
		// 下载文件
		downloadAPK();
	}

	// 显示通知
	private void showNotifi() {
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		// 设置属性值
		notification.icon = R.drawable.ic_launcher;
		notification.when = System.currentTimeMillis();
		notification.tickerText = "开始下载";

		// 点击后自动清除
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// 使用remoteView 对应progressbar进度条效果
		RemoteViews view = new RemoteViews(mContext.getPackageName(),
				R.layout.softupdate_progress);
		view.setProgressBar(R.id.update_progress, 100, progress, false);
		view.setTextViewText(R.id.tv_percent, progress + "%");
		// 设置contentview
		notification.contentView = view;
		Intent intent = new Intent();
		PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent,
				0);
		notification.contentIntent = pIntent;
		// 显示通知
		mNotificationManager.notify(R.layout.softupdate_progress, notification);
	}

	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			// Prepares a looper on the worker thread; views are still updated only through
			// mHandler.
			Looper.prepare();
			try {
				// 判断是否上卡
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String sdpash = Environment.getExternalStorageDirectory()
							+ "/";
					mSavePath = sdpash + "莫高窟";
					AppVersion mAppSoftManage = mCheckUpdateTask
							.getAppVersion();
					// The download address is the server base from the string resources followed
					// by the file path of the returned version.
					URL url = new URL(mContext.getResources().getString(
							R.string.jiekou_image_ip)
							+ mAppSoftManage.getFilePath());
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdirs();
					}
					File apkFile = new File(mSavePath, "Mgk-2015" + ".apk");
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[256];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						System.out.println("Progress:::" + progress);
						// read returns -1 at end of stream, which sends the finish message and
						// dismisses the dialog.
						if (numread <= 0) {
							// 下载完成通知安装
							mHandler.sendEmptyMessage(DOWNLOND_FINISH);
							// 下载完成移除对话框
							mDownloadDialog.dismiss();
							break;
						}
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOND);
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消停止下载
					// Reached both at end of stream and after a cancel.
					fos.close();
					is.close();
					conn.disconnect();
				} else {
					// The toast is posted to mHandler's thread, not shown from this worker thread.
					mHandler.post(new Runnable() {
						public void run() {
							Toast.makeText(mContext, "没有储存卡或储存卡已坏！",
									Toast.LENGTH_LONG).show();
						}
					});
				}
				super.run();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 下载apk
	 */

	private void downloadAPK() {
		new downloadApkThread().start();
	}

	/**
	 * 安装apk
	 */
	private void installApk() {
		// Same folder and name the worker thread writes; when the file is missing, for example
		// because no storage card was mounted, nothing happens.
		File apkfile = new File(mSavePath, "Mgk-2015.apk");
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent it = new Intent(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type opens the installer; NEW_TASK is set
		// because mContext need not be an Activity.
		it.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(it);
	}

	/**
	 * 拼装MD5码
	 */
	public String getMD5Sign(Context context, String transTime) {
		// Signs the partner id literal also given to setPartner, then transTime, the XML header,
		// the serialized request and the key resource, in the same order and with the same payload
		// as the dataInfo built in checkAppUpdate.
		xstream.processAnnotations(AppVersionXML.class);
		String sign = MD5Util.getMD5("YOUR_PARTNER_ID" + transTime + XmlUtil.XMLHEADER
				+ xstream.toXML(mAppVersionXML)
				+ context.getResources().getString(R.string.key));
		return sign;
	}
}
