/*
 * Shows the static info entries passed in as "transportationData" in a grid titled with the "name"
 * extra, and shows a warning view instead when the list is empty. setTrafficNumberCenterData
 * reloads the list: it builds a signed XML request, runs TrafficNumberCenterTask, and on success
 * stores the new list and calls initData again to rebind the grid. xstream and XMLHEADER are not
 * declared here, so they are inherited fields. getMD5Sign relies on the values that
 * setTrafficNumberCenterData has just set.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.adapter.CommonWebAdapter;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.StaticInfoListXML;
import com.belvenix.mgk.dto.StaticInfoXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.task.TrafficNumberCenterTask;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.thoughtworks.xstream.XStream;

public class TrafficNumberCenterActivity extends BaseActivity {

	private TitleBar mTitleBar;
	private GridView mGridView;
	private String TitleString;
	private TrafficNumberCenterTask mTrafficNumberCenterTask;
	/**
	 * Starts as the list from the intent and is replaced by the task's list after a successful
	 * reload.
	 */
	private StaticInfoListXML mStaticInfoList;
	private StaticInfoXML staticInfoXML;

	@Override
	protected int initArgs(Intent it) {
		mStaticInfoList = (StaticInfoListXML) it
				.getSerializableExtra("transportationData");
		TitleString = it.getStringExtra("name");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_traffic_number_center);
		mGridView = (GridView) findViewById(R.id.gridview);
		mTitleBar = (TitleBar) findViewById(R.id.title);
		return 1;
	}

	@Override
	protected int initData() {
		mTitleBar.setCenterView(TitleString);
		// A new adapter is built on every call, so a reload replaces the old entries instead of
		// adding to them. Exactly one of the grid and the warn view is visible at any time.
		if (mStaticInfoList.getStaticInfo().size() > 0) {
			CommonWebAdapter adapter = new CommonWebAdapter(
					mStaticInfoList.getStaticInfo(), this);
			findViewById(R.id.warn).setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
			mGridView.setAdapter(adapter);
		} else {
			mGridView.setVisibility(View.GONE);
			findViewById(R.id.warn).setVisibility(View.VISIBLE);
		}
		return 1;
	}

	/**
	 * 得到数据
	 */
	public void setTrafficNumberCenterData(String Method) {

		// A new request starts only when no task exists or the previous one has stopped running,
		// so overlapping reloads are dropped.
		if (mTrafficNumberCenterTask == null
				|| mTrafficNumberCenterTask.getStatus() != AsyncTask.Status.RUNNING) {
			RequestXML httpRequestDto = new RequestXML();
			xstream = new XStream();
			staticInfoXML = new StaticInfoXML();
			staticInfoXML.setClassCode("");
			xstream.processAnnotations(StaticInfoXML.class);
			httpRequestDto.setDataInfo(XMLHEADER + xstream.toXML(staticInfoXML));
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(XmlUtil.getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// The signature must be computed after staticInfoXML and xstream are set, because
			// getMD5Sign serializes them again.
			httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
			mTrafficNumberCenterTask = new TrafficNumberCenterTask(this,
					httpRequestDto, Method);
			mTrafficNumberCenterTask.setListener(mTrafficNumberCenterListener);
			TaskParams tp = new TaskParams();
			mTrafficNumberCenterTask.execute(tp);
		}
	}

	// 监听
	public TaskListener mTrafficNumberCenterListener = new TaskAdapter() {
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

			if (result == TaskResult.OK) {
				mStaticInfoList = mTrafficNumberCenterTask.getStaticInfoList();
				// initData sets the title again and rebinds the grid, or shows the warning, for
				// the new list.
				initData();
			} else {
				ShowToast(mTrafficNumberCenterTask.getMsg());// 显示错误消息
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

	/**
	 * 获取校验码
	 */
	public String getMD5Sign(String transTime) {
		// MD5 of partner id, transTime, XML header, serialized staticInfoXML and the R.string.key
		// resource, in that order; the middle part equals the request's dataInfo.
		String sign = MD5Util.getMD5("YOUR_PARTNER_ID" + transTime + XMLHEADER
				+ xstream.toXML(staticInfoXML) + getResources().getString(R.string.key));
		return sign;
	}

}
