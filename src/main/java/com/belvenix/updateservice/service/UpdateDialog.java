/*
 * Shows an update prompt for a new APK version, downloads the package to external storage and then
 * launches the installer. The constructor builds the view and wires two buttons whose labels and
 * actions follow buttonState. startDownload passes the URL, target path and thread count to
 * DownloadTask, which creates one shared DownloaderService and starts it. The downloader reports
 * progress to mHandler, which advances the bar. When the bar reaches the file size, mHandler
 * resets the downloader, starts installation and exits the app. pauseDownload and the cancel
 * button act on that same downloader instance.
 */
package com.belvenix.updateservice.service;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.application.BaseApplication;
import com.belvenix.application.BaseUtilApplication;
import com.belvenix.cloudcheckpadhttputil.dto.ApkVersionManage;
import com.belvenix.updateservice.R;
import com.belvenix.updateservice.entity.LoadInfo;
import com.belvenix.util.StringUtils;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

public class UpdateDialog extends Dialog {
	private Context context;
    private FinalHttp fh;
    private HttpHandler httpHandler;
    private TextView tvVersion;
    private ProgressBar progressBar;
    private TextView mTVDownloadProgress;
    
	/**
	 * Version, notes and server file path of the offered update; read when building the prompt
	 * text, the download URL and the local file name.
	 */
	private ApkVersionManage mUpdateAppInfo = null;
	
	int mDownloadStatus = 0;
	public static final int mExitCount = 0;	
	
	private Button btnDownload;
	private Button btncancel;
	private RelativeLayout progresslayout;
	
	/**
	 * Created on the first download run and kept afterwards, so pausing and starting again reuse
	 * the same instance; it stays null until then, which pauseDownload tolerates.
	 */
	private DownloaderService downloader;
	
    /**
     * Folder the APK is saved to; startDownload appends the package name, the version and .apk to
     * it.
     */
    public static final String path = "/mnt/sdcard/Sendinfo/Download/";
    public static final String UPDATEVERSIONKEY = "UPDATEVERSIONKEY";
    
    public static final String REDIRCT_KEY  = "redirect";	
    public static final String REDIRCT_MAIN = "Redirct_main";
    /**
     * Base URL for downloads; when it is blank, startDownload fills it from a string resource
     * before first use.
     */
    public String updateServerUrl = "";
    
    /**
     * Drives both buttons: 0 ready to start or resume, 1 downloading, 2 ready to install, 3
     * confirming exit; AppUpdateListener switches on it.
     */
    private int buttonState = 0;
    /**
     * Set by startDownload and read later by mHandler when it launches the installer on
     * completion.
     */
    private String localfile = "";
    private String downloadUrl = "";
    /**
     * Kept as a string because it travels through the AsyncTask String parameters; doInBackground
     * parses it back to int.
     */
    private String threadcount = "4";
    private boolean flag = false;
    private AlertDialog mDialog = null;
    private BaseUtilApplication mApplication;
    
	public UpdateDialog(Context context,int theme,ApkVersionManage mAppSoftManage, Application application){
		super(context,theme);
		this.context = context;
		mUpdateAppInfo = mAppSoftManage;
		mApplication = (BaseUtilApplication) application;
		initview(context);
	}
	
