/*
 * Order detail screen for individual orders. The extras decide which buttons appear, and an
 * orderDetail.htm reply fills in the order number, session, contact and ticket lines; the buttons
 * do nothing until that reply has arrived. Cancel takes two steps: cancelOrder.htm with realCancle
 * "0" returns a CancelOrder that CancelOrderActivity shows, and that screen's RESULT_OK closes
 * this one. Refund goes through a confirm dialog to backOrder.htm, and pay offers a choice of
 * payment. Ticket and contact changes come back through onActivityResult: a new contact is shown
 * without a reload, and a ticket change triggers a reload.
 */
package com.belvenix.mgk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.adapter.OrderDetailListAdapter;
import com.belvenix.mgk.dto.OrderDetail;
import com.belvenix.mgk.dto.OrderDetailInfo;
import com.belvenix.mgk.dto.OrderDetailXML;
import com.belvenix.mgk.dto.OrderInfo;
import com.belvenix.mgk.dto.OrderInfoXML;
import com.belvenix.mgk.dto.PeopleInfo;
import com.belvenix.mgk.interfaces.ConformDialogInte;
import com.belvenix.mgk.task.CancelOrderTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.OrderDetailTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.task.TravelCancelOrderTask;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.belvenix.mgk.widget.WarnDialog;

/**
 * 散客订单详情：未支付订单可支付、取消，已支付订单可退单、改签，都可修改联系人
 */
public class ListOrderDetailActivity extends BaseActivity {
	/**
	 * Request codes that onActivityResult uses to tell the three child screens apart.
	 */
	private static final int REQUEST_CANCEL = 1, REQUEST_LINK = 2, REQUEST_CHANGE = 3;
	private TitleBar mTitleBar;
	private TextView orderNoView, payWayView, sessionView, languageView, linkNameView, linkPhoneView, linkCardView, sumPriceView;
	private Button mCancel, mPay, mChargeback, mChangeTicket, mChangeLink;
	private OrderDetailListAdapter adapter;
	private String id, ticketStatus, orderStatus;
	/**
	 * state 0 gives the unpaid view and 1 the paid view, as the title set in initView shows.
	 */
	private int state;
	/**
	 * Only controls the change-ticket button, and defaults to false when the extra is absent.
	 */
	private boolean isChange;
	private OrderInfo mOrderInfo;
	private OrderDetail orderDetail;
	private OrderDetailTask mOrderDetailTask;
	private CancelOrderTask mCancelOrderTask;
	private TravelCancelOrderTask mTravelCancelOrderTask;

