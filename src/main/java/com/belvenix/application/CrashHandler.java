/*
 * Sends the stack trace of any uncaught exception to the application's uploadLog, then passes the
 * exception to the handler that was installed before. If setApplication was never called, the
 * upload call fails and only that failure is logged.
 */
package com.belvenix.application;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 闪退异常记录类: 未捕获的异常经应用的 uploadLog 记录(服务未绑定时写入 log.txt, 下次启动时补传),
 * 再交给原来的处理者.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private BaseUtilApplication mApplication;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		// Skipped when this handler is already installed, so a second init cannot save it as its
		// own previous handler and then call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public void setApplication(BaseUtilApplication application) {
		mApplication = application;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		try {
			mApplication.uploadLog("ERROR", "crash", sw.toString());
		} catch (Exception e) {
			Log.e("CrashHandler", e.toString());
		}
		if (mDefaultHandler != null) {
			// 给上传留出时间, 原处理者会结束进程
			SystemClock.sleep(2000);
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
