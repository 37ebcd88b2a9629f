package com.belvenix.application;

public class BaseApplication extends BaseUtilApplication {

	public void onCreate() {
		super.onCreate();
		bindUploadService();
		// 升级
		checkUpdates();

	}

}
