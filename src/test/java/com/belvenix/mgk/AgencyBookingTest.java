/*
 * Robolectric tests of an agency booking from start to finish. setUp stores an agency login, and a
 * reservation screen is opened on a held session of 25. The tests fill in guide and contact
 * details and submit, then open, cancel, refund, pay, list and reschedule the order. Results are
 * checked on screen and in the order store reached through StandIns.api().store.
 */
package com.belvenix.mgk;

import static com.belvenix.mgk.BookingSteps.*;
import static com.belvenix.mgk.Ui.*;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;

import com.belvenix.mgk.activity.ChangeTicketsActivity;
import com.belvenix.mgk.activity.TravelReservationActivity;
import com.belvenix.mgk.activity.TravleAgencyDitailActivity;
import com.belvenix.mgk.activity.YouHuiPiaoInfoActivity;
import com.belvenix.mgk.dto.AgentInfo;
import com.belvenix.mgk.fragment.MyOrderFragment;
import com.belvenix.mgk.util.CalendarUtil;
import com.belvenix.mgk.util.SharedPreferencesUtil;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.stub.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the seeded agency books a session for 25 with a guide and manages the order. */
@RunWith(RobolectricTestRunner.class)
public class AgencyBookingTest {
	private Application app;

	/** As LoginActivity stores an agency login. */
	@Before
	public void setUp() {
		// Fills every agency field the screens read, so no test has to log in through the UI;
		// later assertions compare against this code and travel name.
		app = RuntimeEnvironment.getApplication();
		StandIns.start(app);
		AgentInfo a = new AgentInfo();
		a.setCode("LX0001");
		a.setAccId("2001");
		a.setAccLoginId("agency01");
		a.setAgentName("张经理");
		a.setTravelName("敦煌国际旅行社");
		a.setTelphone("0937-8800001");
		a.setAddr("甘肃省敦煌市");
		a.setIsLocalAgent("1");
		UserPerformanceUtil.saveAgentUserInfo(app, a);
		// Type 1 marks an agency, the same value AccountsTest finds after an agency login.
		SharedPreferencesUtil.putString(app, "account_type", "1");
	}

	/**
	 * Reads the saved order itself, not what a screen shows.
	 */
	private Store.Order order(String id) {
		return StandIns.api().store.orders.get(id);
	}

	private TravelReservationActivity reservation() {
		return open(TravelReservationActivity.class, hold(0, "25", TravelReservationActivity.class));
	}

	/** The order form filled in and submitted: the intent of the new order's detail. */
	private Intent ordered() {
		TravelReservationActivity r = reservation();
		type(r, R.id.tour_card, "DY002");
		type(r, R.id.tour_phone, "13900000002");
		type(r, R.id.tour_name, "王导");
		type(r, R.id.ticket_people_name, "赵六");
		type(r, R.id.ticket_people_phone, "13700000003");
		r.findViewById(R.id.zhengjianleixing).performClick();
		// Picks position 1 of the ID-type dialog. The order test reads idcardType 2 back from the
		// store, so the stored code is one above the list position.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		type(r, R.id.ticket_people_card_number, "G7654321");
		type(r, R.id.travel_phone, "13700000001");
		r.findViewById(R.id.submit_order).performClick();
		return next(TravleAgencyDitailActivity.class);
	}

	private TravleAgencyDitailActivity detail(Intent intent) {
		TravleAgencyDitailActivity d = open(TravleAgencyDitailActivity.class, intent);
		// The detail fills in after it opens, so every caller waits for the session text first.
		StandIns.waitFor(() -> !text(d, R.id.orderSession).isEmpty());
		return d;
	}

	/** A paid order's detail as MyOrderFragment opens it. */
	private TravleAgencyDitailActivity paid(String ticketStatus) {
		// Payment is marked in the store, not through the UI. ticketStatus 2 is the issued-ticket
		// case that the refund test expects to be refused; 0 can be refunded.
		String id = ordered().getStringExtra("orderid");
		StandIns.api().store.markPaid(id);
		Intent i = new Intent(app, TravleAgencyDitailActivity.class).putExtra("orderid", id).putExtra("state", 1)
				.putExtra("TicketStatus", ticketStatus).putExtra("orderStatus", "1");
		return detail(i);
	}

	@Test
	public void agencySearchesWithoutHeadCountLimitAndHoldsASession() {
		TravelReservationActivity r = reservation();
		assertEquals("25", text(r, R.id.canguanrenshu));
		assertEquals(CalendarUtil.getriqi(1) + "　09:00", text(r, R.id.yudingshiduan));
		assertEquals("敦煌国际旅行社", text(r, R.id.travel_name));
		// Takes the first entry of seatsHeld, which assumes this hold is the only one.
		assertEquals(Integer.valueOf(25), StandIns.api().store.seatsHeld.values().iterator().next());
	}

