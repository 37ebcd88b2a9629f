package com.belvenix.mgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.belvenix.mgk.Ui.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.amap.api.navi.model.NaviLatLng;
import com.belvenix.mgk.activity.BoutiqueActivity;
import com.belvenix.mgk.activity.MediaPlayerActivity;
import com.belvenix.mgk.activity.NavigateRouteActivity;
import com.belvenix.mgk.activity.ScenicDetails;
import com.belvenix.mgk.activity.ShowImageViewActivity;
import com.belvenix.mgk.fragment.ScenicResourcesFragment;
import com.belvenix.mgk.fragment.TakeYouMogaoFragment;
import com.belvenix.mgk.fragment.TakeYoumogaoFragmentGomgk;
import com.belvenix.mgk.util.Player;
import com.belvenix.mgk.interfaces.KeywordsFlow;
import com.belvenix.mgk.widget.WidgetGalleryView;
import com.belvenix.mgk.widget.medioplay.ISoundPlayerService;
import com.belvenix.mgk.widget.medioplay.SoundPlayerService;
import com.belvenix.mgk.widget.medioplay.WidgetSoundPlayer;
import com.polites.android.GestureImageView;

/** Issue 5: scenic resources, featured caves and the guided tour, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class TourTest {

	/**
	 * Prefix of the media URLs the screens pass on; media info must be registered under exactly
	 * these strings for ShadowMediaPlayer to find it.
	 */
	private static final String FILES = "http://127.0.0.1:18081/";
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs before every test: the API server's state is reset and a fresh update server is
	 * started, so no test sees another's changes.
	 */
	@Before
	public void servers() {
		StandIns.start(app);
	}

	@Test
	public void scenicResourcesTilesOpenCavesAndDetails() {
		FragmentActivity a = host(new ScenicResourcesFragment());
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		// The adapter appears later, so the wait pumps the looper until it does; three tiles are
		// expected.
		StandIns.waitFor(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getAdapter().getCount());

		// getView with a null convertView inflates a fresh tile bound to position 0, and clicking
		// its inner view fires that tile's listener without the grid being laid out.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.relative1).performClick();
		// Tile 0 opens the cave gallery and tile 1 opens the details screen; next asserts the
		// class before the screen is built from that intent.
		BoutiqueActivity caves = open(BoutiqueActivity.class, next(BoutiqueActivity.class));
		assertEquals("第45窟", text(caves, R.id.gallery_text));

		grid.getAdapter().getView(1, null, grid).findViewById(R.id.relative1).performClick();
		ScenicDetails details = open(ScenicDetails.class, next(ScenicDetails.class));
		assertEquals("榆林窟", text(details, R.id.textview_title));
	}

	@Test
	public void carouselPageOpensItsCaveAndAPictureOpensFullScreen() {
		Intent intent = new Intent(app, BoutiqueActivity.class).putExtra("tag", "3");
		BoutiqueActivity a = open(BoutiqueActivity.class, intent);
		TextView name = (TextView) a.findViewById(R.id.gallery_text);
		StandIns.waitFor(() -> "第61窟".equals(name.getText().toString()));
		ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
		// Only the position modulo 9 is checked, so any current item of the form 9k+3 passes, for
		// example 3, or 30 since 30 % 9 = 3.
		assertEquals(3, pager.getCurrentItem() % 9);

		// The pager keeps only some pages as children, so the page for position 3 is found by its
		// R.id.position tag, not by child index; if no child has that tag, picture stays null and
		// the click throws.
		View picture = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (Integer.valueOf(3).equals(pager.getChildAt(i).getTag(R.id.position))) picture = pager.getChildAt(i);
		}
		picture.performClick();
		// The intent carries the relative image path, not a full URL.
		assertEquals("tour/cave1.png", next(ShowImageViewActivity.class).getStringExtra("imgUrl"));
	}

	@Test
	public void fullScreenPictureShowsInTheGestureView() {
		Intent intent = new Intent(app, ShowImageViewActivity.class).putExtra("imgUrl", "tour/cave2.png");
		ShowImageViewActivity a = open(ShowImageViewActivity.class, intent);
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		// The content's first child becomes a GestureImageView only once the screen has loaded;
		// the drawable check then shows an image was set on it.
		StandIns.waitFor(() -> content.getChildAt(0) instanceof GestureImageView);
		assertTrue(((GestureImageView) content.getChildAt(0)).getDrawable() != null);
	}

	/** Hosts the guided tour and waits for its seven pages. */
	private ViewPager tour() {
		return tour(host(new TakeYouMogaoFragment()));
	}

	/** The pager of the guided tour on a, once its seven pages are in. */
	private static ViewPager tour(Activity a) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		StandIns.waitFor(() -> pager.getAdapter() != null);
		// The count is checked before any page is touched, so a wrong page count fails here first.
		assertEquals(7, pager.getAdapter().getCount());
		return pager;
	}

	/** A screen hosting the guided tour, to pause, resume or re-create. */
	private static ActivityController<FragmentActivity> tourScreen() {
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		// commitNow adds the fragment synchronously, so its view exists on return; the controller
		// is returned so a test can pause, resume or recreate this same screen.
		c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TakeYouMogaoFragment()).commitNow();
		return c;
	}

	/** The page the tour on a shows at i (after a re-creation, the one the system restored). */
	private static View shown(FragmentActivity a, int i) {
		// Selecting the page without smooth scrolling and then idling makes the pager attach its
		// fragment.
		tour(a).setCurrentItem(i, false);
		shadowOf(Looper.getMainLooper()).idle();
		// The lookup uses the tag FragmentPagerAdapter gives its items, "android:switcher:<pager
		// id>:<position>", so after recreate it finds the restored fragment and not a new one.
		return a.getSupportFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
	}

	/** The device's location provider reports a fix at 40.1, 94.7. */
	private void simulateFix() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.1);
		fix.setLongitude(94.7);
		// The fix goes through the shadow LocationManager to its registered listeners, and the
		// idle below delivers it on the main thread.
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Fragment page(ViewPager pager, int i) {
		pager.setCurrentItem(i, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Selects page i and idles so its view is built, then returns the adapter's fragment for
		// that position; the tests read getView() from it.
		return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
	}

	@Test
	public void tourPagesPlayTheirEntranceWhenShown() {
		ViewPager pager = tour();
		Fragment gomgk = page(pager, 1);
		assertTrue(gomgk instanceof TakeYoumogaoFragmentGomgk);
		// The left panel must already be visible once the page has been shown.
		assertEquals(View.VISIBLE, gomgk.getView().findViewById(R.id.ll_canguan_left).getVisibility());
	}

	@Test
	public void keywordTapOpensItsDialog() {
		ViewPager pager = tour();
		KeywordsFlow flow = (KeywordsFlow) page(pager, 2).getView().findViewById(R.id.frameLayout1);
		// The four keywords appear later; each is then searched by its text, not its index, and if
		// none matches, word stays null and the click throws.
		StandIns.waitFor(() -> flow.getChildCount() == 4);
		TextView word = null;
		for (int i = 0; i < 4; i++) {
			if ("藏经洞".equals(((TextView) flow.getChildAt(i)).getText().toString())) word = (TextView) flow.getChildAt(i);
		}
		word.performClick();
		TextView info = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info);
		assertEquals("洞内曾封存数万件古代文书。", info.getText().toString());
	}

	@Test
	public void routeStartsFromTheFirstFix() {
		// Both location permissions are granted before the tour is hosted.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ViewPager pager = tour();
		View navigate = page(pager, 3).getView().findViewById(R.id.foundDevice);

		navigate.performClick();
		// Before any fix, the click only shows a toast and starts no activity.
		assertEquals("暂未定位到当前位置，请稍等...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		simulateFix();
		navigate.performClick();
		Intent next = next(NavigateRouteActivity.class);
		// Start carries the simulated latitude 40.1; End's longitude comes from the page, not from
		// the fix; both are compared within 1e-9.
		assertEquals(40.1, ((NaviLatLng) next.getSerializableExtra("Start")).getLatitude(), 1e-9);
		assertEquals(94.80963, ((NaviLatLng) next.getSerializableExtra("End")).getLongitude(), 1e-9);
		NavigateRouteActivity route = open(NavigateRouteActivity.class, next);
		assertEquals("全程约11.4公里", text(route, R.id.tv_route));
	}

	@Test
	public void shopAndRestaurantDialogs() {
		ViewPager pager = tour();
		View page = page(pager, 5).getView();
		// Each button opens its own dialog, and getLatestDialog returns the most recent one, so
		// the second assertion reads the restaurant dialog, not the shop dialog.
		page.findViewById(R.id.bt_lvy_shop).performClick();
		assertEquals("商店位于游客服务中心一层，出售图书和纪念品。",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info)).getText().toString());
		page.findViewById(R.id.bt_xiy_restaurant).performClick();
		assertEquals("餐厅位于游客服务中心二层，供应简餐和饮品。",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info)).getText().toString());
	}

	@Test
	public void videoPlaysPausesAndStops() {
		page(tour(), 6).getView().findViewById(R.id.player).performClick();
		Intent next = next(MediaPlayerActivity.class);
		assertEquals(FILES + "tour/intro.mp4", next.getStringExtra("URL"));
		// Registered before the screen opens: a 60000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILES + "tour/intro.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		MediaPlayerActivity player = open(MediaPlayerActivity.class, next);
		SeekBar seek = (SeekBar) player.findViewById(R.id.skbProgress);

		player.findViewById(R.id.btnPlayUrl).performClick();
		StandIns.waitFor(() -> {
			// Each step moves the looper clock 100 ms, so playback position and the seek bar's
			// updates advance; the wait ends once progress is above zero.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return seek.getProgress() > 0;
		});
		player.findViewById(R.id.btnPause).performClick();
		// Pausing shows the play button again; stopping finishes the activity.
		assertEquals(View.VISIBLE, player.findViewById(R.id.btnPlayUrl).getVisibility());
		player.findViewById(R.id.btnStop).performClick();
		assertTrue(player.isFinishing());
	}

	/** The platform refuses an implicit service intent only from targetSdk 21 on; Robolectric always does. */
	@Implements(className = ShadowContextImpl.CLASS_NAME)
	public static class ImplicitBindBelow21 extends ShadowContextImpl {
		@Override
		protected void validateServiceIntent(Intent service) {
			// Robolectric's check is kept only for apps targeting 21 or later, so in this test the
			// tour's implicit bind to the sound service succeeds.
			if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) super.validateServiceIntent(service);
		}
	}

	@Test
	@Config(shadows = ImplicitBindBelow21.class)
	public void audioGuidePlaysAndPauses() throws Exception {
		// The service is created by hand and its binder registered for its component, so the
		// widget's bind receives this same binder and the test queries the same player through the
		// stub.
		SoundPlayerService service = Robolectric.buildService(SoundPlayerService.class).create().get();
		IBinder binder = service.onBind(null);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoundPlayerService.class), binder);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILES + "tour/guide.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ISoundPlayerService player = ISoundPlayerService.Stub.asInterface(binder);
		// The play button sits in the activity's view tree outside the pager, hence getRootView.
		View button = tour().getRootView().findViewById(R.id.btnplayorpaluse);

		button.performClick();
		StandIns.waitFor(() -> isPlaying(player));
		button.performClick();
		assertFalse(player.isPlaying());
	}

	/**
	 * Wraps the remote call so it fits a BooleanSupplier; any exception it throws fails the test
	 * as an unchecked one.
	 */
	private static boolean isPlaying(ISoundPlayerService player) {
		try {
			return player.isPlaying();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void galleryCollectAndShareTakeTheirListeners() {
		// The widget is built directly on a bare activity, without the tour.
		WidgetGalleryView gallery = new WidgetGalleryView(Robolectric.setupActivity(FragmentActivity.class));
		StringBuilder taps = new StringBuilder();
		gallery.SetCollectClickListener(v -> taps.append("collect "));
		gallery.SetShareClickListener(v -> taps.append("share"));
		gallery.findViewById(R.id.tv_collect).performClick();
		gallery.findViewById(R.id.tv_share).performClick();
		// Both listeners fire, in click order.
		assertEquals("collect share", taps.toString());
	}

	@Test
	public void audioGuideStopsBeforeItsServiceConnects() {
		WidgetSoundPlayer player = (WidgetSoundPlayer) tour().getRootView().findViewById(R.id.sound_player);
		// Nothing binds the sound service in this test, so setStop runs before any connection; the
		// button must still show the closed-music background.
		player.setStop();
		View button = player.findViewById(R.id.btnplayorpaluse);
		assertEquals(R.drawable.icon_mogao_music_close, shadowOf(button.getBackground()).getCreatedFromResId());
	}

	@Test
	public void videoLeftByBackIsReleased() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILES + "tour/intro.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<MediaPlayerActivity> c = Robolectric.buildActivity(MediaPlayerActivity.class,
				new Intent().putExtra("URL", FILES + "tour/intro.mp4")).setup();
		// mPlayer is read by reflection to get the MediaPlayer the activity actually uses; its
		// state after destroy shows whether it was released.
		MediaPlayer mp = ((Player) ReflectionHelpers.getField(c.get(), "mPlayer")).mediaPlayer;
		c.get().findViewById(R.id.btnPlayUrl).performClick();
		StandIns.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return mp.isPlaying();
		});
		c.get().onBackPressed();
		// Back is pressed first, then the full lifecycle runs to destroy; the shadow player must
		// end in END, the state after release().
		c.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
	}

	/**
	 * There is no assertion: the test passes if removing the tour and then running a further
	 * second of looper time throw nothing.
	 */
	@Test
	public void leavingTheTourDuringTheEntranceIsSafe() {
		TakeYouMogaoFragment tour = new TakeYouMogaoFragment();
		FragmentActivity a = host(tour);
		ViewPager pager = tour(a);
		// Page 1 is shown so its entrance starts; switching straight back to 0 and removing the
		// fragment leaves any scheduled work to run during the idle below.
		page(pager, 1);
		pager.setCurrentItem(0, false);
		a.getSupportFragmentManager().beginTransaction().remove(tour).commitNow();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void routeStartsFromAFixThatArrivesAfterAPause() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ActivityController<FragmentActivity> c = tourScreen();
		View navigate = page(tour(c.get()), 3).getView().findViewById(R.id.foundDevice);
		// Pause and resume both happen before the fix, so the fix must still reach the page after
		// the screen has resumed.
		c.pause().resume();
		simulateFix();
		navigate.performClick();
		assertEquals(40.1, ((NaviLatLng) next(NavigateRouteActivity.class).getSerializableExtra("Start")).getLatitude(), 1e-9);
	}

	@Test
	public void tourPagesKeepTheirContentWhenTheScreenIsRecreated() {
		ActivityController<FragmentActivity> c = tourScreen();
		// Every page is visited first so each has a fragment with state; recreate then destroys
		// the activity and rebuilds it from the saved state.
		for (int i = 0; i < 7; i++) page(tour(c.get()), i);
		c.recreate();
		FragmentActivity a = c.get();
		KeywordsFlow flow = (KeywordsFlow) shown(a, 2).findViewById(R.id.frameLayout1);
		StandIns.waitFor(() -> flow.getChildCount() == 4);
		// Compared exactly, including the leading and trailing newlines.
		assertEquals("\n陈列中心展出复制洞窟和出土文物。\n\n开放时间：9:00-17:00\n参观免费\n", text(shown(a, 4), R.id.textView));
		shown(a, 5).findViewById(R.id.bt_lvy_shop).performClick();
		// The dialog's text is read through its window's decor view.
		assertEquals("商店位于游客服务中心一层，出售图书和纪念品。", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_info));
		shown(a, 6).findViewById(R.id.player).performClick();
		assertEquals(FILES + "tour/intro.mp4", next(MediaPlayerActivity.class).getStringExtra("URL"));
	}
}
