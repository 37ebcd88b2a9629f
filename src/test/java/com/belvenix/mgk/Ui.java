/*
 * Static helpers the tests import. host and open build real screens through Robolectric's full
 * setup, and next takes the intent a click queued and checks its class. text, type, warn and toast
 * read or write TextViews and dialogs. next and toast block through StandIns.waitFor, so they pump
 * the main looper and fail on its timeout.
 */
package com.belvenix.mgk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Driving the real screens: a fragment hosted on its own, the screen a started intent names, texts typed and read. */
public final class Ui {

	public static FragmentActivity host(Fragment f) {
		// A plain FragmentActivity, set up through resume, is the host; commitNow attaches the
		// fragment at once, so its views can be searched as soon as host returns.
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return a;
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup runs the full launch sequence, so the screen reads the intent's extras just as
		// when the system starts it.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The next activity any screen starts, once it is started; it must be of class cls. */
	public static Intent next(Class<?> cls) {
		// peek leaves the intent queued for getNextStartedActivity to take; if the class is wrong,
		// the assertion fails after the intent has already been removed.
		StandIns.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	public static String text(View root, int id) {
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if no
		// view has that id.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The message of the latest warn dialog; "" while the latest dialog is another one. */
	public static String warn() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Any dialog without tv_warn_msg yields "", as does having no dialog at all.
		TextView msg = d == null ? null : (TextView) d.findViewById(R.id.tv_warn_msg);
		return msg == null ? "" : msg.getText().toString();
	}

	/** Waits for a toast with that text. */
	public static void toast(String text) {
		// Only the latest toast counts; an earlier toast with the same text does not end the wait.
		StandIns.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
