package com.belvenix.mgk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.belvenix.updateservice.service.CheckUpdateService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command (README): starts the stand-in servers, runs the services the Application started and bound,
 * launches the manifest's launcher activity as a launcher would, saves target/start/screen.png and prints the texts
 * on screen, then those of the dialog on top (the update prompt). Not part of "mvn test" (the name matches no Surefire
 * include): mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandIns.start(app);
		// a phone has its external storage mounted; the update dialog saves there
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The bind is completed before the services run, so the connections recorded so far
		// already hold a binder.
		StandIns.connectUploadService(app);
		CheckUpdateService check = null;
		// getNextStartedService removes each intent, so the loop empties the queue; if
		// CheckUpdateService was started more than once, only the last instance is kept.
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
			if (CheckUpdateService.class.getName().equals(service.getComponent().getClassName())) {
				// Created, then given one start command with flags 0 and start id 1.
				check = Robolectric.buildService(CheckUpdateService.class, service).create().startCommand(0, 1).get();
			}
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher entry is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// An effectively final copy for the lambda, since check is reassigned in the loop.
		CheckUpdateService checking = check;
		// With no CheckUpdateService started, the wait ends at the first check; otherwise it times
		// out after 10 s unless the service stops itself.
		StandIns.waitFor(() -> checking == null || shadowOf(checking).isStoppedBySelf());

		File png = new File("target/start/screen.png");
		Screens.png(activity, png);
		List<String> texts = new ArrayList<String>();
		Screens.visibleTexts(activity.getWindow().getDecorView(), texts);
		System.out.println("Started " + launcher.getName() + ", screenshot " + png.getAbsolutePath());
		for (String text : texts) {
			System.out.println("  text: " + text);
		}
		// the update prompt is a window of its own on top, so it is not in the screenshot
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog can return a dialog that was already dismissed, hence the isShowing
		// check.
		if (dialog != null && dialog.isShowing()) {
			// The list is reused, so only the dialog's own texts print under "On top".
			texts.clear();
			Screens.visibleTexts(dialog.getWindow().getDecorView(), texts);
			System.out.println("On top: " + dialog.getClass().getName());
			for (String text : texts) {
				System.out.println("  text: " + text);
			}
		}
	}
}
