/*
 * Lists the logged-in user's donation orders in a grid, loaded by a DonationListTask, and adds a
 * title bar button that opens WantToDonateActivity. getOrderStr builds a signed request: the order
 * filter is serialized to XML with XStream, and getMD5Sign hashes that same XML together with the
 * partner id, transmit time and key string resource. mGetOrderStrTaskListener receives the result
 * and either fills the grid or shows the warn view. Coming back from the donate screen with result
 * code 10 reloads the list.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.adapter.MyDonationAdapter;
import com.belvenix.mgk.dto.DonationOrderListXML;
import com.belvenix.mgk.dto.DonationOrderXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.DonationListTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.thoughtworks.xstream.XStream;

public class MyDonationActivity extends BaseActivity {

	private TitleBar mTitleBar;
	private GridView mGridView;
	private MyDonationAdapter adapter;
	private DonationListTask mDonationListTask;
	private DonationOrderListXML mDonationOrderListXML;
	private DonationOrderXML mDonationOrderXML;
	private String loginNameString;

	@Override
	protected int initArgs(Intent intent) {
		// The login name becomes the buyer name in every order query and is passed on to the
		// donate screen.
		loginNameString = intent.getStringExtra("loginName");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_donation);
		mTitleBar = (TitleBar) findViewById(R.id.titlebar);
		mGridView = (GridView) findViewById(R.id.gridview_donation);
		return 1;
	}

	@Override
	protected int initData() {
		mTitleBar.setCenterView("我的捐款");
		mTitleBar.setRightView(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyDonationActivity.this, WantToDonateActivity.class);
				intent.putExtra("loginName", loginNameString);
				// Request code 100. onActivityResult reloads on result code 10 and does not check
				// the request code.
				startActivityForResult(intent, 100);
			}
		}, "我要捐款");
		getOrderStr("queryDonationOrders.htm");
		return 1;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==10){
			getOrderStr("queryDonationOrders.htm");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public TaskListener mGetOrderStrTaskListener = new TaskAdapter() {

		@Override
		public String getName() {
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			// The dialog opened in onPreExecute is dismissed on both branches. A failed request
			// only shows the task's message and leaves the grid as it was.
			if (result == TaskResult.OK) {
				mDonationOrderListXML = mDonationListTask
						.getmDonationOrderListXML();
				// An empty list hides the grid and shows the warn view. A non-empty list gets a
				// new adapter each time.
				if(mDonationOrderListXML.getDonationOrder().size()==0){
					findViewById(R.id.warn).setVisibility(View.VISIBLE);
					mGridView.setVisibility(View.GONE);
				}else{
					findViewById(R.id.warn).setVisibility(View.GONE);
					mGridView.setVisibility(View.VISIBLE);
					adapter = new MyDonationAdapter(
							MyDonationActivity.this, mDonationOrderListXML.getDonationOrder());
					mGridView.setAdapter(adapter);
				}
				
			} else {
				ShowToast(mDonationListTask.getMsg());
			}
			disDialog();
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
			super.onProgressUpdate(task, param);
		}

		@Override
		public void onCancelled(GenericTask task) {
			super.onCancelled(task);
		}
	};

	private void getOrderStr(String Method) {
		// Skips the call while a previous load is still running, so repeated triggers never start
		// a second request.
		if (mDonationListTask == null
				|| mDonationListTask.getStatus() != AsyncTask.Status.RUNNING) {
			RequestXML httpRequestDto = new RequestXML();
			xstream = new XStream();
			mDonationOrderXML = new DonationOrderXML();
			mDonationOrderXML.setBuyerName(loginNameString);
			mDonationOrderXML.setBuyerId(XmlUtil.getAccIdString(this));
			// Asks only for orders whose pay status is "1".
			mDonationOrderXML.setPayStatus("1");
			xstream.processAnnotations(DonationOrderXML.class);

			httpRequestDto.setDataInfo(XMLHEADER + xstream.toXML(mDonationOrderXML));
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// getMD5Sign reads the xstream and mDonationOrderXML assigned above, so it has to run
			// after them. It signs the same header-plus-XML string sent as the data info.
			httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
			mDonationListTask = new DonationListTask(this, httpRequestDto,
					Method);
			mDonationListTask.setListener(mGetOrderStrTaskListener);
			TaskParams tp = new TaskParams();
			mDonationListTask.execute(tp);
		}
	}

	/**
	 * Concatenates the partner id, transTime, XMLHEADER, the order XML and the key resource in
	 * that order, then returns the MD5 of the result.
	 */
	public String getMD5Sign(String transTime) {
		String sign = null;
		xstream.processAnnotations(DonationOrderXML.class);
		sign = MD5Util.getMD5("YOUR_PARTNER_ID" + transTime
				+ XMLHEADER + xstream.toXML(mDonationOrderXML)
				+ getResources().getString(R.string.key));

		return sign;
	}

}
