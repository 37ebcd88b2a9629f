package com.belvenix.mgk.fragment;

import static com.belvenix.mgk.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.mgk.R;
import com.belvenix.mgk.StandIns;
import com.belvenix.mgk.activity.ComplainActivity;
import com.belvenix.mgk.activity.InformationDetailActivity;
import com.belvenix.mgk.activity.InstituteIntroActivity;
import com.belvenix.mgk.activity.InstituteManagerActivity;
import com.belvenix.mgk.activity.ProtectIntroActivity;
import com.belvenix.mgk.activity.TrafficNumberCenterActivity;
import com.belvenix.mgk.activity.TravelsRaidersDetailActivity;
import com.belvenix.mgk.dto.Consumer;
import com.belvenix.mgk.dto.StaticInfoListXML;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.stub.ContentHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The content pages of the side menu against the stand-in API server, each fragment hosted on its own. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private FragmentActivity host;

	@Before
	public void setUp() {
		StandIns.start(app);
	}

	@After
	public void tearDown() throws Exception {
		StandIns.startApi();
	}

	private View show(Fragment fragment) {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment.getView();
	}

	private Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String webData(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadData().data;
	}

	@Test
	public void mustReadKeepsOneGroupOpen() {
		View page = show(new ScenicReadingFragment());
		ExpandableListView list = (ExpandableListView) page.findViewById(R.id.list);
		waitFor(() -> list.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(3, adapter.getGroupCount());
		assertEquals(View.GONE, page.findViewById(R.id.network).getVisibility());
		TextView group = (TextView) adapter.getGroupView(1, false, null, list).findViewById(R.id.tv_title);
		assertEquals("开放时间", group.getText().toString());
		TextView child = (TextView) adapter.getChildView(1, 0, true, null, list).findViewById(R.id.tv_content);
		assertEquals("旺季 08:00-18:00，淡季 09:00-17:30。", child.getText().toString().trim());

		list.expandGroup(0);
		list.expandGroup(1);
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(1));
	}

	@Test
	public void newsItemOpensItsDetail() {
		ListView list = (ListView) show(new ScenicInformationFragment()).findViewById(R.id.listview_information);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);

		Activity detail = Robolectric.buildActivity(InformationDetailActivity.class,
				next(host, InformationDetailActivity.class)).setup().get();
		assertEquals("景区资讯", text(detail, R.id.centerView));
		assertEquals("数字展示中心新片上映", text(detail, R.id.tv_title));
		assertTrue(webData(detail).contains("球幕电影新片"));
	}

	@Test
	public void travelNoteOpensItsDetail() {
		ListView list = (ListView) show(new TravelNotesFragment()).findViewById(R.id.travel_raider_list);
		waitFor(() -> list.getAdapter() != null);
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.instro);
		assertEquals("摄影爱好者指南", row.getText().toString());
		list.performItemClick(null, 1, 1);

		Activity detail = Robolectric.buildActivity(TravelsRaidersDetailActivity.class,
				next(host, TravelsRaidersDetailActivity.class)).setup().get();
		assertEquals("摄影爱好者指南", text(detail, R.id.tv_title));
		assertTrue(text(detail, R.id.info).contains("九层楼"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.webview).getVisibility());
	}

	@Test
	public void instituteRowsRouteByName() {
		ListView list = (ListView) show(new AboutInstituteFragment()).findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		Class<?>[] screens = {InstituteIntroActivity.class, InstituteManagerActivity.class, ProtectIntroActivity.class,
				ComplainActivity.class};
		assertEquals(screens.length, list.getAdapter().getCount());
		Intent[] intents = new Intent[screens.length];
		for (int i = 0; i < screens.length; i++) {
			list.getAdapter().getView(i, null, list).findViewById(R.id.ll_item).performClick();
			intents[i] = next(host, screens[i]);
		}
		Activity intro = Robolectric.buildActivity(InstituteIntroActivity.class, intents[0]).setup().get();
		assertEquals("研究院简介", text(intro, R.id.centerView));
		assertTrue(webData(intro).contains("保护、研究与弘扬"));

		Activity manager = Robolectric.buildActivity(InstituteManagerActivity.class, intents[1]).setup().get();
		ListView entries = (ListView) manager.findViewById(R.id.list);
		assertEquals(2, entries.getAdapter().getCount());
		entries.performItemClick(null, 1, 1);
		Activity entry = Robolectric.buildActivity(InstituteIntroActivity.class,
				next(manager, InstituteIntroActivity.class)).setup().get();
		assertEquals("服务质量承诺", text(entry, R.id.centerView));
		assertTrue(webData(entry).contains("二十四小时内答复"));
	}

	@Test
	public void complaintNeedsLoginAndFieldsThenIsStored() {
		ComplainActivity activity = Robolectric.buildActivity(ComplainActivity.class).setup().get();
		View commit = activity.findViewById(R.id.tv_commit);
		commit.performClick();
		assertEquals("暂未登陆", text(ShadowDialog.getLatestDialog(), R.id.tv_warn_msg));

		Consumer consumer = new Consumer();
		consumer.setAccountId("1001");
		UserPerformanceUtil.saveUserInfo(activity, consumer);
		((EditText) activity.findViewById(R.id.et_name)).setText("张三");
		commit.performClick();
		assertEquals("必填信息为空", text(ShadowDialog.getLatestDialog(), R.id.tv_warn_msg));

		((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
		((EditText) activity.findViewById(R.id.et_comp_info)).setText("讲解员迟到");
		commit.performClick();
		waitFor(activity::isFinishing);
		assertEquals("投诉提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ContentHandlers.complaints.size());
		assertEquals("1001", ContentHandlers.complaints.get(0).text("loginId"));
		assertEquals("讲解员迟到", ContentHandlers.complaints.get(0).text("info"));
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void trafficRowsOpenTheirOwnLists() {
		View page = show(new TrafficGuideFragment());
		int[] rows = {R.id.linear_traffic_passenger_station, R.id.linear_traffic_airport, R.id.linear_traffic_railway_station,
				R.id.linear_traffic_distence, R.id.linear_traffic_center};
		String[] names = {"客运站", "航班", "列车班次", "敦煌各景点距离参考", "莫高窟数字展示中心"};
		String[] firsts = {"敦煌汽车站 — 莫高窟", "敦煌 — 北京", "敦煌 — 兰州 Y668", "莫高窟", "莫高窟数字展示中心"};
		Intent distances = null;
		for (int i = 0; i < rows.length; i++) {
			page.findViewById(rows[i]).performClick();
			Intent[] started = new Intent[1];
			waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
			assertEquals(names[i], started[0].getStringExtra("name"));
			StaticInfoListXML list = (StaticInfoListXML) started[0].getSerializableExtra("transportationData");
			assertEquals(firsts[i], list.getStaticInfo().get(0).getParkName());
			if (i == 3) distances = started[0];
		}

		Activity center = Robolectric.buildActivity(TrafficNumberCenterActivity.class, distances).setup().get();
		assertEquals("敦煌各景点距离参考", text(center, R.id.centerView));
		GridView grid = (GridView) center.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(2, null, grid);
		assertEquals("雅丹地质公园", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("距市区约 180 公里。", ((TextView) row.findViewById(R.id.tv_content)).getText().toString().trim());
	}

	@Test
	public void networkPlaceholderRetriesOnTap() throws Exception {
		StandIns.stopApi();
		View page = show(new ScenicReadingFragment());
		TextView placeholder = (TextView) page.findViewById(R.id.tv_network);
		waitFor(() -> page.findViewById(R.id.network).getVisibility() == View.VISIBLE);
		assertEquals("找不到网络哦，请点击刷新", placeholder.getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.list).getVisibility());

		StandIns.startApi();
		placeholder.performClick();
		waitFor(() -> page.findViewById(R.id.list).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.findViewById(R.id.network).getVisibility());
	}
}
