/*
 * Shows an order that has just been submitted: its number, session time, language, contact, one
 * row per booked ticket type with its price, the total, and the visitors. All inputs arrive as
 * intent extras in initArgs and are only read back in initData. The contact can be changed through
 * ChangeLinkInfoActivity, whose result replaces the three contact views. Payment opens a dialog
 * that starts either the construction bank flow or UnionPayPaymentActivity.
 */
package com.belvenix.mgk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.adapter.OrderDetailListAdapter;
import com.belvenix.mgk.dto.CinemaOrderList;
import com.belvenix.mgk.dto.CinemaTicket;
import com.belvenix.mgk.dto.CinmaOrder;
import com.belvenix.mgk.dto.Order;
import com.belvenix.mgk.dto.OrderDetial;
import com.belvenix.mgk.dto.PeopleInfo;
import com.belvenix.mgk.dto.TouristInfo;
import com.belvenix.mgk.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情：刚提交的订单（extra "1" 保存结果，"2" 预约的场次与票型，"3" 所选票型的单价，"7" 日期，"8" 语种，
 * "type" 证件类型），可支付或修改联系人
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code that links the contact-change result back in onActivityResult.
	 */
	private static final int CHANGE_LINK_INFO = 1;
	private OrderDetial mOrderDetial;
	private Order mOrder;
	/**
	 * Unit prices in the same order as the cinema order list of mOrderDetial; entry i is paired
	 * with order row i.
	 */
	private ArrayList<String> str_price;
	private String date;
	private String language;
	private String typeString;
	private TextView orderNoView, sessionView, languageView, linkNameView, linkMobileView, cardTypeView, cardView, totalView;
	private LinearLayout ticketsLayout, visitorsLayout;

	@Override
	protected int initArgs(Intent intent) {
		mOrderDetial = (OrderDetial) intent.getSerializableExtra("1");
		mOrder = (Order) intent.getSerializableExtra("2");
		str_price = intent.getStringArrayListExtra("3");
		date = intent.getStringExtra("7");
		language = intent.getStringExtra("8");
		typeString = intent.getStringExtra("type");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_detail);
		((TitleBar) findViewById(R.id.titlebar)).setCenterView("订单详情");
		orderNoView = (TextView) findViewById(R.id.order_no);
		sessionView = (TextView) findViewById(R.id.order_session);
		languageView = (TextView) findViewById(R.id.order_language);
		linkNameView = (TextView) findViewById(R.id.link_name);
		linkMobileView = (TextView) findViewById(R.id.link_mobile);
		cardTypeView = (TextView) findViewById(R.id.link_card_type);
		cardView = (TextView) findViewById(R.id.link_card);
		totalView = (TextView) findViewById(R.id.order_total);
		ticketsLayout = (LinearLayout) findViewById(R.id.order_tickets);
		visitorsLayout = (LinearLayout) findViewById(R.id.order_visitors);
		((Button) findViewById(R.id.change_contact)).setOnClickListener(this);
		((Button) findViewById(R.id.pay)).setOnClickListener(this);
		return 1;
	}

	@Override
	protected int initData() {
		orderNoView.setText(mOrderDetial.getOrderInfo().getOrderNo());
		sessionView.setText(date + "　" + mOrder.getSessionReserve().getBeginTime() + "~" + mOrder.getSessionReserve().getEndTime());
		languageView.setText(language);
		cardTypeView.setText(typeString + "：");
		showLinkInfo(mOrderDetial.getOrderInfo().getLinkName(), mOrderDetial.getOrderInfo().getLinkMobile(),
				mOrderDetial.getOrderInfo().getLinkIdcard());
		// 票型名称按票型编码从预约的票型中找，单价按提交时的顺序
		List<CinemaOrderList> rows = new ArrayList<CinemaOrderList>();
		// Each order row gets its name by matching ticket codes against the booked ticket types.
		// str_price must have at least as many entries as there are rows, or get(i) throws.
		for (int i = 0; i < mOrderDetial.getCinemaOrderList().size(); i++) {
			CinmaOrder cinmaOrder = mOrderDetial.getCinemaOrderList().get(i);
			CinemaOrderList row = new CinemaOrderList();
			// If no code matches, the row keeps no name; if several match, the last match wins
			// because the loop does not stop early.
			for (CinemaTicket ticket : mOrder.getCinemaTicketList()) {
				if (ticket.getTicketCode().equals(cinmaOrder.getTicketCode())) {
					row.setTicketName(ticket.getName());
				}
			}
			row.setAmount(cinmaOrder.getAmount());
			row.setPrice(str_price.get(i));
			rows.add(row);
		}
		// The adapter only builds row views here, each inflated fresh with no recycled view and
		// added straight to the linear layout; its getSumPrice supplies the total text.
		OrderDetailListAdapter adapter = new OrderDetailListAdapter(this);
		adapter.setContentArray(rows, true);
		for (int i = 0; i < adapter.getCount(); i++) {
			ticketsLayout.addView(adapter.getView(i, null, ticketsLayout));
		}
		totalView.setText("￥" + adapter.getSumPrice());
		// The visitor list may be absent, and then no visitor lines are added.
		if (mOrderDetial.getTouristInfoList() != null) {
			for (TouristInfo touristInfo : mOrderDetial.getTouristInfoList()) {
				TextView visitor = new TextView(this);
				visitor.setText("游玩人：" + touristInfo.getName() + "　" + touristInfo.getIdCard());
				visitorsLayout.addView(visitor);
			}
		}
		return 1;
	}

	/**
	 * Used both for the first display and after a contact change, so the views always hold the
	 * current contact.
	 */
	private void showLinkInfo(String name, String phone, String card) {
		linkNameView.setText(name);
		linkMobileView.setText(phone);
		cardView.setText(card);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.change_contact:
				Intent intent = new Intent(this, ChangeLinkInfoActivity.class);
				intent.putExtra("id", mOrderDetial.getOrderInfo().getId());
				intent.putExtra("flag", "1");
				// The values are read from the views, so a second change starts from the contact
				// last returned rather than the one in mOrderDetial.
				intent.putExtra("name", linkNameView.getText().toString());
				intent.putExtra("phone", linkMobileView.getText().toString());
				intent.putExtra("number", cardView.getText().toString());
				// 只有身份证才校验证件号码
				if ("身份证".equals(typeString)) {
					intent.putExtra("cardType", typeString);
				}
				startActivityForResult(intent, CHANGE_LINK_INFO);
				break;
			case R.id.pay:
				// Any check in the group acts at once and closes the dialog. The construction bank
				// choice calls getConstructionPayment with the order number; every other choice
				// opens UnionPayPaymentActivity with the order id.
				final Dialog dialog = new Dialog(this, R.style.dialog);
				dialog.setContentView(R.layout.widget_pay_dialog);
				((RadioGroup) dialog.findViewById(R.id.group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.construction_bank_payment) {
							getConstructionPayment(mOrderDetial.getOrderInfo().getOrderNo(), "mobilePay.htm");
						} else {
							Intent intent = new Intent(OrderDetailActivity.this, UnionPayPaymentActivity.class);
							intent.putExtra("orderId", mOrderDetial.getOrderInfo().getId());
							startActivity(intent);
						}
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful contact-change result updates the views; a cancelled one leaves the
		// old contact shown.
		if (requestCode == CHANGE_LINK_INFO && resultCode == RESULT_OK) {
			PeopleInfo people = (PeopleInfo) data.getSerializableExtra("people");
			showLinkInfo(people.getNameString(), people.getPhoneString(), people.getCardNumbString());
		}
	}
}
