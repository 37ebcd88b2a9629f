package com.belvenix.mgk;

import static com.belvenix.mgk.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belvenix.mgk.activity.MyDonationActivity;
import com.belvenix.mgk.activity.WantToDonateActivity;
import com.belvenix.stub.DonationHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DonationTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StandIns.start(app);
	}

	private MyDonationActivity myDonations() {
		Intent intent = new Intent(app, MyDonationActivity.class).putExtra("loginName", Visitor.LOGIN);
		return Robolectric.buildActivity(MyDonationActivity.class, intent).setup().get();
	}

	@Test
	public void donationIsHandedToThePluginUnpaidAndListedOncePaid() {
		Visitor.login(app);
		MyDonationActivity list = myDonations();
		// no donations yet: the warn view
		waitFor(() -> list.findViewById(R.id.warn).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.findViewById(R.id.gridview_donation).getVisibility());
		list.findViewById(R.id.rightView).performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(WantToDonateActivity.class.getName(), started.getComponent().getClassName());

		WantToDonateActivity donate = Robolectric.buildActivity(WantToDonateActivity.class, started).setup().get();
		TextView info = (TextView) donate.findViewById(R.id.info);
		waitFor(() -> info.getText().toString().contains("洞窟保护"));
		((EditText) donate.findViewById(R.id.amount)).setText("50");
		donate.findViewById(R.id.donate).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_msg) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("支付未完成", ((TextView) dialog.findViewById(R.id.tv_warn_msg)).getText().toString());
		assertEquals(10, shadowOf(donate).getResultCode());
		dialog.findViewById(R.id.btn_warn_ok).performClick();
		assertTrue(donate.isFinishing());

		// the plug-in answered unpaid: only the test's own call marks the recorded donation paid
		DonationHandlers.paid(Visitor.ID);
		shadowOf(list).receiveResult(started, 10, null);
		GridView grid = (GridView) list.findViewById(R.id.gridview_donation);
		waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("￥50.00", ((TextView) row.findViewById(R.id.donation_sum)).getText().toString());
	}
}
