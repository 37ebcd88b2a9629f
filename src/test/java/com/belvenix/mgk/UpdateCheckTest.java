/*
 * Runs the app's update check under Robolectric: each test pulls the CheckUpdateService start
 * intent already queued on the application, runs the service by hand, then polls for the dialog,
 * the stop or the toast that follows. The install test follows the dialog's right button to an
 * ACTION_VIEW intent and compares that file with FileServer's APK byte for byte. tearDown then
 * deletes the file and its folders. The last test checks that BaseApplication lets go of a
 * destroyed activity.
 */
package com.belvenix.mgk;

import static com.belvenix.mgk.StandIns.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.belvenix.application.BaseApplication;
import com.belvenix.mgk.util.DaoDaoUpdateApplication;
import com.belvenix.stub.FileServer;
import com.belvenix.updateservice.service.CheckUpdateService;
import com.belvenix.updateservice.service.UpdateDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set only by the install test and null in the others, so tearDown's loop does nothing there.
	 */
	private File apk;

	@Before
	public void setUp() throws Exception {
		StandIns.start(app);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		// the update dialog saves to the fixed path /mnt/sdcard/Sendinfo/Download/; remove what it made
		for (File f = apk; f != null && !f.getPath().equals("/mnt"); f = f.getParentFile()) {
			// Each parent is deleted in turn, stopping short of /mnt; File.delete quietly fails on
			// a folder that still holds entries, so shared folders stay.
			f.delete();
		}
	}

	/** The system's part of the startService call BaseApplication made. */
	private CheckUpdateService runStartupCheck() {
		Intent intent = shadowOf(app).getNextStartedService();
		// Earlier started services are skipped; if none is CheckUpdateService the queue runs out,
		// getNextStartedService gives null and getComponent throws.
		while (!intent.getComponent().getClassName().equals(CheckUpdateService.class.getName())) {
			intent = shadowOf(app).getNextStartedService();
		}
		// create then startCommand(0, 1) play the system's onCreate and onStartCommand with flags
		// 0 and start id 1.
		return Robolectric.buildService(CheckUpdateService.class, intent).create().startCommand(0, 1).get();
	}

	@Test
	public void startupCheckOffersNewerVersionAndInstallsIt() throws Exception {
		StandIns.connectUploadService(app);
		runStartupCheck();
		// The reply arrives later, so the test polls for it rather than asserting at once.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String text = Ui.text(dialog.getWindow().getDecorView(), R.id.tvVersion);
		assertTrue(text, text.contains("1.1") && text.contains("修复已知问题"));

		dialog.findViewById(R.id.btnright).performClick();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Stored before the comparison so tearDown cleans up even if the comparison fails.
		apk = new File(install.getData().getPath());
		assertArrayEquals(Files.readAllBytes(new File(FileServer.root(), "apk/mgk-1.1.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void startupCheckWhenUpToDateShowsNothing() throws Exception {
		StandIns.update().setNewestVersion("1.0");
		CheckUpdateService service = runStartupCheck();
		// The service stopping itself marks the end of the check; asserting earlier could pass
		// only because no reply had arrived yet.
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(ShadowToast.getLatestToast());
	}

	/** The newer-version branch runs from MainActivity's "days" extra (MainActivityTest). */
	@Test
	public void inAppCheckWhenUpToDateSaysSo() {
		StandIns.update().setNewestVersion("1.0");
		new DaoDaoUpdateApplication(Robolectric.buildActivity(Activity.class).setup().get(), true).checkUpdata();
		Ui.toast("应用程序已是最新!");
	}

	@Test
	public void finishedActivityIsNotKeptByTheApplication() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		WeakReference<Activity> activity = new WeakReference<Activity>(controller.get());
		((BaseApplication) app).addActivity(controller.get());
		controller.pause().stop().destroy();
		// The controller would otherwise keep the activity reachable.
		controller = null;
		// System.gc is only a request, so it is repeated up to 20 times; a strong reference left
		// in BaseApplication keeps the activity and fails the assert.
		for (int i = 0; i < 20 && activity.get() != null; i++) {
			System.gc();
		}
		assertNull(activity.get());
	}
}
