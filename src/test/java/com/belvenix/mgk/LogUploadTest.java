/*
 * Checks that an uncaught exception on any thread reaches the logs of the upload service. When the
 * service is bound, the log goes straight to it; otherwise it is kept in log.txt under the app's
 * files directory and sent on a later bind. StandIns.update() is the receiving side, and it is
 * stopped and started here so that one bind finds it stopped and the log must wait in the file.
 */
package com.belvenix.mgk;

import static com.belvenix.mgk.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvenix.application.BaseApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final File logFile = new File(app.getFilesDir(), "log.txt");

	@Before
	public void setUp() throws Exception {
		StandIns.start(app);
	}

	/** An uncaught exception on a thread reaches the CrashHandler BaseApplication installed. */
	private static void crash(String message) throws InterruptedException {
		Thread thread = new Thread(() -> {
			throw new IllegalStateException(message);
		});
		thread.start();
		// join makes the thread, and the uncaught-exception handler that runs on it, finish before
		// the test reads the file or the logs.
		thread.join();
	}

	private String logFileText() {
		try {
			// A missing file reads as an empty string, so a log never written and a file already
			// emptied look the same to the asserts.
			return logFile.exists() ? new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8) : "";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void crashIsUploadedThroughTheBoundService() throws Exception {
		StandIns.connectUploadService(app);
		crash("boom while bound: 1+1 is 100%");
		waitFor(() -> !StandIns.update().logs().isEmpty());
		assertTrue(StandIns.update().logs().get(0).contains("boom while bound: 1+1 is 100%"));
	}

	@Test
	public void crashBeforeBindIsKeptInLogFileUntilSent() throws Exception {
		crash("boom before bind");
		assertTrue(logFileText().contains("boom before bind"));

		StandIns.update().stop();
		StandIns.connectUploadService(app);
		// With the receiver stopped, binding sends nothing and the log stays in the file.
		waitFor(() -> logFileText().contains("boom before bind"));

		StandIns.update().start();
		StandIns.connectUploadService(app);
		waitFor(() -> !StandIns.update().logs().isEmpty());
		assertTrue(StandIns.update().logs().get(0).contains("boom before bind"));
		// Once the log is sent, the file is left empty.
		assertEquals("", logFileText().trim());
	}

	@Test
	public void applicationInstanceIsTheRunningApplication() {
		assertEquals(app.getPackageName(), BaseApplication.getInstance().getPackageName());
	}
}
