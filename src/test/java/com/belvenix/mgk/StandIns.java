package com.belvenix.mgk;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import com.belvenix.stub.ApiServer;

/** Starts the stand-in servers in this JVM, on the ports the app's string resources name. */
public final class StandIns {

	private static ApiServer api;

	/** Starts the servers once per JVM and resets the API server's state; key is R.string.key. */
	public static synchronized void start(String key) {
		try {
			if (api == null) {
				api = new ApiServer(18080, key);
				api.start();
				// FileServer, 127.0.0.1:18081: new com.belvenix.stub.FileServer().start();
				// UpdateServer, 127.0.0.1:18082: new com.belvenix.stub.UpdateServer().start();
			}
			api.reset();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static ApiServer api() {
		return api;
	}

	/** Takes the API server off the air (its state is kept) until startApi(). */
	public static void stopApi() {
		api.stop();
	}

	public static void startApi() throws IOException {
		api.start();
	}

	/** Runs the main looper until cond holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier cond) {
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
