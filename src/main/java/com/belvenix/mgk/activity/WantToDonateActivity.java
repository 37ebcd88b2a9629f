/*
 * Donation screen. initData loads the donation notes with a DonateInfoTask and renders them as
 * HTML. The donate button first checks that an amount was typed, then sends a DonationOrderXML
 * through a GetOrderStrTask. The returned sign is passed to PaymentPlugin.pay, and its result is
 * shown in a dialog. The buyer name comes from the "loginName" extra and the buyer id from
 * XmlUtil.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.DonationOrderXML;
import com.belvenix.mgk.dto.StaticInfoXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.GetOrderStrTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.payment.plugin.PaymentPlugin;

/**
 * 我要捐款：显示捐款说明，输入金额，取得签名的订单字符串后交给支付插件；返回码10让“我的捐款”刷新
 */
public class WantToDonateActivity extends BaseActivity {
	/**
	 * Sent as the buyer name; null when the extra is missing.
	 */
	private String loginNameString;
	private TextView infoView;
	private EditText amountEditText;
	private DonateInfoTask mDonateInfoTask;
	private GetOrderStrTask mGetOrderStrTask;

	@Override
	protected int initArgs(Intent intent) {
		loginNameString = intent.getStringExtra("loginName");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_want_to_donate);
		((TitleBar) findViewById(R.id.titlebar)).setCenterView("我要捐款");
		infoView = (TextView) findViewById(R.id.info);
		amountEditText = (EditText) findViewById(R.id.amount);
		findViewById(R.id.donate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only emptiness after trimming is checked here; the trimmed text goes out
				// unchanged as paySum.
				if (StringUtil.isBlank(amountEditText.getText().toString().trim())) {
					DialogUtil.ShowWarnDialog(WantToDonateActivity.this, "捐款金额不能为空", false);
				} else {
					getOrderStr("getOrderStr.htm");
				}
			}
		});
		return 1;
	}

	@Override
	protected int initData() {
		// Starts the notes request unless one is already running.
		if (mDonateInfoTask == null || mDonateInfoTask.getStatus() != AsyncTask.Status.RUNNING) {
			mDonateInfoTask = new DonateInfoTask(this, getRequestXML(new StaticInfoXML()), "donateInfo.htm");
			mDonateInfoTask.setListener(mDonateInfoTaskListener);
			mDonateInfoTask.execute(new TaskParams());
		}
		return 1;
	}

	public TaskListener mDonateInfoTaskListener = new TaskAdapter() {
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
				StringBuilder info = new StringBuilder();
				// Each entry becomes an h4 heading from its small info followed by its content.
				// For example, two entries give <h4>A</h4>a<h4>B</h4>b, rendered together in one
				// text view.
				for (StaticInfoXML staticInfo : mDonateInfoTask.getStaticInfoListXML().getStaticInfo()) {
					info.append("<h4>").append(staticInfo.getSmallInfo()).append("</h4>").append(staticInfo.getContent());
				}
				infoView.setText(Html.fromHtml(info.toString()));
			} else {
				ShowToast(mDonateInfoTask.getMsg());
			}
		}
	};

	private void getOrderStr(String method) {
		// A tap while an order request is running is ignored.
		if (mGetOrderStrTask == null || mGetOrderStrTask.getStatus() != AsyncTask.Status.RUNNING) {
			DonationOrderXML donationOrderXML = new DonationOrderXML();
			donationOrderXML.setBuyerName(loginNameString);
			donationOrderXML.setBuyerId(XmlUtil.getAccIdString(this));
			donationOrderXML.setPaySum(amountEditText.getText().toString().trim());
			donationOrderXML.setPayStatus("0");
			mGetOrderStrTask = new GetOrderStrTask(this, getRequestXML(donationOrderXML), method);
			mGetOrderStrTask.setListener(mGetOrderStrTaskListener);
			mGetOrderStrTask.execute(new TaskParams());
		}
	}

	public TaskListener mGetOrderStrTaskListener = new TaskAdapter() {
		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			disDialog();
			// On failure the task message is shown and no result code is set.
			if (result != TaskResult.OK) {
				ShowToast(mGetOrderStrTask.getMsg());
				return;
			}
			// 捐款订单已生成（未支付），返回时“我的捐款”刷新
			setResult(10);
			// The sign from the task is the order string given to the plugin; the dialog shows
			// 捐款成功 when paid, otherwise the plugin's message.
			PaymentPlugin.pay(WantToDonateActivity.this, mGetOrderStrTask.getSignPass().getSign(), new PaymentPlugin.Callback() {
				@Override
				public void onPayResult(boolean paid, String message) {
					DialogUtil.ShowWarnDialog(WantToDonateActivity.this, paid ? "捐款成功" : message, true);
				}
			});
		}
	};
}