	@Test
	public void guidesComeFromTheAgencysListOrByTheirCard() {
		TravelReservationActivity r = reservation();
		r.findViewById(R.id.common_guides).performClick();
		StandIns.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog guides = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, guides.getListView().getAdapter().getCount());
		// Item 1, the second guide, fills in both the card and the phone.
		guides.getListView().performItemClick(null, 1, 1);
		assertEquals("DY002", text(r, R.id.tour_card));
		assertEquals("13900000002", text(r, R.id.tour_phone));
		type(r, R.id.tour_card, "DY001");
		// Focus moves onto the card field and then to the phone field, so the card field loses
		// focus and the lookup by card can fill in the name and phone.
		r.findViewById(R.id.tour_card).requestFocus();
		r.findViewById(R.id.tour_phone).requestFocus();
		StandIns.waitFor(() -> text(r, R.id.tour_name).equals("李导"));
		assertEquals("13900000001", text(r, R.id.tour_phone));
	}

	@Test
	public void orderNeedsTheGuideAndAMobileForTheAgencyThenOpensItsDetail() {
		TravelReservationActivity r = reservation();
		// Submitting with nothing typed is refused at the guide fields first.
		r.findViewById(R.id.submit_order).performClick();
		assertEquals("导游信息不完整", warn());
		Intent detail = ordered();
		assertEquals(0, detail.getIntExtra("state", -1));
		Store.Order o = order(detail.getStringExtra("orderid"));
		// The store keeps buyer account type 9 for this order, unlike the device's account_type 1.
		assertEquals("9", o.buyerAccType);
		assertEquals("王导", o.guide.name);
		assertEquals("2", o.contact.idcardType);
	}

	@Test
	public void detailShowsSessionGuideAgencyAndThePrepayment() {
		TravleAgencyDitailActivity d = detail(ordered());
		assertEquals("未支付订单详情", text(d, R.id.centerView));
		assertEquals(CalendarUtil.getriqi(1) + "　09:00~10:30", text(d, R.id.orderSession));
		assertEquals("汉语", text(d, R.id.language));
		assertEquals("王导", text(d, R.id.trvName));
		assertEquals("敦煌国际旅行社", text(d, R.id.groupName));
		assertEquals("旅行社团队票", text(d, R.id.clientPrice));
		// Money is shown with a yuan sign and one decimal place.
		assertEquals("￥1200.0", text(d, R.id.sumPrice));
		assertEquals("￥2800.0", text(d, R.id.need_to_pay));
		d.findViewById(R.id.ticket_info).performClick();
		next(YouHuiPiaoInfoActivity.class);
	}

	@Test
	public void unpaidOrderIsCancelledAndPaidOneRefundedUnlessItsTicketIsOut() {
		Intent intent = ordered();
		TravleAgencyDitailActivity d = detail(intent);
		d.findViewById(R.id.cancel).performClick();
		// Pressing btnright on the dialog that the cancel button opened confirms the cancellation.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnright).performClick();
		StandIns.waitFor(d::isFinishing);
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		// Cancelling leaves order status 3, the same status the refund below ends with.
		assertEquals("3", order(intent.getStringExtra("orderid")).orderStatus);

		TravleAgencyDitailActivity out = paid("2");
		out.findViewById(R.id.chargeback).performClick();
		// With ticket status 2 the refund is refused with a warning.
		assertEquals("已出票了，不能退单", warn());
		TravleAgencyDitailActivity refund = paid("0");
		refund.findViewById(R.id.chargeback).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnright).performClick();
		StandIns.waitFor(refund::isFinishing);
		assertEquals("3", order(refund.getIntent().getStringExtra("orderid")).orderStatus);
	}

	@Test
	public void payingTheAgencyOrderComesBackUnpaid() {
		Intent intent = ordered();
		TravleAgencyDitailActivity d = detail(intent);
		d.findViewById(R.id.pay).performClick();
		((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.construction_bank_payment)).setChecked(true);
		toast("支付未完成：本环境未接入银行支付");
		assertEquals("0", order(intent.getStringExtra("orderid")).payStatus);
	}

	@Test
	public void myOrdersListsTheAgencysOrdersAndOpensTheirDetail() {
		String id = ordered().getStringExtra("orderid");
		// MyOrderFragment("0") is expected to list exactly the one order just made.
		MyOrderFragment f = new MyOrderFragment("0");
		host(f);
		GridView grid = (GridView) f.getView().findViewById(R.id.orderslist);
		StandIns.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		// Clicking the only row opens that order's detail.
		grid.performItemClick(null, 0, 0);
		Intent open = next(TravleAgencyDitailActivity.class);
		assertEquals(id, open.getStringExtra("orderid"));
		TravleAgencyDitailActivity d = detail(open);
		assertEquals("王导", text(d, R.id.trvName));
		assertEquals("待付款", text(d, R.id.pay_way));
	}

	@Test
	public void bankPaymentWhenTheDetailFailedSaysSoInsteadOfCrashing() {
		// Order 999 does not exist, so the detail stays empty; paying from it must show a warning
		// rather than fail.
		Intent intent = new Intent(app, TravleAgencyDitailActivity.class).putExtra("orderid", "999").putExtra("state", 0);
		TravleAgencyDitailActivity d = open(TravleAgencyDitailActivity.class, intent);
		toast("订单不存在");
		d.findViewById(R.id.pay).performClick();
		((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.construction_bank_payment)).setChecked(true);
		toast("订单详情未加载，不能付款");
	}

	@Test
	public void agencyChangesThePaidOrdersSessionUnderItsOwnId() {
		String id = ordered().getStringExtra("orderid");
		StandIns.api().store.markPaid(id);
		ChangeTicketsActivity change = open(ChangeTicketsActivity.class, new Intent(app, ChangeTicketsActivity.class)
				.putExtra("orderId", id).putExtra("amout", "25").putExtra("langType", "1"));
		type(change, R.id.date, CalendarUtil.getriqi(2));
		change.findViewById(R.id.rightView).performClick();
		GridView sessions = (GridView) change.findViewById(R.id.yupiao_list);
		StandIns.waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() > 0);
		// Picking the first session for the new date saves it and closes the screen; the store
		// then holds the new travel date.
		sessions.performItemClick(null, 0, 0);
		StandIns.waitFor(change::isFinishing);
		assertEquals(CalendarUtil.getriqi(2), order(id).travelDate);
	}
}
