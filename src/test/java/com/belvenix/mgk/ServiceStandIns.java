package com.belvenix.mgk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.belvenix.stub.FileServer;
import com.belvenix.stub.UpdateServer;
import com.belvenix.updateservice.service.UploadService;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Update and file stand-ins for the service tests, and the system's part for the bound log service. */
public final class ServiceStandIns {
	public static UpdateServer update;
	public static FileServer files;

	public static void start() throws IOException {
		update = new UpdateServer();
		update.start();
		files = new FileServer();
		files.start();
	}

	public static void stop() {
		update.stop();
		files.stop();
	}

	/** Creates UploadService and hands its binder to the connections the app recorded with bindService. */
	public static void connectUploadService(Application app) {
		Intent intent = new Intent(app, UploadService.class);
		IBinder binder = Robolectric.buildService(UploadService.class, intent).create().get().onBind(intent);
		for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
			connection.onServiceConnected(intent.getComponent(), binder);
		}
	}

	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
