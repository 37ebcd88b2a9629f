/*
 * Tests the side-menu fragments and the activities they open against the API server run by
 * StandIns. Most tests wait for a list adapter, check rows against served content, click a row,
 * take the intent it started and launch that activity to check its screen. Others stop the API to
 * reach the offline placeholder or a page removed before its reply. One wraps ApiServer's private
 * handlers to record what traffic requests send.
 */
package com.belvenix.mgk.fragment;

import static com.belvenix.mgk.StandIns.waitFor;
import static com.belvenix.mgk.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.StandIns;
import com.belvenix.mgk.Visitor;
import com.belvenix.mgk.activity.ComplainActivity;
import com.belvenix.mgk.activity.InformationDetailActivity;
import com.belvenix.mgk.activity.InstituteIntroActivity;
import com.belvenix.mgk.activity.InstituteManagerActivity;
import com.belvenix.mgk.activity.ProtectIntroActivity;
import com.belvenix.mgk.activity.TrafficNumberCenterActivity;
import com.belvenix.mgk.activity.TravelsRaidersDetailActivity;
import com.belvenix.mgk.dto.StaticInfoListXML;
import com.belvenix.stub.ApiServer;
import com.belvenix.stub.ContentHandlers;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The content pages of the side menu against the stand-in API server, each fragment hosted on its own. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StandIns.start(app);
	}

	@After
	public void tearDown() throws Exception {
		// Restarts the API after every test, since two tests stop it and a later test would
		// otherwise find no server.
		StandIns.startApi();
	}

	private static String webData(Activity activity) {
		// Reads the shadow's last loadDataWithBaseURL, so only content loaded that way is seen.
		return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void mustReadKeepsOneGroupOpen() {
		Activity page = host(new ScenicReadingFragment());
		ExpandableListView list = (ExpandableListView) page.findViewById(R.id.list);
		// The adapter appears only once the reply is in, so the test polls for it.
		waitFor(() -> list.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(3, adapter.getGroupCount());
		assertEquals(View.GONE, page.findViewById(R.id.network).getVisibility());
		assertEquals("开放时间", text(adapter.getGroupView(1, false, null, list), R.id.tv_title));
		assertEquals("旺季 08:00-18:00，淡季 09:00-17:30。", text(adapter.getChildView(1, 0, true, null, list), R.id.tv_content).trim());

		list.expandGroup(0);
		list.expandGroup(1);
		// Opening group 1 after group 0 leaves only group 1 expanded, because the page collapses
		// the others when one opens.
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(1));
	}

	@Test
	public void newsItemOpensItsDetail() {
		ListView list = (ListView) host(new ScenicInformationFragment()).findViewById(R.id.listview_information);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the second row; no view is passed, only a position and an id.
		list.performItemClick(null, 1, 1);

		// The intent the click started is launched unchanged, so the detail shows exactly what the
		// list passed.
		Activity detail = open(InformationDetailActivity.class, next(InformationDetailActivity.class));
		assertEquals("景区资讯", text(detail, R.id.centerView));
		assertEquals("数字展示中心新片上映", text(detail, R.id.tv_title));
		assertTrue(webData(detail).contains("球幕电影新片"));
	}

	@Test
	public void travelNoteOpensItsDetail() {
		ListView list = (ListView) host(new TravelNotesFragment()).findViewById(R.id.travel_raider_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("摄影爱好者指南", text(list.getAdapter().getView(1, null, list), R.id.instro));
		list.performItemClick(null, 1, 1);

		Activity detail = open(TravelsRaidersDetailActivity.class, next(TravelsRaidersDetailActivity.class));
		assertEquals("摄影爱好者指南", text(detail, R.id.tv_title));
		assertTrue(text(detail, R.id.info).contains("九层楼"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.webview).getVisibility());
	}

	@Test
	public void instituteRowsRouteByName() {
		ListView list = (ListView) host(new AboutInstituteFragment()).findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		Class<?>[] screens = {InstituteIntroActivity.class, InstituteManagerActivity.class, ProtectIntroActivity.class,
				ComplainActivity.class};
		// Checking the count against the array makes an extra or missing row fail.
		assertEquals(screens.length, list.getAdapter().getCount());
		Intent[] intents = new Intent[screens.length];
		for (int i = 0; i < screens.length; i++) {
			// Clicks ll_item in each row view the adapter builds, not performItemClick, so the row
			// layout's own click handling is tested; each intent is taken at once so the intents
			// of different rows are not mixed.
			list.getAdapter().getView(i, null, list).findViewById(R.id.ll_item).performClick();
			intents[i] = next(screens[i]);
		}
		Activity intro = open(InstituteIntroActivity.class, intents[0]);
		assertEquals("研究院简介", text(intro, R.id.centerView));
		assertTrue(webData(intro).contains("保护、研究与弘扬"));

		Activity manager = open(InstituteManagerActivity.class, intents[1]);
		ListView entries = (ListView) manager.findViewById(R.id.list);
		assertEquals(2, entries.getAdapter().getCount());
		entries.performItemClick(null, 1, 1);
		Activity entry = open(InstituteIntroActivity.class, next(InstituteIntroActivity.class));
		assertEquals("服务质量承诺", text(entry, R.id.centerView));
		assertTrue(webData(entry).contains("二十四小时内答复"));
	}

	@Test
	public void complaintNeedsLoginAndFieldsThenIsStored() {
		ComplainActivity activity = Robolectric.buildActivity(ComplainActivity.class).setup().get();
		View commit = activity.findViewById(R.id.tv_commit);
		commit.performClick();
		// Before login this first warning comes even though every field is empty, so the login
		// check runs before the field checks.
		assertEquals("暂未登陆", warn());

		Visitor.login(app);
		type(activity, R.id.et_name, "张三");
		commit.performClick();
		// A name alone still gives the second warning, so the name is not enough on its own.
		assertEquals("必填信息为空", warn());

		type(activity, R.id.et_phone, "13800000001");
		type(activity, R.id.et_comp_info, "讲解员迟到");
		commit.performClick();
		// Success finishes the activity; waiting for that puts the toast and stored-complaint
		// checks after the reply.
		waitFor(activity::isFinishing);
		assertEquals("投诉提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ContentHandlers.complaints.size());
		// loginId carries the id that Visitor.login stored, not the phone number.
		assertEquals("1001", ContentHandlers.complaints.get(0).text("loginId"));
		assertEquals("讲解员迟到", ContentHandlers.complaints.get(0).text("info"));
	}

	@Test
	public void trafficRowsOpenTheirOwnLists() {
		Activity page = host(new TrafficGuideFragment());
		int[] rows = {R.id.linear_traffic_passenger_station, R.id.linear_traffic_airport, R.id.linear_traffic_railway_station,
				R.id.linear_traffic_distence, R.id.linear_traffic_center};
		String[] names = {"客运站", "航班", "列车班次", "敦煌各景点距离参考", "莫高窟数字展示中心"};
		// rows, names and firsts run in parallel: row i must start TrafficNumberCenterActivity
		// titled names[i], with a list whose first entry is firsts[i].
		String[] firsts = {"敦煌汽车站 — 莫高窟", "敦煌 — 北京", "敦煌 — 兰州 Y668", "莫高窟", "莫高窟数字展示中心"};
		Intent distances = null;
		for (int i = 0; i < rows.length; i++) {
			page.findViewById(rows[i]).performClick();
			Intent started = next(TrafficNumberCenterActivity.class);
			assertEquals(names[i], started.getStringExtra("name"));
			// The fragment hands the list over in the intent as a serializable extra.
			StaticInfoListXML list = (StaticInfoListXML) started.getSerializableExtra("transportationData");
			assertEquals(firsts[i], list.getStaticInfo().get(0).getParkName());
			// Index 3 is the distance row; its intent is kept because the loop takes every intent
			// off the queue.
			if (i == 3) distances = started;
		}

		Activity center = open(TrafficNumberCenterActivity.class, distances);
		assertEquals("敦煌各景点距离参考", text(center, R.id.centerView));
		GridView grid = (GridView) center.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(2, null, grid);
		assertEquals("雅丹地质公园", text(row, R.id.tv_title));
		assertEquals("距市区约 180 公里。", text(row, R.id.tv_content).trim());
	}

	@Test
	public void networkPlaceholderRetriesOnTap() throws Exception {
		// With the API stopped the request fails and the placeholder replaces the list.
		StandIns.stopApi();
		Activity page = host(new ScenicReadingFragment());
		TextView placeholder = (TextView) page.findViewById(R.id.tv_network);
		waitFor(() -> page.findViewById(R.id.network).getVisibility() == View.VISIBLE);
		assertEquals("找不到网络哦，请点击刷新", placeholder.getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.list).getVisibility());

		StandIns.startApi();
		// Tapping the placeholder retries the request; with the API back, the list shows and the
		// placeholder hides.
		placeholder.performClick();
		waitFor(() -> page.findViewById(R.id.list).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.findViewById(R.id.network).getVisibility());
	}

	@Test
	public void trafficCenterShowsTheListItFetches() {
		// An empty StaticInfoListXML keeps the grid hidden, so only the later
		// setTrafficNumberCenterData("distance.htm") call can fill it; the three rows show the
		// activity fetched them itself.
		TrafficNumberCenterActivity center = open(TrafficNumberCenterActivity.class,
				new Intent().putExtra("transportationData", new StaticInfoListXML()).putExtra("name", "敦煌各景点距离参考"));
		GridView grid = (GridView) center.findViewById(R.id.gridview);
		assertEquals(View.GONE, grid.getVisibility());
		center.setTrafficNumberCenterData("distance.htm");
		waitFor(() -> grid.getVisibility() == View.VISIBLE);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("雅丹地质公园", text(grid.getAdapter().getView(2, null, grid), R.id.tv_title));
	}

	@Test
	public void aPageLeftBeforeItsReplyIgnoresIt() {
		StandIns.stopApi();
		// Runnable::run makes each AsyncTask's background step run at once on the calling thread,
		// while its result is still posted to the main looper and waits there.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		for (Fragment page : new Fragment[] {new ScenicReadingFragment(), new ScenicInformationFragment()}) {
			FragmentActivity a = host(page);
			// The fragment is removed before the looper is idled, so the queued reply reaches a
			// page that is gone; it must neither crash nor leave the dialog it showed still
			// showing.
			a.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	public void trafficListsAskForTheirClassCode() throws Exception {
		Field field = ApiServer.class.getDeclaredField("handlers");
		field.setAccessible(true);
		// Reads ApiServer's private method-to-handler map by reflection and edits it in place.
		Map<String, ApiServer.Handler> handlers = (Map<String, ApiServer.Handler>) field.get(StandIns.api());
		// kept holds the original handlers: each wrapper passes requests on to them, and finally
		// puts them back so later tests get the originals.
		Map<String, ApiServer.Handler> kept = new HashMap<>(handlers);
		Map<String, String> sent = new HashMap<>();
		String[] methods = {"staticJt.htm", "staticHb.htm", "staticLc.htm"};
		for (String m : methods) {
			handlers.put(m, r -> {
				// Records the classCode this method's request carries, then passes the request on
				// unchanged.
				sent.put(m, r.data.text("classCode"));
				return kept.get(m).handle(r);
			});
		}
		try {
			Activity page = host(new TrafficGuideFragment());
			for (int row : new int[] {R.id.linear_traffic_passenger_station, R.id.linear_traffic_airport, R.id.linear_traffic_railway_station}) {
				page.findViewById(row).performClick();
				next(TrafficNumberCenterActivity.class);
			}
		} finally {
			handlers.putAll(kept);
		}
		assertEquals("002005", sent.get(methods[0]));
		assertEquals("002006", sent.get(methods[1]));
		assertEquals("002007", sent.get(methods[2]));
	}
}
