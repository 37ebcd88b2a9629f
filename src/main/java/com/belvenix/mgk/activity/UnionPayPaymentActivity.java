/*
 * Pays an order through the UnionPay plugin. As soon as initData runs, an UnionPayTask requests a
 * transaction number for the order id from the "orderId" extra. If the listener gets a non-blank
 * number, it passes it to PaymentPlugin.pay and shows the outcome in the result text; otherwise it
 * shows the task's message.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.OrderInfoXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.task.UnionPayTask;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.payment.plugin.PaymentPlugin;

/**
 * 银联支付：取得订单（extra "orderId"）的交易流水号，交给支付插件，显示支付结果
 */
public class UnionPayPaymentActivity extends BaseActivity {
	private String orderId;
	private TextView resultView;
	private UnionPayTask mUnionPayTask;

	@Override
	protected int initArgs(Intent intent) {
		orderId = intent.getStringExtra("orderId");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_union_pay_payment);
		((TitleBar) findViewById(R.id.titlebar)).setCenterView("银联支付");
		resultView = (TextView) findViewById(R.id.pay_result);
		return 1;
	}

	@Override
	protected int initData() {
		getUnionPay("unionPay.htm");
		return 1;
	}

	private void getUnionPay(String method) {
		// Ignored while a request is still running, so the same order is not requested twice at
		// once.
		if (mUnionPayTask != null && mUnionPayTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		// The request carries only the order id.
		OrderInfoXML orderInfoXML = new OrderInfoXML();
		orderInfoXML.setId(orderId);
		mUnionPayTask = new UnionPayTask(this, getRequestXML(orderInfoXML), method);
		mUnionPayTask.setListener(mUnionPayTaskListener);
		mUnionPayTask.execute(new TaskParams());
	}

	public TaskListener mUnionPayTaskListener = new TaskAdapter() {
		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			disDialog();
			// UnionPayTask答复即成功，流水号为空时显示服务器消息
			if (result == TaskResult.OK && mUnionPayTask.getmOrderInfoXML() != null
					&& !StringUtil.isBlank(mUnionPayTask.getmOrderInfoXML().getTn())) {
				PaymentPlugin.pay(UnionPayPaymentActivity.this, mUnionPayTask.getmOrderInfoXML().getTn(), new PaymentPlugin.Callback() {
					@Override
					public void onPayResult(boolean paid, String message) {
						// A paid result shows 支付成功, otherwise the plugin's message; the toast
						// reads back the same text, so the view and the toast always agree.
						resultView.setText(paid ? "支付成功" : message);
						ShowToast(resultView.getText().toString());
					}
				});
			} else {
				resultView.setText(mUnionPayTask.getMsg());
				ShowToast(mUnionPayTask.getMsg());
			}
		}
	};
}
