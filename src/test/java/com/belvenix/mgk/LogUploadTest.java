package com.belvenix.mgk;

import static com.belvenix.mgk.ServiceStandIns.idleUntil;
import static com.belvenix.mgk.ServiceStandIns.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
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
		ServiceStandIns.start();
	}

	@After
	public void tearDown() {
		ServiceStandIns.stop();
	}

	/** An uncaught exception on a thread reaches the CrashHandler BaseApplication installed. */
	private static void crash(String message) throws InterruptedException {
		Thread thread = new Thread(() -> {
			throw new IllegalStateException(message);
		});
		thread.start();
		thread.join();
	}

	private String logFileText() {
		try {
			return logFile.exists() ? new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8) : "";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void crashIsUploadedThroughTheBoundService() throws Exception {
		ServiceStandIns.connectUploadService(app);
		crash("boom while bound");
		idleUntil(() -> !update.logs().isEmpty());
		assertTrue(update.logs().get(0).contains("boom while bound"));
	}

	@Test
	public void crashBeforeBindIsKeptInLogFileUntilSent() throws Exception {
		crash("boom before bind");
		assertTrue(logFileText().contains("boom before bind"));

		update.stop();
		ServiceStandIns.connectUploadService(app);
		idleUntil(() -> logFileText().contains("boom before bind"));

		update.start();
		ServiceStandIns.connectUploadService(app);
		idleUntil(() -> !update.logs().isEmpty());
		assertTrue(update.logs().get(0).contains("boom before bind"));
		assertEquals("", logFileText().trim());
	}
}
