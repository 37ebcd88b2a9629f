/*
 * Initialises the image loader with default settings, binds the upload service and starts the
 * update check whenever the application is created.
 */
package com.belvenix.application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseApplication extends BaseUtilApplication {

	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		bindUploadService();
		// 升级
		checkUpdates();

	}

}
