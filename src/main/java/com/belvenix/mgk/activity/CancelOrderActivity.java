/*
 * Shows the refund terms of one order from the CancelOrder passed in and, on confirm, sends
 * cancelOrder.htm with the order id and realCancle "1". On success it returns RESULT_OK and
 * closes. On failure it shows the task's message and stays open for another try.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.CancelOrder;
import com.belvenix.mgk.dto.OrderInfoXML;
import com.belvenix.mgk.task.CancelOrderTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.widget.TitleBar;

/**
 * 取消订单：显示已付金额、手续费、退款金额和取消规则，确认后取消
 */
public class CancelOrderActivity extends BaseActivity {
	private String id;
	private CancelOrder mCancelOrder;
	private CancelOrderTask mCancelOrderTask;

	@Override
	protected int initArgs(Intent intent) {
		id = intent.getStringExtra("id");
		// The CancelOrder comes from the caller's earlier cancelOrder.htm reply; initView reads it
		// directly, so this extra must be present.
		mCancelOrder = (CancelOrder) intent.getSerializableExtra("cancelOrder");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cancel_order);
		((TitleBar) findViewById(R.id.titlebar)).setCenterView(getResources().getString(R.string.quxiaodingdan));
		((TextView) findViewById(R.id.order_no)).setText("订单编号：" + mCancelOrder.getOrderNo());
		((TextView) findViewById(R.id.pay_sum)).setText("已付金额：￥" + mCancelOrder.getPaySum());
		((TextView) findViewById(R.id.fee)).setText("手续费：￥" + mCancelOrder.getFee());
		((TextView) findViewById(R.id.return_money)).setText("退款金额：￥" + mCancelOrder.getReturnMoney());
		((TextView) findViewById(R.id.content)).setText(mCancelOrder.getContent());
		return 1;
	}

	@Override
	protected int initData() {
		// Nothing is sent until the user confirms.
		findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCancelOrder("cancelOrder.htm");
			}
		});
		return 1;
	}

	private void getCancelOrder(String method) {
		// A tap while a cancel is still running is ignored.
		if (mCancelOrderTask == null || mCancelOrderTask.getStatus() != AsyncTask.Status.RUNNING) {
			OrderInfoXML orderInfoXML = new OrderInfoXML();
			orderInfoXML.setId(id);
			// ListOrderDetailActivity sends the same request with "0" and receives the CancelOrder
			// shown here; this confirm step sends "1".
			orderInfoXML.setRealCancle("1");
			mCancelOrderTask = new CancelOrderTask(this, getRequestXML(orderInfoXML), method);
			mCancelOrderTask.setListener(mCancelOrderTaskListener);
			mCancelOrderTask.execute(new TaskParams());
		}
	}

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
				ShowToast("订单取消成功");
				// RESULT_OK lets ListOrderDetailActivity close itself as well.
				setResult(RESULT_OK);
				finish();
			} else {
				ShowToast(mCancelOrderTask.getMsg());
			}
		}
	};
}
