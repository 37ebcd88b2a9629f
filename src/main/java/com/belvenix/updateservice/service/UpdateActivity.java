/*
 * Shows a new version's number and notes, passed in as an ApkVersionManage extra, and handles
 * downloading and installing its APK. The download button moves buttonState through 0 (start), 1
 * (pause) and 2 (install). Starting runs DownloadTask, which creates the shared DownloaderService
 * off the UI thread and starts it on the UI thread. Progress comes back through mHandler. When the
 * bar is full, mHandler launches the installer and exits the application.
 */
package com.belvenix.updateservice.service;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.application.BaseUtilApplication;
import com.belvenix.cloudcheckpadhttputil.dto.ApkVersionManage;
import com.belvenix.updateservice.R;
import com.belvenix.updateservice.entity.LoadInfo;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtil;
import com.belvenix.util.activity.BaseUtilActivity;

import java.io.File;
import java.text.DecimalFormat;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

public class UpdateActivity extends BaseUtilActivity {
	public static final String REDIRCT_MAIN = "Redirct_main";
	public static final String UPDATEVERSIONKEY = "UPDATEVERSIONKEY";
	public static final String REDIRCT_KEY = "redirect";
	
	private ApkVersionManage mUpdateAppInfo;
	private TextView tvVersion, mTVDownloadProgress;
	private ProgressBar progressBar;
	
	private FinalHttp fh;
	private HttpHandler httpHandler;
	
	/**
	 * 1 while a download runs, 0 otherwise; onBackPressed asks for a second press only when it is
	 * 1.
	 */
	int mDownloadStatus = 0;
	
	
	
	/**
	 * Static, so a first back press is remembered across instances until a second press resets it.
	 */
	public static int mExitCount = 0;
	public static final String path = "/mnt/sdcard/Sendinfo/Download/";

	private Button btncancel, btnDownload;

	public String updateServerUrl = "";

	@Override
	protected void retain(Object object) {
	}
	@Override
	protected void initData() {
	}
	@Override
	protected void initView(Bundle saveInstance) {
		try {
		
		getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
		System.out.println("updateserver"+updateServerUrl);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		fh = new FinalHttp();
		httpHandler = null;
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Removes the update notification that may have opened this screen.
		nm.cancelAll();
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_dialog);
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		mTVDownloadProgress = (TextView) findViewById(R.id.tvprogresscomplete);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		btncancel = (Button) findViewById(R.id.btnleft);
		btnDownload = (Button) findViewById(R.id.btnright);
		try {
			// If the extra is missing, the null version info throws here and the exception is
			// swallowed. The download button then gets no listener, while cancel is still wired
			// below.
			mUpdateAppInfo = (ApkVersionManage) getIntent()
					.getSerializableExtra(UPDATEVERSIONKEY);
			tvVersion.setText(Html.fromHtml(getResources().getString(
					R.string.app_activity_version)
					+ mUpdateAppInfo.getVersion()
					+ "<br/> "
					+ getResources().getString(
							R.string.activity_update_content)
					+ mUpdateAppInfo.getInfo()));
			btnDownload.setOnClickListener(AppUpdateListener);
		} catch (Exception e) {
		}
		btncancel.setOnClickListener(CancelListener);
	}

	@Override
	public void onBackPressed() {
		if (mDownloadStatus == 1) {
			// The first press while downloading only warns. The second pauses, resets the count
			// and closes the screen.
			if (mExitCount == 0) {
				ToastUtil.showShortToast(
						UpdateActivity.this, "正在下载更新中，再按一次取消");
				mExitCount++;
			} else {
				pauseDownload();
				mExitCount = 0;
				finish();
			}
		} else {
			super.onBackPressed();
		}
	}

	/*
	 * 取消
	 */
	private OnClickListener CancelListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private int buttonState = 0;
	private String localfile = "";
	private String downloadUrl = "";
	private String threadcount = "4";

