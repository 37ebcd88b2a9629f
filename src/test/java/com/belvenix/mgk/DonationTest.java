/*
 * Checks the donation list and the donation screen for a visitor logged in during setUp.
 * DonationHandlers.paid marks recorded donations as paid before the list is read, and only paid
 * ones are listed. The list fills in after it opens, so every read first waits for the grid's
 * adapter or a change of visibility. The last test follows one donation from MyDonationActivity
 * through WantToDonateActivity and back, using the result code 10 that the donation screen sets.
 */
package com.belvenix.mgk;

import static com.belvenix.mgk.StandIns.waitFor;
import static com.belvenix.mgk.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.belvenix.mgk.activity.MyDonationActivity;
import com.belvenix.mgk.activity.WantToDonateActivity;
import com.belvenix.stub.DonationHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DonationTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StandIns.start(app);
		Visitor.login(app);
	}

	private MyDonationActivity myDonations() {
		// Opens the list for the account that Visitor.login signed in, passed as the loginName
		// extra.
		return open(MyDonationActivity.class, new Intent(app, MyDonationActivity.class).putExtra("loginName", Visitor.LOGIN));
	}

	@Test
	public void myDonationsListsTheAccountsPaidDonations() {
		// Records a donation of 50 for the visitor through the server call and marks it paid, so
		// the list shows one row reading ￥50.00.
		Visitor.call(app, "getOrderStr.htm", "<donationOrder><buyerId>" + Visitor.ID + "</buyerId><paySum>50</paySum></donationOrder>");
		DonationHandlers.paid(Visitor.ID);
		GridView grid = (GridView) myDonations().findViewById(R.id.gridview_donation);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("￥50.00", text(grid.getAdapter().getView(0, null, grid), R.id.donation_sum));
	}

	@Test
	public void accountWithoutDonationsSeesTheWarnView() {
		MyDonationActivity list = myDonations();
		// With no donation, the warn view is shown and the grid stays hidden.
		waitFor(() -> list.findViewById(R.id.warn).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.findViewById(R.id.gridview_donation).getVisibility());
	}

	@Test
	public void donationIsHandedToThePluginUnpaidAndTheListReloads() {
		MyDonationActivity list = myDonations();
		list.findViewById(R.id.rightView).performClick();
		Intent started = next(WantToDonateActivity.class);
		WantToDonateActivity donate = open(WantToDonateActivity.class, started);
		waitFor(() -> text(donate, R.id.info).contains("洞窟保护"));
		type(donate, R.id.amount, "50");
		donate.findViewById(R.id.donate).performClick();
		waitFor(() -> !warn().isEmpty());
		assertEquals("支付未完成", warn());
		// The screen sets result 10 before its warning dialog is closed, and closing the dialog
		// finishes it.
		assertEquals(10, shadowOf(donate).getResultCode());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_warn_ok).performClick();
		assertTrue(donate.isFinishing());

		// the plug-in answered unpaid: only the test's own call marks the recorded donation paid; result 10 reloads
		DonationHandlers.paid(Visitor.ID);
		shadowOf(list).receiveResult(started, 10, null);
		// The grid becomes visible only after the reload, because the list was empty when the test
		// first opened it.
		waitFor(() -> list.findViewById(R.id.gridview_donation).getVisibility() == View.VISIBLE);
	}
}