	@Override
	protected int initArgs(Intent intent) {
		id = intent.getStringExtra("orderid");
		state = intent.getIntExtra("state", 0);
		ticketStatus = intent.getStringExtra("TicketStatus");
		orderStatus = intent.getStringExtra("orderStatus");
		isChange = intent.getBooleanExtra("isChange", false);
		// initData reads the status fields from this object, so this extra must be present.
		mOrderInfo = (OrderInfo) intent.getSerializableExtra("orderInfo");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_list_order_detail);
		mTitleBar = (TitleBar) findViewById(R.id.titlebar);
		orderNoView = (TextView) findViewById(R.id.order_no);
		payWayView = (TextView) findViewById(R.id.pay_way);
		sessionView = (TextView) findViewById(R.id.order_session);
		languageView = (TextView) findViewById(R.id.order_language);
		linkNameView = (TextView) findViewById(R.id.link_name);
		linkPhoneView = (TextView) findViewById(R.id.link_phone);
		linkCardView = (TextView) findViewById(R.id.link_card);
		sumPriceView = (TextView) findViewById(R.id.sumPrice);
		adapter = new OrderDetailListAdapter(this);
		((ListView) findViewById(R.id.order_detail_list)).setAdapter(adapter);
		mCancel = (Button) findViewById(R.id.cancel);
		mPay = (Button) findViewById(R.id.pay);
		mChargeback = (Button) findViewById(R.id.chargeback);
		mChangeTicket = (Button) findViewById(R.id.change_ticket);
		mChangeLink = (Button) findViewById(R.id.change_link);
		// 未支付：待付款的订单可取消、支付；已支付：未退单的订单可退单，可改签的订单可改签
		boolean valid = state == 0 ? "0".equals(orderStatus) : Integer.parseInt(orderStatus) < 3 || "4".equals(orderStatus);
		// Example: with state 1, orderStatus "2" or "4" is valid, but "3" is not, so no button
		// shows; with state 0, only "0" is valid. The contact button depends on valid alone,
		// whatever the state.
		mTitleBar.setCenterView(state == 0 ? "未支付订单详情" : "已支付订单详情");
		mCancel.setVisibility(state == 0 && valid ? View.VISIBLE : View.GONE);
		mPay.setVisibility(state == 0 && valid ? View.VISIBLE : View.GONE);
		mChargeback.setVisibility(state == 1 && valid ? View.VISIBLE : View.GONE);
		mChangeTicket.setVisibility(state == 1 && valid && isChange ? View.VISIBLE : View.GONE);
		mChangeLink.setVisibility(valid ? View.VISIBLE : View.GONE);
		// One listener serves all five buttons and branches on the view id.
		for (View v : new View[] { mCancel, mPay, mChargeback, mChangeTicket, mChangeLink }) {
			v.setOnClickListener(onClickListener);
		}
		return 1;
	}

	@Override
	protected int initData() {
		// The status text is built from the order passed in, not from the orderDetail.htm reply.
		String pay = mOrderInfo.getPayStatus(), order = mOrderInfo.getOrderStatus(), check = mOrderInfo.getCheckStatus();
		// Example: a paid order ("1") with order status "3" reads 已退单 before the check status is
		// looked at; an unpaid order with order status "2" reads 已过期.
		if (pay.equals("1")) {
			payWayView.setText(order.equals("3") ? "已退单" : check.equals("2") ? "已检票" : check.equals("3") ? "已过期" : "待检票");
		} else {
			payWayView.setText(order.equals("3") ? "已取消" : order.equals("2") ? "已过期" : "待付款");
		}
		languageView.setText("语种：" + mOrderInfo.getStringLangType());
		findViewById(R.id.ticket_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TicketInfoData("ticketInfo.htm");
			}
		});
		// The detail request starts last, after the views and the ticket-rule link are ready.
		getOrderDetail();
		return 1;
	}

	private void getOrderDetail() {
		// A reload requested while a detail request is running is dropped.
		if (mOrderDetailTask == null || mOrderDetailTask.getStatus() != AsyncTask.Status.RUNNING) {
			OrderDetailXML orderDetailXML = new OrderDetailXML();
			orderDetailXML.setId(id);
			// The account id is read from the stored user info at the time of the request.
			orderDetailXML.setAccountId(UserPerformanceUtil.getUserInfo(this).getAccountId());
			mOrderDetailTask = new OrderDetailTask(this, getRequestXML(orderDetailXML), "orderDetail.htm");
			mOrderDetailTask.setListener(mOrderDetailTaskListener);
			mOrderDetailTask.execute(new TaskParams());
		}
	}

	public TaskListener mOrderDetailTaskListener = new TaskAdapter() {
		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			disDialog();
			if (result == TaskResult.OK) {
				// orderDetail is set only here; the button listener and onActivityResult both read
				// it.
				orderDetail = mOrderDetailTask.getOrderDetail();
				OrderDetailInfo info = orderDetail.getOrderInfo();
				orderNoView.setText("订单编号：" + info.getOrderNo());
				sessionView.setText("场次：" + info.getTravelDate() + " " + info.getTime() + "（" + info.getFailTime() + "前取票）");
				showLinkInfo();
				// The total is taken from the adapter after it receives the ticket lines, so it
				// matches what the list shows.
				adapter.setContentArray(orderDetail.getCinemaOrderList(), true);
				sumPriceView.setText("合计：￥" + adapter.getSumPrice());
			} else {
				ShowToast(mOrderDetailTask.getMsg());
			}
		}
	};

	/**
	 * Reads from orderDetail on every call, so onActivityResult can change it and call this again.
	 */
	private void showLinkInfo() {
		OrderDetailInfo info = orderDetail.getOrderInfo();
		linkNameView.setText("联系人：" + info.getLinkName());
		linkPhoneView.setText("手机号：" + info.getLinkMobile());
		linkCardView.setText(info.getIdcardType() + "：" + info.getLinkIdcard());
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps before the detail reply arrives are ignored, since most branches read its order
			// info.
			if (orderDetail == null) {
				return;
			}
			OrderDetailInfo info = orderDetail.getOrderInfo();
			switch (v.getId()) {
			case R.id.cancel:
				OrderInfoXML cancel = new OrderInfoXML();
				cancel.setId(id);
				// This request sends "0"; CancelOrderActivity sends "1" after the user has seen
				// the fee and refund.
				cancel.setRealCancle("0");
				if (mCancelOrderTask == null || mCancelOrderTask.getStatus() != AsyncTask.Status.RUNNING) {
					mCancelOrderTask = new CancelOrderTask(ListOrderDetailActivity.this, getRequestXML(cancel), "cancelOrder.htm");
					mCancelOrderTask.setListener(mCancelOrderTaskListener);
					mCancelOrderTask.execute(new TaskParams());
				}
				break;
			case R.id.pay:
				getPayDialog(info.getOrderNo());
				break;
			case R.id.chargeback:
				// ticketStatus from the extras decides the outcome: "1", "2" and "3" only show a
				// warning, and any other value asks for confirmation first.
				if (ticketStatus.equals("1")) {
					DialogUtil.ShowWarnDialog(ListOrderDetailActivity.this, "得提前半小时，才能退票", false);
				} else if (ticketStatus.equals("2")) {
					DialogUtil.ShowWarnDialog(ListOrderDetailActivity.this, "已出票了，不能退单", false);
				} else if (ticketStatus.equals("3")) {
					DialogUtil.ShowWarnDialog(ListOrderDetailActivity.this, "该订单已过期", false);
				} else {
					final WarnDialog conformDialog = new WarnDialog(ListOrderDetailActivity.this, R.style.FullHeightDialog);
					conformDialog.setView("你确定要申请退单", "否", "是").setClickListener(new ConformDialogInte() {
						@Override
						public void rightClick() {
							conformDialog.dismiss();
							// Only the right-hand "是" button sends the refund; "否" just closes the
							// dialog.
							getBackOrder("backOrder.htm");
						}

						@Override
						public void leftClick() {
							conformDialog.dismiss();
						}
					}).show();
				}
				break;
			case R.id.change_ticket:
				Intent change = new Intent(ListOrderDetailActivity.this, ChangeTicketsActivity.class);
				change.putExtra("orderId", id);
				// The extra under key "2" is true when the language type is "1".
				change.putExtra("2", "1".equals(info.getLangType()));
				change.putExtra("Time", info.getTravelDate());
				change.putExtra("amout", info.getAmout());
				change.putExtra("langType", info.getLangType());
				// onActivityResult treats result code 2014, not RESULT_OK, as a completed change.
				startActivityForResult(change, REQUEST_CHANGE);
				break;
			case R.id.change_link:
				Intent link = new Intent(ListOrderDetailActivity.this, ChangeLinkInfoActivity.class);
				link.putExtra("id", id);
				link.putExtra("flag", "0");
				link.putExtra("name", info.getLinkName());
				link.putExtra("phone", info.getLinkMobile());
				link.putExtra("number", info.getLinkIdcard());
				// 只有身份证才校验证件号码
				link.putExtra("cardType", "身份证".equals(info.getIdcardType()) ? "0" : null);
				// A RESULT_OK reply must carry a PeopleInfo under "people".
				startActivityForResult(link, REQUEST_LINK);
				break;
			}
		}
	};

	/**
	 * On success, the reply's CancelOrder is handed to CancelOrderActivity for the user to
	 * confirm.
	 */
	public TaskListener mCancelOrderTaskListener = new TaskAdapter() {
		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			disDialog();
			if (result == TaskResult.OK) {
				Intent intent = new Intent(ListOrderDetailActivity.this, CancelOrderActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("cancelOrder", mCancelOrderTask.getCancelOrder());
				startActivityForResult(intent, REQUEST_CANCEL);
			} else {
				ShowToast(mCancelOrderTask.getMsg());
			}
		}
	};

	/**
	 * Sends only the order id to the given method; a tap while a refund is running is ignored.
	 */
	private void getBackOrder(String method) {
		if (mTravelCancelOrderTask == null || mTravelCancelOrderTask.getStatus() != AsyncTask.Status.RUNNING) {
			OrderInfoXML back = new OrderInfoXML();
			back.setId(id);
			mTravelCancelOrderTask = new TravelCancelOrderTask(this, getRequestXML(back), method);
			mTravelCancelOrderTask.setListener(mTravelCancelOrderTaskListener);
			mTravelCancelOrderTask.execute(new TaskParams());
		}
	}

	public TaskListener mTravelCancelOrderTaskListener = new TaskAdapter() {
		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			disDialog();
			// The task's message is shown for both outcomes, and only success closes the screen.
			ShowToast(mTravelCancelOrderTask.getMsg());
			if (result == TaskResult.OK) {
				finish();
			}
		}
	};

	/* 设置对话框中支付事件 */
	public void getPayDialog(final String orderNo) {
		// Builds a new dialog on each call, and picking either option dismisses it.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.widget_pay_dialog);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Example: a display 1080 pixels wide gives a dialog 756 pixels wide.
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.7f);
		dialog.getWindow().setAttributes(lp);
		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				dialog.dismiss();
				// Any option other than construction_bank_payment opens UnionPayPaymentActivity,
				// which also closes this screen.
				if (checkedId == R.id.construction_bank_payment) {
					getConstructionPayment(orderNo, "mobilePay.htm");
				} else {
					Intent intent = new Intent(ListOrderDetailActivity.this, UnionPayPaymentActivity.class);
					intent.putExtra("orderId", id);
					startActivity(intent);
					finish();
				}
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Once CancelOrderActivity confirms a cancel, nothing is left to show here, so this screen
		// closes too.
		if (requestCode == REQUEST_CANCEL && resultCode == RESULT_OK) {
			finish();
		} else if (requestCode == REQUEST_LINK && resultCode == RESULT_OK) {
			// The new contact is written into orderDetail and shown at once, with no reload from
			// the server.
			PeopleInfo people = (PeopleInfo) data.getSerializableExtra("people");
			orderDetail.getOrderInfo().setLinkName(people.getNameString());
			orderDetail.getOrderInfo().setLinkMobile(people.getPhoneString());
			orderDetail.getOrderInfo().setLinkIdcard(people.getCardNumbString());
			showLinkInfo();
		} else if (requestCode == REQUEST_CHANGE && resultCode == 2014) {
			// 只能改签一次
			mChangeTicket.setVisibility(View.GONE);
			// Reloads the details so the session and ticket lines reflect the change.
			getOrderDetail();
		}
	}
}
