/*
 * Drives MainActivity, which swaps pages into R.id.flfragment from a left menu, the home page's
 * shortcuts and carousel, and an action bar with left, centre and right views. Each test builds
 * the screen with Robolectric and then checks three things: the page in the container, the centre
 * title and the menu's visibility. These follow clicks, intent extras, Back presses and a
 * recreate. Switching pages can show a waiting dialog, so settle() waits for it to close before a
 * page is read.
 */
package com.belvenix.mgk;

import static com.belvenix.mgk.StandIns.waitFor;
import static com.belvenix.mgk.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belvenix.mgk.activity.BoutiqueActivity;
import com.belvenix.mgk.activity.LoginActivity;
import com.belvenix.mgk.activity.MainActivity;
import com.belvenix.mgk.activity.PeopleCenterActivity;
import com.belvenix.mgk.fragment.AboutInstituteFragment;
import com.belvenix.mgk.fragment.BookingFragment;
import com.belvenix.mgk.fragment.HomeFragment;
import com.belvenix.mgk.fragment.ScenicInformationFragment;
import com.belvenix.mgk.fragment.ScenicReadingFragment;
import com.belvenix.mgk.fragment.ScenicResourcesFragment;
import com.belvenix.mgk.fragment.TakeYouMogaoFragment;
import com.belvenix.mgk.fragment.TrafficGuideFragment;
import com.belvenix.mgk.fragment.TravelNotesFragment;
import com.belvenix.updateservice.service.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StandIns.start(app);
	}

	private static MainActivity start(Intent intent) {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		waitFor(() -> true);
		return controller.get();
	}

	private static MainActivity start() {
		return start(new Intent());
	}

	/** Lets the shown page finish loading: its waiting dialog closes. */
	private static void settle() {
		// Having no dialog at all also counts as settled, for pages that load without one.
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	private static Fragment page(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.flfragment);
	}

	private static String title(MainActivity activity) {
		return text(activity.getSupportActionBar().getCustomView(), R.id.centerView);
	}

	private static boolean menuShown(MainActivity activity) {
		return activity.mMainLeftMenu.isShown();
	}

	@Test
	public void menuEntriesOpenTheirPagesAndCloseTheMenu() {
		MainActivity activity = start();
		assertTrue(page(activity) instanceof HomeFragment);
		assertEquals("莫高窟", title(activity));
		assertFalse(menuShown(activity));

		// Each row holds a menu view id, the expected title and the expected page class; home
		// comes last, so the loop ends on the page the screen started with.
		Object[][] entries = { { R.id.menu_scenic_reading, "景区必读", ScenicReadingFragment.class },
				{ R.id.menu_scenic_information, "景区资讯", ScenicInformationFragment.class },
				{ R.id.menu_you_mogao, "带您游莫高窟", TakeYouMogaoFragment.class },
				{ R.id.menu_scenic_resources, "景区资源", ScenicResourcesFragment.class },
				{ R.id.menu_booking, "预约购票", BookingFragment.class },
				{ R.id.menu_traffic_guide, "交通指南", TrafficGuideFragment.class },
				{ R.id.menu_travel_notes, "游记攻略", TravelNotesFragment.class },
				{ R.id.menu_about_institute, "关于敦煌研究院", AboutInstituteFragment.class },
				{ R.id.menu_home, "莫高窟", HomeFragment.class } };
		for (Object[] entry : entries) {
			// The left action bar view opens the menu, and each entry must close it again; the
			// menu state is checked on both sides of the entry click.
			activity.getSupportActionBar().getCustomView().findViewById(R.id.leftView).performClick();
			assertTrue(menuShown(activity));
			activity.mMainLeftMenu.findViewById((Integer) entry[0]).performClick();
			settle();
			assertEquals(entry[1], title(activity));
			// The class is the failure message, so a wrong page names the entry that failed.
			assertTrue(entry[2].toString(), ((Class<?>) entry[2]).isInstance(page(activity)));
			assertFalse(menuShown(activity));
		}
	}

	@Test
	public void carouselPagesOpenTheirCavesAndShortcutsOpenTheirPages() {
		MainActivity activity = start();
		View home = page(activity).getView();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager);
		pager.setCurrentItem(90 + 4);
		waitFor(() -> true);
		// Clicking the carousel page tagged 4 starts BoutiqueActivity with the tag passed on as
		// the string "4".
		pager.findViewWithTag(4).performClick();
		assertEquals("4", next(BoutiqueActivity.class).getStringExtra("tag"));

		int[] shortcuts = { R.id.scenic_reading, R.id.you_mogao, R.id.booking };
		Class<?>[] pages = { ScenicReadingFragment.class, TakeYouMogaoFragment.class, BookingFragment.class };
		for (int i = 0; i < shortcuts.length; i++) {
			// Goes back to the page that holds the shortcuts before each click, since the previous
			// shortcut replaced it.
			activity.mMainLeftMenu.choiceReceptionCenter();
			waitFor(() -> true);
			page(activity).getView().findViewById(shortcuts[i]).performClick();
			settle();
			assertTrue(pages[i].isInstance(page(activity)));
		}
	}

	@Test
	public void rightButtonOpensLoginOrThePersonalCentreWithThePageTag() {
		MainActivity activity = start();
		View right = activity.getSupportActionBar().getCustomView().findViewById(R.id.rightImageView);
		right.performClick();
		// Logged out, the right view opens login tagged with the home page; after login and a
		// switch to booking it opens the personal centre tagged bookingTag.
		assertEquals("homeTag", next(LoginActivity.class).getStringExtra("tag"));

		Visitor.login(app);
		activity.mMainLeftMenu.findViewById(R.id.menu_booking).performClick();
		waitFor(() -> true);
		activity.getSupportActionBar().getCustomView().findViewById(R.id.rightImageView).performClick();
		assertEquals("bookingTag", next(PeopleCenterActivity.class).getStringExtra("tag"));
	}

	@Test
	public void noticeShowsTheNewestNoticeWithItsDate() {
		// showNotice at start and notice on a later intent both lead to the notice dialog; the
		// second path goes through newIntent on a screen that is already set up.
		start(new Intent().putExtra("showNotice", "1"));
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("参观须知", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice_title)).getText());
		assertEquals("2015年06月01日",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice_date)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.newIntent(new Intent().putExtra("notice", "1"));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice_content)).getText().toString()
				.contains("提前预约"));
	}

	@Test
	public void daysExtraRunsTheInAppUpdateCheck() {
		start(new Intent().putExtra("days", "7"));
		// The days extra alone brings up an UpdateDialog; the test passes once that is the latest
		// dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
	}

	/** A Back key press as the window delivers it: down, then up. */
	private static void back(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backOnceWarnsAndTwiceWithinTwoSecondsExits() {
		MainActivity activity = start();
		// The first Back only warns with a toast and leaves the screen open; an immediate second
		// Back finishes it.
		back(activity);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeWorksAfterTheScreenIsRecreated() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// recreate builds a new activity, so controller.get() is read only afterwards; the new
		// instance must still show home and switch pages from its shortcuts.
		controller.recreate();
		waitFor(() -> true);
		MainActivity activity = controller.get();
		assertTrue(page(activity) instanceof HomeFragment);
		page(activity).getView().findViewById(R.id.booking).performClick();
		settle();
		assertTrue(page(activity) instanceof BookingFragment);
	}
}
