/*
 * Shows the screening sessions passed in by the previous screen in a grid, labelled with the
 * chosen date and language, and books the one the user taps. A tap checks that a regular or agent
 * account is logged in, then getCinemaShow builds a signed XML booking request and runs
 * CinemaBookTask. mCinemaBookTaskListener handles the result: it opens the booking screen that
 * fits the account type with the returned order, or shows the task's message. getCinemaShow sets
 * xstream and mBookXML before it calls getMD5Sign, which serializes them again, so the signature
 * covers the same payload that is sent.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.adapter.TicketListAdapter;
import com.belvenix.mgk.dto.BookXML;
import com.belvenix.mgk.dto.CinemaSessionList;
import com.belvenix.mgk.dto.Order;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.task.CinemaBookTask;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.thoughtworks.xstream.XStream;

public class SearchScreeningsActivity extends BaseActivity {
	/**
	 * 传递过来的数据
	 */
	CinemaSessionList mRespones2;
	/**
	 * Order returned by the booking task; it is handed to the next screen under "order_key".
	 */
	Order mOrder;// 订单处理
	Intent it;
	private TitleBar mTitlebar;// 标题栏
	public String date;// 日期
	public String language;// 语种
	private GridView yupiao_list;
	private TextView yuzhong;
	private TextView riqi;
	/**
	 * Count read from "renshu_key"; it becomes the amount field of the booking request.
	 */
	public String mun;
	public String languageType;// 语种类型

	public boolean isChina = true;
	/**
	 * Static and replaced on every getCinemaShow call; getMD5Sign reads it, so it must be set
	 * before a signature is computed.
	 */
	private static XStream xstream = null;
	CinemaBookTask mCinemaBookTask;// 得到会话票明细
	BookXML mBookXML;

	@Override
	protected int initArgs(Intent intent) {
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.sousuochangciactivity);
		return 1;
	}

	@Override
	protected int initData() {
		// 初始化数据
		initAgent(getIntent());
		// 初始化控件
		mTitlebar = (TitleBar) findViewById(R.id.titlebar);
		mTitlebar.setCenterView(getResources().getString(R.string.changci));
		riqi = (TextView) findViewById(R.id.riqi);
		riqi.setText(date);
		yuzhong = (TextView) findViewById(R.id.yuzhong);
		yuzhong.setText(language);
		yupiao_list = (GridView) findViewById(R.id.yupiao_list);
		TicketListAdapter adapter = new TicketListAdapter(this, mRespones2,
				isChina);
		yupiao_list.setAdapter(adapter);

		yupiao_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Booking goes ahead if either the regular account id or the agent account id is
				// non-blank; only when both are blank is the login prompt shown.
				if (StringUtil.isBlank(UserPerformanceUtil.getUserInfo(
						SearchScreeningsActivity.this).getAccountId())
						&& StringUtil.isBlank(UserPerformanceUtil
								.getAgentUserInfo(SearchScreeningsActivity.this)
								.getAccId())) {
					ShowToast("请先登录");
				} else {
					// The position indexes the same session list that was given to
					// TicketListAdapter, so the tapped cell maps to that session's id, sent here
					// as the session id.
					getCinemaShow(mun, mRespones2
							.getCinemaSessionList().get(position).getId(),
							languageType, "cinemaBook.htm");
				}
			}
		});
		return 1;
	}

	// 初始化数据
	private void initAgent(Intent it) {
		mRespones2 = (CinemaSessionList) it
				.getSerializableExtra("cinemasessionlist_key");
		// Without the session list the grid has nothing to show, so the screen reports the error
		// and closes.
		if (mRespones2 == null) {
			// 数据错误
			ShowToast(getString(R.string.ticket_model_null));
			finish();
		}
		date = it.getStringExtra("riqi_key");
		language = it.getStringExtra("yuzhong_key");
		mun = it.getStringExtra("renshu_key");
		// Language type and the isChina flag come from extras keyed "1" and "2"; isChina defaults
		// to true and is passed to TicketListAdapter.
		languageType = it.getStringExtra("1");
		isChina = it.getBooleanExtra("2", true);
	}

	/**
	 * 得到会话票明细
	 */
	public void getCinemaShow(String amout, String day, String languageType,
			String Method) {
		// A new request starts only when no task exists or the last one is no longer RUNNING, so
		// taps made while a booking is in flight are ignored.
		if (mCinemaBookTask == null
				|| mCinemaBookTask.getStatus() != AsyncTask.Status.RUNNING) {
			RequestXML httpRequestDto = new RequestXML();
			xstream = new XStream();
			mBookXML = new BookXML();
			mBookXML.setAccountId(XmlUtil.getAccIdString(this));
			mBookXML.setAmout(amout);
			mBookXML.setSessionId(day);
			mBookXML.setLangType(languageType);
			xstream.processAnnotations(BookXML.class);
			// The data payload is the shared XML header followed by BookXML serialized under its
			// XStream annotations.
			httpRequestDto.setDataInfo(XmlUtil.XMLHEADER
					+ xstream.toXML(mBookXML));
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(XmlUtil.getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// The signature uses the same transTime that is stored on the request, and it must
			// come after mBookXML is filled because getMD5Sign serializes it again.
			httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
			mCinemaBookTask = new CinemaBookTask(this, httpRequestDto, Method);
			mCinemaBookTask.setListener(mCinemaBookTaskListener);
			TaskParams tp = new TaskParams();
			mCinemaBookTask.execute(tp);
		}
	}

	// 得到会话票明细 监听
	public TaskListener mCinemaBookTaskListener = new TaskAdapter() {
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

			// The target screen follows the same order as the click check: a regular account goes
			// to ChangCiYuDingActivity, and an agent account goes to TravelReservationActivity.
			if (result == TaskResult.OK) {
				mOrder = mCinemaBookTask.getOrder();
				if (!StringUtil.isBlank(UserPerformanceUtil.getUserInfo(
						SearchScreeningsActivity.this).getAccountId())) {
					it = new Intent(SearchScreeningsActivity.this,
							ChangCiYuDingActivity.class);
				} else if (!StringUtil.isBlank(UserPerformanceUtil
						.getAgentUserInfo(SearchScreeningsActivity.this)
						.getAccId())) {
					it = new Intent(SearchScreeningsActivity.this,
							TravelReservationActivity.class);
				}
				it.putExtra("order_key", mOrder);
				it.putExtra("riqi_key", date);
				it.putExtra("yuzhong_key", language);
				startActivity(it);
				finish();
			} else {
				ShowToast(mCinemaBookTask.getMsg());// 显示错误消息
			}

			// The progress dialog opened in onPreExecute is dismissed on both the success path and
			// the failure path.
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
		// MD5 of partner id, transTime, XML header, serialized mBookXML and the R.string.key
		// resource, joined in that order; the middle part matches the dataInfo string byte for
		// byte.
		xstream.processAnnotations(BookXML.class);
		String sign = MD5Util.getMD5("YOUR_PARTNER_ID" + transTime
				+ XmlUtil.XMLHEADER + xstream.toXML(mBookXML)
				+ getResources().getString(R.string.key));
		return sign;
	}

}
