/*
 * Base Application that keeps a static reference to itself, installs the crash handler and binds
 * UploadService, then sends log records to that service or, when it is not connected, to a local
 * file. It also starts CheckUpdateService and tracks open activities so that exit can finish them.
 * A subclass must call bindUploadService after onCreate, and the service reference only arrives
 * later through the connection callback, so uploadLog works at any time but falls back to the file
 * until then.
 */
package com.belvenix.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.belvenix.updateservice.service.CheckUpdateService;
import com.belvenix.updateservice.service.Logfile;
import com.belvenix.updateservice.service.UploadService;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class BaseUtilApplication extends Application {

	private boolean isBind = false;
	/**
	 * Weak keys let activities that have been garbage collected drop out without an explicit
	 * remove, and adding the same activity twice keeps one entry.
	 */
	private Set<Activity> activityList = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
	private static final String FILE_NAME="log.txt";
	private static BaseApplication instance;
	public UploadService uploadService;
	private boolean flag = true;

	public void onCreate() {

		super.onCreate();
		// The cast throws ClassCastException unless the running application object is a
		// BaseApplication.
		instance = (BaseApplication) this;
		
	}
	
	protected void bindUploadService(){
		//闪退异常记录类
		CrashHandler crashHandler=CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		crashHandler.setApplication(this);
		
		Intent serviceIntent = new Intent(getApplicationContext(),
				UploadService.class);
		// bindService only reports whether binding was started, and isBind keeps that result for
		// exitApp; the service itself is delivered asynchronously to onServiceConnected.
		isBind = getApplicationContext().bindService(
				serviceIntent, 
				uploadServiceConnection, 
				Context.BIND_AUTO_CREATE);
	}
	
	
	/**
	 * @decription 交易上传
	 */
	public void uploadLog(String level,String type,String content){
		Log.e("new","upload");
		// This is null before onServiceConnected runs and after a disconnect, and in both cases
		// the record goes to Logfile instead.
		uploadService = getuploadService();
		if(uploadService!=null){
			Log.e("new","upload upload");
			uploadService.upload(level, type, content);
		}	else{
			Log.e("new","upload write");
			Logfile.writeLog(getApplicationContext(), level, type, content);
		}
	}

	public UploadService getuploadService(){
		return uploadService;
	}
	
	
	/**
	 * @decription 新的升级方式
	 */
	public void checkUpdates() {
		Intent checkupdateIntent = new Intent(getApplicationContext(),CheckUpdateService.class);
		getApplicationContext().startService(checkupdateIntent);
	}
	
	public void checkUpdates(boolean flag) {
		Intent checkupdateIntent = new Intent(getApplicationContext(),CheckUpdateService.class);
		// The "isShow" extra is read by CheckUpdateService; the no-argument overload sends the
		// intent without it.
		checkupdateIntent.putExtra("isShow", flag);
		getApplicationContext().startService(checkupdateIntent);
	}
	
	/**
	 * @decription 返回唯一实例
	 */
	public static BaseApplication getInstance() {
		if (instance == null) {
			instance = new BaseApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity){
		activityList.add(activity);
	}
	
	public void baseExit(){
		// The service is stopped and the activities finished before System.exit ends the process.
		exitApp();
		System.exit(0);
	}
	
		public void exitApp(){
			// Both checks are needed because binding can succeed while the connection callback has
			// not yet supplied the service.
			if (isBind && uploadService != null) {
				uploadService.stopSelf();
				Log.e("TALE", "解绑uploadService成功");
			} else {
				Log.e("TALE", "uploadService没有绑定");
			}
			for(Activity activity:activityList){
				activity.finish();
			}
		}
	
	private ServiceConnection uploadServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			System.out.println("onServiceDisconnected");
			// Clearing the field sends later uploadLog calls to the file fallback.
			uploadService=null;
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				System.out.println("绑定service成功");
				// If the binder is not an UploadService.MyBinder, the cast throws, the exception
				// is logged and uploadService stays as it was; if uploadSDCardLog throws, the
				// field is already set.
				uploadService = ((UploadService.MyBinder) service)
						.getService();
				uploadService.uploadSDCardLog();
			} catch (Exception e) {
			    Log.e("uploadService", e.toString());
			}
		}

	};
}
