package com.belvenix.mgk;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.belvenix.stub.ApiServer;
import com.belvenix.stub.FileServer;
import com.belvenix.stub.UpdateServer;
import com.belvenix.updateservice.service.UploadService;

import org.robolectric.Robolectric;

/** Starts the stand-in servers in this JVM, on the ports the app's string resources name. */
public final class StandIns {

	/**
	 * Static, so the servers survive from one test to the next; start's synchronized guards both
	 * fields.
	 */
	private static ApiServer api;
	private static UpdateServer update;

	/**
	 * Starts the API and file servers once per JVM, resets the API server's state and starts a fresh update
	 * service (newest version from its data file, no logs).
	 */
	public static synchronized void start(Context context) {
		try {
			// Only the first call creates the API and file servers; later calls reuse them, so the
			// same ports are never bound twice.
			if (api == null) {
				api = new ApiServer(18080, context.getString(R.string.key));
				api.start();
				new FileServer().start();
			}
			api.reset();
			// The previous update server is stopped before the new one starts, so each call ends
			// with exactly one running.
			if (update != null) update.stop();
			update = new UpdateServer();
			update.start();
		} catch (IOException e) {
			// Startup failures become unchecked, so the tests' @Before methods need no throws
			// clause.
			throw new IllegalStateException(e);
		}
	}

	public static ApiServer api() {
		return api;
	}

	public static UpdateServer update() {
		return update;
	}

	/** Takes the API server off the air (its state is kept) until startApi(). */
	public static void stopApi() {
		api.stop();
	}

	public static void startApi() throws IOException {
		api.start();
	}

	/** The system's part of bindService: creates UploadService and hands its binder to the recorded connections. */
	public static void connectUploadService(Application app) {
		Intent intent = new Intent(app, UploadService.class);
		// Each call creates a fresh service. Every connection the shadow application recorded gets
		// its binder, not only those meant for UploadService.
		IBinder binder = Robolectric.buildService(UploadService.class, intent).create().get().onBind(intent);
		for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
			connection.onServiceConnected(intent.getComponent(), binder);
		}
	}

	/** Runs the main looper until cond holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier cond) {
		// The deadline uses the wall clock, not looper time. idle runs only tasks already due, and
		// the 20 ms sleep gives other threads time to post results. The condition is checked after
		// each idle, so even one that already holds costs one idle.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new AssertionError("timed out");
	}
}