	private OnClickListener AppUpdateListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 0 starts or resumes, 1 pauses and 2 installs the finished file; state 2 is set only
			// by mHandler on completion.
			switch (buttonState) {
			case 0:
				startDownload();
				buttonState = 1;
				mDownloadStatus = 1;
				btnDownload.setText("暂停");
				break;
			case 1:
				pauseDownload();
				buttonState = 0;
				mDownloadStatus = 0;
				btnDownload.setText("下载");
				break;
			case 2:
				// 安装
				installApk(localfile);
				break;
			}
		}

	};

	@Override
	protected void onDestroy() {
		if (downloader != null) {
			downloader.pause();
		}
		super.onDestroy();
		
	}

	public void installApk(String fileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileName)),
				"application/vnd.android.package-archive");
		UpdateActivity.this.startActivity(intent);
	}

	/**
	 * Deletes every file under path and recurses into subfolders, removing each one after emptying
	 * it. Returns false for a missing path or a plain file. Returns true only when a subfolder was
	 * found, so a folder holding only files returns false even though its files were deleted.
	 */
	public static boolean delAllFile(String path) {
		System.out.println("清空文件夹");
		boolean flag = false;
		File file = new File(path);
		if (!file.exists()) {
			return flag;
		}
		if (!file.isDirectory()) {
			return flag;
		}
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				delAllFile(path + "/" + tempList[i]);
				delFolder(path + "/" + tempList[i]);
				flag = true;
			}
		}
		return flag;
	}

	public static void delFolder(String folderPath) {
		try {
			delAllFile(folderPath);
			String filePath = folderPath;
			filePath = filePath.toString();
			java.io.File myFilePath = new java.io.File(filePath);
			myFilePath.delete();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	
	private DownloaderService downloader;// 用于完成下载的任务的对象
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message with what 1 carries the bytes just read in arg1 and the url in obj.
			// Progress adds up, so completion is the moment it reaches the max set by
			// showProgress.
			if (msg.what == 1) {
				String url = (String) msg.obj;
				int length = msg.arg1;// 获取当前实际读取的字节长度
				progressBar.incrementProgressBy(length);// 更新进度条的进度
				mTVDownloadProgress.setText(getPercent(progressBar.getProgress(),progressBar.getMax()));
				if (progressBar.getProgress() == progressBar.getMax()) {
					// 下载完成之后的一些动作
					Toast.makeText(UpdateActivity.this, "下载完成！", Toast.LENGTH_SHORT)
							.show();
					// Clears the downloader's record for this url and resets it before the
					// installer starts and the app exits.
					downloader.delete(url);
					downloader.reset();
					
					buttonState = 2;
					mDownloadStatus = 0;
					btnDownload.setText("安装");
					installApk(localfile);
							System.out.println("@@@@@@@@@@@@  关闭所有   @@@@@@@@@@@@");
					((BaseUtilApplication) getApplication()).exitApp();
				}
			}
		};
	};

	public void startDownload() {

		if(StringUtils.isBlank(updateServerUrl)){
			updateServerUrl = getResources().getString(R.string.server_floder);
		}
		// The url is the server folder plus the file path from the version info. With version
		// 2.0/b and package com.x, the local file is /mnt/sdcard/Sendinfo/Download/com.x2.0_b.apk.
		downloadUrl = updateServerUrl
				+ mUpdateAppInfo.getFilePath();
		String fileName = getPackageName()
				+ toFileNamePart(mUpdateAppInfo.getVersion()) + ".apk";
		localfile = path + fileName;
		DownloadTask downloadTask = new DownloadTask();
		downloadTask.execute(downloadUrl, localfile, threadcount);
	}

	private static String toFileNamePart(String value) {
		if (value == null) {
			return null;
		}
		// Replaces both slash kinds and the platform separator with underscores so the version
		// cannot add directory levels. A null version returns null, which string concatenation
		// turns into the text null.
		return value.replace('/', '_').replace('\\', '_')
				.replace(File.separatorChar, '_');
	}

	public void pauseDownload() {
		// 下载器在后台任务中创建，可能尚未就绪
		if (downloader != null) {
			downloader.pause();
		}
	}

	// ====private

	// 用于显示当前下载的进度
	private void showProgress(LoadInfo loadInfo) {
		// Max becomes the file size and progress the bytes already completed, so the bar starts
		// from work done earlier.
		progressBar.setMax(loadInfo.getFileSize());
		progressBar.setProgress(loadInfo.getComplete());
	}

	private String getPercent(int now, int max) {
		// For example, now 1 and max 3 gives 33.33%. The pattern has no leading zero, so 0.5
		// formats as .50%.
		float percent =  (float)now/max*100;
		DecimalFormat df =new DecimalFormat("#.00");
		String str =  String.valueOf(df.format(percent));
		str += "%";
		return str;
	}
	// 用于接收结果的线程
	class DownloadTask extends AsyncTask<String, Integer, LoadInfo> {
		String urlstr = null;

		@Override
		protected void onPreExecute() {
			
		}

		// 需要做的工作（耗时的操作）
		@Override
		protected LoadInfo doInBackground(String... params) {
			urlstr = params[0];
			String localfile = params[1];
			int threadcount = Integer.parseInt(params[2]);
			// 初始化一个downloader下载器
			if (downloader == null) {
				downloader = new DownloaderService(urlstr, localfile,
						threadcount, UpdateActivity.this, mHandler);
			}
			// Returns null when a download is already running, which makes onPostExecute do
			// nothing.
			return downloader.isdownloading() ? null : downloader
					.getDownloaderInfors();
		}

		// 更新操作（将主界面进度条的当前进度显示出来）
		@Override
		protected void onPostExecute(LoadInfo loadInfo) {
			if (loadInfo != null) {
				showProgress(loadInfo);// 初始化进度条
				// Runs on the UI thread after the bar is set up, so progress messages add onto the
				// restored position.
				downloader.download();// 开始下载
			}
		}
	}

}
