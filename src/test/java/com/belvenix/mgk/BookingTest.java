/*
 * Runs the logged-in booking path end to end: search, hold a session, fill the order form, save
 * it, then read, edit and try to pay the order. Each test begins with StandIns.start, logs in
 * through Visitor where the path needs it, and reads the resulting Store.Order from StandIns.api()
 * to check what the screens sent. saved() and fillContact() repeat the form steps, so later tests
 * can start from a stored order.
 */
package com.belvenix.mgk;

import static com.belvenix.mgk.BookingSteps.*;
import static com.belvenix.mgk.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belvenix.mgk.activity.AddYouHuiPiaoDingDanActivity;
import com.belvenix.mgk.activity.ChangCiYuDingActivity;
import com.belvenix.mgk.activity.ChangeLinkInfoActivity;
import com.belvenix.mgk.activity.OrderDetailActivity;
import com.belvenix.mgk.activity.SearchScreeningsActivity;
import com.belvenix.mgk.activity.UnionPayPaymentActivity;
import com.belvenix.mgk.activity.YouHuiPiaoInfoActivity;
import com.belvenix.mgk.fragment.BookingFragment;
import com.belvenix.mgk.util.CalendarUtil;
import com.belvenix.mgk.widget.WidgetShowView;
import com.belvenix.mgk.widget.WidgetTicketTypeView;
import com.belvenix.stub.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: a logged-in visitor books a session, orders, sees the order and tries to pay. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		StandIns.start(app);
	}

	/**
	 * Takes the first stored order; each test that calls this saves a single order, so which entry
	 * comes first does not matter.
	 */
	private Store.Order order() {
		return StandIns.api().store.orders.values().iterator().next();
	}

	private void fillContact(Activity form) {
		type(form, R.id.username, "张三");
		type(form, R.id.goupiaorenshouji, "13800000002");
		type(form, R.id.zhengjianhaoma, "G12345678");
	}

	/** An 英语 session for two, saved from the order form: its detail screen. */
	private OrderDetailActivity saved() {
		// Language position 1 with two visitors skips the visitor-list screen that a language-0
		// order opens, so saving leads straight to the detail screen.
		ChangCiYuDingActivity form = open(ChangCiYuDingActivity.class, hold(1, "2", ChangCiYuDingActivity.class));
		fillContact(form);
		form.findViewById(R.id.xiayibu).performClick();
		return open(OrderDetailActivity.class, next(OrderDetailActivity.class));
	}

	@Test
	public void dateRowAsksForLoginThenOffersTomorrowToTheWindowsEnd() {
		BookingFragment f = booking();
		// Clicked before Visitor.login, the date row shows the login warning instead of the wheel,
		// which is why pickDate is only called after logging in.
		f.getView().findViewById(R.id.linear_book_time).performClick();
		assertEquals("请先登录", warn());
		Visitor.login(app);
		pickDate(f, 0);
		assertEquals(CalendarUtil.getriqi(1), text(f.getView(), R.id.yuyueriqi));
		// Item 99 lies past the wheel's end and the field still shows getriqi(7), so the last day
		// offered is getriqi(7) and out-of-range items go no further.
		pickDate(f, 99);
		assertEquals(CalendarUtil.getriqi(7), text(f.getView(), R.id.yuyueriqi));
	}

	@Test
	public void searchChecksDateLanguageAndHeadCountInTurn() {
		Visitor.login(app);
		BookingFragment f = booking();
		// Each click stops at the first empty field with its own warning, so the warnings come in
		// a fixed order: date, then language, then head count.
		f.getView().findViewById(R.id.sousuo).performClick();
		assertEquals("预约日期不能为空！", warn());
		pickDate(f, 0);
		f.getView().findViewById(R.id.sousuo).performClick();
		assertEquals("语种不能为空！", warn());
		pickLanguage(f, 5);
		assertEquals("德语", text(f.getView(), R.id.yuyueyuzhong));
		f.getView().findViewById(R.id.sousuo).performClick();
		assertEquals("预约人数不能为空！", warn());
		// Both 0 and 11 are refused, each with its own warning, which bounds the accepted head
		// count to 1 through 10.
		String[][] counts = { { "0", "预约人数不能为0" }, { "11", "预约人数不能大于10" } };
		for (String[] c : counts) {
			((EditText) f.getView().findViewById(R.id.yuyuerenshu)).setText(c[0]);
			f.getView().findViewById(R.id.sousuo).performClick();
			assertEquals(c[1], warn());
		}
	}

	@Test
	public void searchListsTheDaysSessionsWithEnoughStock() {
		Visitor.login(app);
		SearchScreeningsActivity s = sessions(0, "3");
		GridView grid = (GridView) s.findViewById(R.id.yupiao_list);
		assertEquals(3, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("09:00场", text(row, R.id.yuyuechangci));
		assertEquals("剩余票量：60", text(row, R.id.yupiao));
		assertEquals("预约", text(row, R.id.caozuo));
		// 韩语 is given only at 14:00, for four
		search(3, "5");
		// search builds a fresh fragment. When no session matches, the answer is a warning instead
		// of a list, and it may come after the click returns.
		StandIns.waitFor(() -> warn().equals("暂无搜索到符合要求的场次"));
	}

	@Test
	public void holdingASessionTakesItsSeatsAndOpensTheOrderForm() {
		Visitor.login(app);
		ChangCiYuDingActivity form = open(ChangCiYuDingActivity.class, hold(0, "3", ChangCiYuDingActivity.class));
		// The head count typed in search carries through to the form, and the session label joins
		// date and time with a full-width space.
		assertEquals("3", text(form, R.id.canguanrenshu));
		assertEquals(CalendarUtil.getriqi(1) + "　09:00", text(form, R.id.yudingshiduan));
		assertEquals(2, ((LinearLayout) form.findViewById(R.id.addLinear)).getChildCount());
		// Searching again shows 57 left where 60 were before: holding alone takes the three seats,
		// before any order is saved.
		SearchScreeningsActivity s = sessions(0, "3");
		GridView grid = (GridView) s.findViewById(R.id.yupiao_list);
		assertEquals("剩余票量：57", text(grid.getAdapter().getView(0, null, grid), R.id.yupiao));
	}

	@Test
	public void orderFormCountsTicketsAndSavesAForeignLanguageOrderAtOnce() {
		Visitor.login(app);
		ChangCiYuDingActivity form = open(ChangCiYuDingActivity.class, hold(1, "2", ChangCiYuDingActivity.class));
		WidgetTicketTypeView row = (WidgetTicketTypeView) ((LinearLayout) form.findViewById(R.id.addLinear)).getChildAt(0);
		// Two tickets make 440.0, so each ticket in this row costs 220.0; one ticket_add click
		// raises the total to 660.0, one more ticket at the same price.
		assertEquals("￥440.0", text(form, R.id.totle));
		row.findViewById(R.id.ticket_add).performClick();
		assertEquals("￥660.0", text(form, R.id.totle));
		fillContact(form);
		// Three tickets for two visitors are refused, because the ticket count must equal the head
		// count given in search.
		form.findViewById(R.id.xiayibu).performClick();
		assertEquals("参观人数与购票人数不相等！", warn());
		row.findViewById(R.id.ticket_reduce).performClick();
		form.findViewById(R.id.xiayibu).performClick();
		// A foreign-language order goes straight to its detail screen with no visitor list, and it
		// is stored unpaid, with payStatus "0".
		next(OrderDetailActivity.class);
		assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, order().tickets.get(0).amount);
		assertEquals("0", order().payStatus);
		assertEquals("张三", order().contact.linkName);
	}

	@Test
	public void chineseOrderTakesOneVisitorPerTicketWithoutRepeatedNumbers() {
		Visitor.login(app);
		ChangCiYuDingActivity form = open(ChangCiYuDingActivity.class, hold(0, "3", ChangCiYuDingActivity.class));
		LinearLayout types = (LinearLayout) form.findViewById(R.id.addLinear);
		// Moves one of the three tickets from the first type to the second, giving a split of two
		// and one that the asserts at the end find in the stored order.
		types.getChildAt(0).findViewById(R.id.ticket_reduce).performClick();
		types.getChildAt(1).findViewById(R.id.ticket_add).performClick();
		fillContact(form);
		form.findViewById(R.id.xiayibu).performClick();
		AddYouHuiPiaoDingDanActivity visitors = open(AddYouHuiPiaoDingDanActivity.class, next(AddYouHuiPiaoDingDanActivity.class));
		LinearLayout list = (LinearLayout) visitors.findViewById(R.id.linear);
		int n = 0;
		// The list also holds views that are not visitor rows; only WidgetShowView children count,
		// and there must be one per ticket.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (!(list.getChildAt(i) instanceof WidgetShowView)) continue;
			WidgetShowView v = (WidgetShowView) list.getChildAt(i);
			((EditText) v.findViewById(R.id.visitor_name)).setText("游客" + n);
			v.findViewById(R.id.visitor_card_type).performClick();
			((ViewGroup) popup().getContentView()).getChildAt(2).performClick();
			((EditText) v.findViewById(R.id.visitor_card_number)).setText("E100" + Math.min(n++, 1));
		}
		assertEquals(3, n);
		visitors.findViewById(R.id.btnsubmit).performClick();
		assertEquals("证件号码不能重复", warn());
		((EditText) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.visitor_card_number)).setText("E1002");
		visitors.findViewById(R.id.btnsubmit).performClick();
		next(OrderDetailActivity.class);
		assertEquals(3, order().visitors.size());
		assertEquals(2, order().tickets.get(0).amount);
		assertEquals(1, order().tickets.get(1).amount);
	}

	@Test
	public void orderDetailShowsTheOrderAndTakesANewContact() {
		Visitor.login(app);
		OrderDetailActivity detail = saved();
		assertEquals(order().orderNo, text(detail, R.id.order_no));
		assertEquals("￥440.0", text(detail, R.id.order_total));
		assertEquals("张三", text(detail, R.id.link_name));
		detail.findViewById(R.id.change_contact).performClick();
		// The contact screen is started for a result; its intent is kept so the result can be
		// handed back with receiveResult, since Robolectric does not deliver it by itself.
		Intent change = shadowOf(detail).getNextStartedActivityForResult().intent;
		ChangeLinkInfoActivity link = open(ChangeLinkInfoActivity.class, change);
		type(link, R.id.username, "李四");
		link.findViewById(R.id.zhifu).performClick();
		// The contact screen finishes only once its save is done, and its result intent is read
		// after that.
		StandIns.waitFor(link::isFinishing);
		shadowOf(detail).receiveResult(change, Activity.RESULT_OK, shadowOf(link).getResultIntent());
		assertEquals("李四", text(detail, R.id.link_name));
		// The new name reaches both the detail screen and the stored order.
		assertEquals("李四", order().contact.linkName);
	}

	@Test
	public void ticketRulesOpenFromTheOrderForm() {
		Visitor.login(app);
		ChangCiYuDingActivity form = open(ChangCiYuDingActivity.class, hold(0, "1", ChangCiYuDingActivity.class));
		form.findViewById(R.id.smshiyouhuipiao).performClick();
		YouHuiPiaoInfoActivity rules = open(YouHuiPiaoInfoActivity.class, next(YouHuiPiaoInfoActivity.class));
		ListView list = (ListView) rules.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("优惠票", text(list.getAdapter().getView(1, null, list), R.id.title));
	}

	@Test
	public void bothWaysToPayComeBackUnpaid() {
		Visitor.login(app);
		OrderDetailActivity detail = saved();
		detail.findViewById(R.id.pay).performClick();
		// The payment dialog acts as soon as an option is checked; there is no separate confirm
		// click.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(R.id.construction_bank_payment)).setChecked(true);
		// The first option ends in a toast saying payment was not completed and starts no new
		// screen.
		toast("支付未完成：本环境未接入银行支付");
		detail.findViewById(R.id.pay).performClick();
		((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.unionPay_payment)).setChecked(true);
		// The second option starts its own screen, which reports the same unfinished result in
		// pay_result.
		UnionPayPaymentActivity union = open(UnionPayPaymentActivity.class, next(UnionPayPaymentActivity.class));
		StandIns.waitFor(() -> "支付未完成".equals(text(union, R.id.pay_result)));
		assertEquals("0", order().payStatus);
		// After both attempts payStatus is still "0", but tn is no longer null.
		assertTrue(order().tn != null);
	}
}
