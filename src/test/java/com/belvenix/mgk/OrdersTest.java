/*
 * Follows a visitor's orders from the MyOrderActivity tabs into ListOrderDetailActivity and the
 * screens it starts: cancel, refund, change of ticket, change of contact and pay. Orders are made
 * through Visitor.order and changed directly in the Store held by StandIns.api(), and the asserts
 * read that same store back. A screen opened for a result keeps its intent in started, so the test
 * can hand the result to the detail screen itself with receiveResult.
 */
package com.belvenix.mgk;

import static com.belvenix.mgk.StandIns.waitFor;
import static com.belvenix.mgk.Ui.*;
import static com.belvenix.mgk.util.CalendarUtil.getriqi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belvenix.mgk.activity.CancelOrderActivity;
import com.belvenix.mgk.activity.ChangeLinkInfoActivity;
import com.belvenix.mgk.activity.ChangeTicketsActivity;
import com.belvenix.mgk.activity.ListOrderDetailActivity;
import com.belvenix.mgk.activity.MyOrderActivity;
import com.belvenix.mgk.adapter.OrderDetailListAdapter;
import com.belvenix.mgk.dto.CinemaOrderList;
import com.belvenix.mgk.fragment.MyOrderFragment;
import com.belvenix.stub.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Store store;
	/**
	 * Intent of the screen opened last through opened(); each receiveResult call reuses it, so the
	 * matching opened() call must come just before.
	 */
	private Intent started;

	@Before
	public void setUp() {
		StandIns.start(app);
		store = StandIns.api().store;
		Visitor.login(app);
	}

	/** The grid of a tab of MyOrderActivity once its orders are in. */
	private static GridView tab(MyOrderActivity orders, int index) {
		((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(index);
		// Pager pages are found under the tag format FragmentPagerAdapter gives them, built from
		// the pager id and the page index.
		MyOrderFragment fragment = (MyOrderFragment) orders.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
		GridView grid = (GridView) fragment.getView().findViewById(R.id.orderslist);
		// Waits for rows, not just an adapter, so a tab still loading is never read as empty; it
		// is only used on tabs that are expected to hold orders.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		return grid;
	}

	/** The screen started next, built from its intent (kept in started to hand a result back). */
	private <T extends Activity> T opened(Class<T> cls) {
		// Builds the screen and also sets started as a side effect.
		return open(cls, started = next(cls));
	}

	/** An order of a tab opened from MyOrderActivity, once its detail is in. */
	private ListOrderDetailActivity detail(int tab, int row) {
		// Builds a new MyOrderActivity on every call, so the list is loaded after any store
		// changes made earlier in the test.
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		GridView grid = tab(orders, tab);
		grid.performItemClick(null, row, row);
		ListOrderDetailActivity detail = opened(ListOrderDetailActivity.class);
		// The detail fills in after opening; reading waits until the order number line starts with
		// 订单编号.
		waitFor(() -> text(detail, R.id.order_no).startsWith("订单编号"));
		return detail;
	}

	private String seats(String day) {
		// Seats held for a day, keyed by the date with its dashes removed followed by "0/chinese";
		// String.valueOf turns a missing key into "null" instead of failing.
		return String.valueOf(store.seatsHeld.get(day.replace("-", "") + "0/chinese"));
	}

	@Test
	public void tabsListUnpaidAndPaidOrdersAndTheUnpaidTabStaysUnpaidOnReturn() {
		String unpaid = Visitor.order(app, getriqi(1)), paid = Visitor.order(app, getriqi(2));
		// markPaid moves the second order to the paid tab, while the first stays in tab 0.
		store.markPaid(paid);
		ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
		// Three pause and resume rounds: each one must reload the unpaid tab with a new adapter
		// and still show the unpaid order as 待付款.
		for (int i = 0; i < 3; i++) {
			GridView grid = tab(controller.get(), 0);
			Object shown = grid.getAdapter();
			controller.pause().resume();
			// A different adapter object shows that the list has reloaded.
			waitFor(() -> grid.getAdapter() != shown);
			View row = grid.getAdapter().getView(0, null, null);
			assertEquals("订单编号：" + store.orders.get(unpaid).orderNo, text(row, R.id.order_item_orderid));
			assertEquals("待付款", text(row, R.id.order_item_type));
		}
		GridView paidTab = tab(controller.get(), 1);
		View row = paidTab.getAdapter().getView(0, null, null);
		assertEquals("订单编号：" + store.orders.get(paid).orderNo, text(row, R.id.order_item_orderid));
		assertEquals(getriqi(2) + " 09:00场", text(row, R.id.order_item_count));
		// Two tickets at 200.0 each give ￥400.0, the same sum the detail screen shows as 2*200.0.
		assertEquals("￥400.0", text(row, R.id.order_item_price));
		assertEquals("待检票", text(row, R.id.order_item_type));
		assertEquals("语种：汉语", text(row, R.id.order_language));
		// the creation time goes under the name the agency detail reads
		paidTab.performItemClick(null, 0, 0);
		assertEquals(store.orders.get(paid).createTime, shadowOf(controller.get()).getNextStartedActivity().getStringExtra("creataTime"));
	}

	@Test
	public void unpaidDetailShowsTicketsTotalAndItsActions() {
		Visitor.order(app, getriqi(1));
		ListOrderDetailActivity detail = detail(0, 0);
		ListView tickets = (ListView) detail.findViewById(R.id.order_detail_list);
		// A ticket row shows subtotal=amount*price, and the footer sums all the rows.
		assertEquals("￥400.0=2*200.0", text(tickets.getAdapter().getView(0, null, tickets), R.id.sumprice));
		assertEquals("合计：￥400.0", text(detail, R.id.sumPrice));
		assertEquals("待付款", text(detail, R.id.pay_way));
		// An unpaid order offers cancel, pay and contact change; refund and ticket change stay
		// hidden until the order is paid.
		for (int id : new int[] { R.id.cancel, R.id.pay, R.id.change_link })
			assertEquals(View.VISIBLE, detail.findViewById(id).getVisibility());
		for (int id : new int[] { R.id.chargeback, R.id.change_ticket })
			assertEquals(View.GONE, detail.findViewById(id).getVisibility());
	}

	@Test
	public void cancellingShowsTheSumsThenCancelsAndFreesTheSeats() {
		String id = Visitor.order(app, getriqi(1));
		ListOrderDetailActivity detail = detail(0, 0);
		detail.findViewById(R.id.cancel).performClick();
		CancelOrderActivity cancel = opened(CancelOrderActivity.class);
		// Nothing has been paid, so the refund shown is 0.0, and the order keeps orderStatus "0"
		// until confirm is clicked.
		assertEquals("退款金额：￥0.0", text(cancel, R.id.return_money));
		assertEquals("0", store.orders.get(id).orderStatus);
		cancel.findViewById(R.id.confirm).performClick();
		waitFor(cancel::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
		// Confirming sets orderStatus "3" and frees the seats held for that day.
		assertEquals("3", store.orders.get(id).orderStatus);
		assertEquals("0", seats(getriqi(1)));
		// Handing RESULT_OK back finishes the detail, and a freshly built list then shows the
		// order as 已取消.
		shadowOf(detail).receiveResult(started, Activity.RESULT_OK, null);
		assertTrue(detail.isFinishing());
		assertEquals("已取消", text(tab(Robolectric.buildActivity(MyOrderActivity.class).setup().get(), 0).getAdapter().getView(0, null, null), R.id.order_item_type));
	}

	@Test
	public void refundOfAPaidOrderAndItsRefusalOnceCheckedIn() {
		String id = Visitor.order(app, getriqi(1)), checkedIn = Visitor.order(app, getriqi(2));
		store.markPaid(id);
		store.markPaid(checkedIn);
		// checkStatus "2" is set only on the second paid order, and that is the order whose refund
		// is refused below.
		store.orders.get(checkedIn).checkStatus = "2";
		ListOrderDetailActivity detail = detail(1, 0);
		detail.findViewById(R.id.chargeback).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnright).performClick();
		waitFor(detail::isFinishing);
		assertEquals("申请退单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("3", store.orders.get(id).orderStatus);
		assertEquals("0", seats(getriqi(1)));

		detail(1, 1).findViewById(R.id.chargeback).performClick();
		assertEquals("已出票了，不能退单", warn());
		// A refused refund leaves the paid order at orderStatus "1".
		assertEquals("1", store.orders.get(checkedIn).orderStatus);
	}

	@Test
	public void changeTicketMovesThePaidOrderToAnotherDayAndTheDetailReloads() {
		String id = Visitor.order(app, getriqi(1));
		store.markPaid(id);
		ListOrderDetailActivity detail = detail(1, 0);
		detail.findViewById(R.id.change_ticket).performClick();
		ChangeTicketsActivity change = opened(ChangeTicketsActivity.class);
		change.findViewById(R.id.date).performClick();
		// Clicking the second child of the popup's first child leaves getriqi(2) in the date
		// field.
		ViewGroup bar = (ViewGroup) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0);
		bar.getChildAt(1).performClick();
		assertEquals(getriqi(2), text(change, R.id.date));
		change.findViewById(R.id.rightView).performClick();
		GridView sessions = (GridView) change.findViewById(R.id.yupiao_list);
		waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() > 0);
		assertEquals("预约", text(sessions.getAdapter().getView(0, null, sessions), R.id.caozuo));
		sessions.performItemClick(null, 0, 0);
		waitFor(change::isFinishing);
		// The change screen sets result 2014, and the same code handed to the detail makes it load
		// the order again.
		assertEquals(2014, shadowOf(change).getResultCode());
		assertEquals(getriqi(2), store.orders.get(id).travelDate);
		// Both seats move from the old day to the new one.
		assertEquals("0", seats(getriqi(1)));
		assertEquals("2", seats(getriqi(2)));
		shadowOf(detail).receiveResult(started, 2014, null);
		waitFor(() -> text(detail, R.id.order_session).contains(getriqi(2)));
		assertEquals(View.GONE, detail.findViewById(R.id.change_ticket).getVisibility());
		// reopened, the changed order (orderStatus 4) can still be refunded, not changed again
		ListOrderDetailActivity changed = detail(1, 0);
		assertEquals(View.VISIBLE, changed.findViewById(R.id.chargeback).getVisibility());
		assertEquals(View.GONE, changed.findViewById(R.id.change_ticket).getVisibility());
	}

	@Test
	public void changedContactIsStoredAndShownOnTheDetail() {
		String id = Visitor.order(app, getriqi(1));
		ListOrderDetailActivity detail = detail(0, 0);
		detail.findViewById(R.id.change_link).performClick();
		ChangeLinkInfoActivity link = opened(ChangeLinkInfoActivity.class);
		type(link, R.id.username, "李四");
		// zhengjianleixing here takes the phone number, which the detail then shows on its phone
		// line.
		type(link, R.id.zhengjianleixing, "13900000009");
		link.findViewById(R.id.zhifu).performClick();
		waitFor(link::isFinishing);
		// The contact screen writes the store itself, before any result is handed back.
		assertEquals("李四", store.orders.get(id).contact.linkName);
		shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(link).getResultIntent());
		assertEquals("联系人：李四", text(detail, R.id.link_name));
		assertEquals("手机号：13900000009", text(detail, R.id.link_phone));
	}

	@Test
	public void payingFromTheDetailIsAnsweredUnpaid() {
		String id = Visitor.order(app, getriqi(1));
		ListOrderDetailActivity detail = detail(0, 0);
		detail.findViewById(R.id.pay).performClick();
		((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.construction_bank_payment)).setChecked(true);
		// Checking the first payment option answers with a toast and leaves payStatus at "0".
		toast("支付未完成：本环境未接入银行支付");
		assertEquals("0", store.orders.get(id).payStatus);
	}

	@Test
	public void detailRowsSetAgainFromTheSameListStay() {
		CinemaOrderList row = new CinemaOrderList();
		row.setAmount("2");
		row.setPrice("35.5");
		List<CinemaOrderList> rows = new ArrayList<CinemaOrderList>();
		rows.add(row);
		OrderDetailListAdapter adapter = new OrderDetailListAdapter(app);
		// Setting the same list twice must not double its rows: the count stays 1 and the sum is 2
		// × 35.5 = 71.0.
		adapter.setContentArray(rows, true);
		adapter.setContentArray(rows, true);
		assertEquals(1, adapter.getCount());
		assertEquals("71.0", adapter.getSumPrice());
	}

	@Test
	public void tabsKeepTheirOrdersWhenTheScreenIsRecreated() {
		String unpaid = Visitor.order(app, getriqi(1)), paid = Visitor.order(app, getriqi(2));
		store.markPaid(paid);
		ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
		// recreate rebuilds the pager's fragments; each tab must still find its fragment by tag
		// and show its own order.
		controller.recreate();
		View row = tab(controller.get(), 0).getAdapter().getView(0, null, null);
		assertEquals("订单编号：" + store.orders.get(unpaid).orderNo, text(row, R.id.order_item_orderid));
		row = tab(controller.get(), 1).getAdapter().getView(0, null, null);
		assertEquals("订单编号：" + store.orders.get(paid).orderNo, text(row, R.id.order_item_orderid));
	}
}