	private void initview(Context mcontext){
		fh = new FinalHttp();
		httpHandler = null;
		// Cancels every notification this app has posted before the dialog is laid out.
		NotificationManager nm = (NotificationManager)mcontext.getSystemService(Context.NOTIFICATION_SERVICE);    
		nm.cancelAll();
        this.setContentView(R.layout.activity_update_dialog);
		tvVersion = (TextView)findViewById(R.id.tvVersion);
		mTVDownloadProgress = (TextView)findViewById(R.id.tvprogresscomplete);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progresslayout = (RelativeLayout)this.findViewById(R.id.progresslayout);
		btncancel = (Button)findViewById(R.id.btnleft);
		btnDownload = (Button)findViewById(R.id.btnright);

		// Without mounted external storage there is nowhere to save the APK, so the else branch
		// turns the dialog into a notice whose only button closes it.
		if(existSDcard()){
       	 try{
       		 // Version and notes are joined with <br/> and rendered as HTML; the download listener
       		 // shares this try, so it is set only if building the text succeeds.
       		 tvVersion.setText(Html.fromHtml(context.getResources().getString(R.string.app_activity_version) + mUpdateAppInfo.getVersion()+"<br/> "+context.getResources().getString(R.string.activity_update_content) +mUpdateAppInfo.getInfo()));
       		 btnDownload.setOnClickListener(AppUpdateListener);   
       	 }catch(Exception e){}       	 
       	 btncancel.setOnClickListener(CancelListener);
		}
		
		else{
			
		    tvVersion.setText("未检测到SD卡,请确认SD卡存在后再试.");
			
			btncancel.setVisibility(View.GONE);
			progresslayout.setVisibility(View.GONE);

	        btnDownload.setText("确认");
			btnDownload.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v) {
					dismiss();
				}
				});	
		}
	}
	
	
	/**
	 * 取消按钮事件
	 */
    private View.OnClickListener CancelListener = new View.OnClickListener() {
        public void onClick(View v) {
        	if(flag)
        	{
        	    if(buttonState==3){
        	    	buttonState = 2;
	       	     btncancel.setText("下一次更新");
	       	     btnDownload.setText("是");
	        		tvVersion.setText(Html.fromHtml(context.getResources().getString(R.string.app_activity_version)
						+ mUpdateAppInfo.getVersion()+"<br/> "+context.getResources().getString(R.string.activity_update_content)+mUpdateAppInfo.getInfo()));
					
	        		progresslayout.setVisibility(View.VISIBLE);
	        	}
	        	else{
	        		buttonState = 3;
	        		btncancel.setText("否");
	        		tvVersion.setText("此次更新十分重要,若不更新，将产生严重错误，您是否决定放弃更新退出应用？");
	        		btnDownload.setText("是");
	           		progresslayout.setVisibility(View.GONE);
	            }
        	}
        	else{
        	   // pauseDownload does nothing if no download was ever started, so closing before the
        	   // first download is fine.
        	   pauseDownload();//暂停下载
        	   UpdateDialog.this.dismiss();
        	}	
        }
    };
    
	/**
	 * btnUpdate 按钮事件
	 */
    private View.OnClickListener AppUpdateListener = new View.OnClickListener() {
        public void onClick(View v) {
        	// Clicks in states 0 and 1 toggle one button between start and pause; states 2 and 3
        	// are set elsewhere, by mHandler on completion and by the cancel flow.
        	switch(buttonState)
        	{
	        	case 0:
	        		startDownload();//开始或继续下载
	        		buttonState = 1;
	        		btnDownload.setText("暂停");
	        		break;
        		case 1:
        		    pauseDownload();//暂停下载
        		    buttonState = 0;
	        		btnDownload.setText("下载");
	                break;
        		case 2:
        			installApk(localfile);//安装新版本
        			break;
        		case 3:
             		((BaseApplication)context.getApplicationContext()).baseExit();
                	break;
        	}
            
        }
    };

    /**
     * 安 装 新 版本
     * 
     */
	public void installApk(String fileName){
			// Asks the system to open the saved file as a package archive; FLAG_ACTIVITY_NEW_TASK
			// is required because context may not be an Activity.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			dismiss();// 取消进度条显示
	
 
	}
	
    /**
     * 删除文件夹及其内容
     * 
     * @param path
     * @return
     */
    public static boolean delAllFile(String path) {
        // Returns false for a missing path or a plain file. Otherwise it deletes files directly
        // and recurses into subfolders, returning true only if at least one subfolder was removed,
        // so a folder holding only files still returns false after being emptied.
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
                // delFolder empties the subfolder again and then deletes it, because File.delete
                // removes only empty directories.
                delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]);// 再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }
    
    /**
     ** 删除文件夹
      * 
      * @param folderPath
      *            文件夹完整绝对路径
      */
    public static void delFolder(String folderPath) {
        try {
           delAllFile(folderPath); // 删除完里面所有内容
            String filePath = folderPath;
            filePath = filePath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete(); // 删除空文件夹
         } catch (Exception e) {
             e.printStackTrace();
         }
     }
    
    /**
     * start downloader
     
     */
  
    public void startDownload()
  	{
    	// A blank base URL falls back to the server folder string resource.
    	if(StringUtils.isBlank(updateServerUrl))
    	{
    		updateServerUrl = context.getResources().getString(R.string.server_floder);
    	}
         //获得下载地址和保存路径
         downloadUrl=updateServerUrl+mUpdateAppInfo.getFilePath();
         // Example: package p and version 2.0 give p2.0.apk, saved as path plus that name.
         String fileName =context.getPackageName() + mUpdateAppInfo.getVersion()+ ".apk"; 
         
  		 localfile = path+fileName;
  		 
         DownloadTask downloadTask = new  DownloadTask (); 

         // Runs on a background thread, with the URL, local path and thread count arriving as
         // params 0, 1 and 2.
         downloadTask.execute( downloadUrl,localfile,threadcount);
  	}
  	
  	
	/**
	* stop downloader
	*/
  
	public void pauseDownload()
	{
		if(downloader!=null)
			downloader.pause();//暂停下载
	}
  	
  	  class DownloadTask  extends AsyncTask<String, Integer, LoadInfo>{  
          @Override 
          protected void onPreExecute() { 
              super.onPreExecute(); 
          } 
          String urlstr = null;
          @Override 
          protected LoadInfo doInBackground(String... params) { 
              urlstr = params[0];
              String localfile = params[1];
              int threadcount = Integer.parseInt(params[2]);
              //初始化一个downloader下载器
              if(downloader==null)
            	  downloader = new DownloaderService(urlstr, localfile, threadcount, context,mHandler);
              // When the downloader is already running, null is returned, so onPostExecute does
              // nothing and a second start cannot launch it twice.
              boolean isDownloading = downloader.isdownloading();//判断是否正在下载
              if(isDownloading){//正在下载时不重复开始
              } else{
            	  return downloader.getDownloaderInfors();
              }
              return null;
          } 
          @Override 
          protected void onPostExecute(LoadInfo loadInfo) { 
              //显示已经完成占总文件大小的进度
              if(loadInfo!=null){
            	  // The bar is set from the stored size and completed amount before download
            	  // starts, so a resumed download begins at its earlier progress and mHandler's
            	  // increments add onto it.
            	  showProgress(loadInfo);
                  downloader.download();

              }
              
          } 
      }
  	
  	
  	/**
	  * 设置进度条的进度
	  * 
	  */
	 private void showProgress(LoadInfo loadInfo){
		 progressBar.setMax(loadInfo.getFileSize());
		 progressBar.setProgress(loadInfo.getComplete());
	 }

	 //handler机制，时刻更新进度条
 	private Handler mHandler = new Handler(){
 		public void handleMessage(android.os.Message msg) {
 			// Messages with what 1 carry the bytes just written in arg1 and the URL in obj. Each
 			// one is added to the bar, so the bar must already hold the starting point set by
 			// showProgress.
 			if(msg.what==1){
 				String url = (String)msg.obj;
 				int length = msg.arg1;
 				progressBar.incrementProgressBy(length);
 				mTVDownloadProgress.setText(getPercent(progressBar.getProgress(),progressBar.getMax()));
 				// Completion is detected by the bar reaching its max, the file size. The
 				// downloader's record for the URL is deleted and reset, the button switches to
 				// install, installation starts and then the whole app exits.
 				if(progressBar.getProgress()==progressBar.getMax()){
 					Toast.makeText(context, "下载完成！", Toast.LENGTH_SHORT).show();
 					downloader.delete(url);
 					downloader.reset();
 					buttonState = 2;
 					btnDownload.setText("安装");
 					
 					installApk(localfile);
 					System.out.println("@@@@@@@@@@@@  关闭所有   @@@@@@@@@@@@");
 					mApplication.exitApp();
 				}
 			}
 		};
 	};

	//求百分比
    private String getPercent(int now,int max ){
    	// Example: now 1 and max 3 give 33.333…, and #.00 formats that as 33.33%; values under 1
    	// lose the leading zero, so 0.5 gives .50%.
    	float precent = (float) now/max*100;
    	java.text.DecimalFormat df=new java.text.DecimalFormat("#.00"); 
    	String n = String.valueOf(df.format(precent));
    	return n + "%";
    }

    @Override
	public void dismiss() {
		// dismiss is reached from several paths, including installApk and both buttons, so it acts
		// only while the dialog is showing; show is guarded the same way.
		if(isShowing()){
			super.dismiss();
		}
	}

	@Override
	public void show() {
		if(!isShowing()){
			super.show();
		}
	}
	
    /**
     * 检查sdcard
     * @return true is ok or false is no sdcard
     */
    public static boolean existSDcard() {
        // True only when the state is MEDIA_MOUNTED; read-only or removed storage counts as
        // absent.
        if (Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState())) {
            return true;
        } else
            return false;
    }
}
