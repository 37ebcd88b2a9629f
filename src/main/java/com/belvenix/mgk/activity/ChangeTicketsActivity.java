/*
 * Lets a user move an existing order to another session. The user picks a date, a signed XML query
 * fetches the sessions for that date, and tapping a session sends a signed endorse request for the
 * order. initArgs reads intent extras that supply the order id, the original time and the query
 * filters, and initData wires the date picker and the title-bar search button. Both requests are
 * built, signed and run on a task in the same way, share the static xstream, and report back
 * through their TaskAdapter listeners, which show and hide the progress dialog.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.adapter.ChangeTicketAdapter;
import com.belvenix.mgk.dto.CinemaSessionList;
import com.belvenix.mgk.dto.CinemaSessionXML;
import com.belvenix.mgk.dto.OrderEndorseXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.CinemaShowTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.OrderEndorseTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.CalendarUtil;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.belvenix.mgk.widget.wheel.SelectDate;
import com.thoughtworks.xstream.XStream;

public class ChangeTicketsActivity extends BaseActivity {
	private TitleBar mTitleBar;
	private GridView mListView;
	private ChangeTicketAdapter adapter;
	String orderIdString;
	private TextView changeticketTextView;
	private SelectDate mSelectDate;
	private String timeString;
	private String amoutString;
	private String langTypeString;
	/**
	 * Both request builders use this. Each request reassigns it and processes its own DTO
	 * annotations before getMD5Sign serializes again with it, so the sign covers the same XML that
	 * went into dataInfo.
	 */
	private static XStream xstream = null;
	/**
	 * Holds the last session list. Row clicks index into it by position, so it must match the
	 * content that onPostExecute set on the adapter.
	 */
	CinemaSessionList mRespones2 = null;
	CinemaSessionXML mCinemaSession;
	CinemaShowTask mCinemaShowTask;
	private OrderEndorseTask mOrderEndorseTask;
	private OrderEndorseXML mOrderEndorseXML;
	public boolean isChina = true;

	@Override
	protected int initArgs(Intent intent) {
		orderIdString = intent.getStringExtra("orderId");
		// The flag is read under the key "2" and is true when absent. It is passed to the adapter
		// with every list.
		isChina = intent.getBooleanExtra("2", true);
		// The original time as text; the second calendar of the date picker is built from the day
		// after it.
		timeString = intent.getStringExtra("Time");
		amoutString = intent.getStringExtra("amout");
		langTypeString = intent.getStringExtra("langType");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_tickets);
		mTitleBar = (TitleBar) findViewById(R.id.titlebar);
		return 1;
	}

	@Override
	protected int initData() {
		mTitleBar.setCenterView("改签");
		changeticketTextView = (TextView) findViewById(R.id.date);
		changeticketTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker gets two calendars parsed with STR_FOMATER_DATA. One comes from
				// getriqi over the user's getDays() value, which Integer.parseInt requires to be
				// numeric. The other is the day after timeString.
				mSelectDate = new SelectDate(
						ChangeTicketsActivity.this,
						CalendarUtil.getCalendar(
								CalendarUtil.getriqi(Integer
										.parseInt(UserPerformanceUtil
												.getUserInfo(
														ChangeTicketsActivity.this)
												.getDays())),
								CalendarUtil.STR_FOMATER_DATA), CalendarUtil
								.getCalendar(
										CalendarUtil.getSpecifiedDayAfter(
												timeString, 1),
										CalendarUtil.STR_FOMATER_DATA));
				mSelectDate.showAtLocation((View) findViewById(R.id.root),
						Gravity.BOTTOM, 0, 0);
				// The picker writes the chosen date into changeticketTextView, and the search
				// button later reads it as the query day.
				mSelectDate.setTextView(changeticketTextView);
			}
		});
		mTitleBar.setRightView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank date stops the search with a warning; otherwise the endpoint depends on
				// which login is present.
				if (StringUtil.isBlank(changeticketTextView.getText()
						.toString().trim())) {
					DialogUtil.ShowWarnDialog(
							ChangeTicketsActivity.this, "预约日期不能为空！",false);
				} else {
					if (!StringUtil.isBlank(UserPerformanceUtil
							.getUserInfo(ChangeTicketsActivity.this)
							.getAccountId())) {
						// 普通用户
						getCinemaShow(amoutString, changeticketTextView.getText().toString()
								, langTypeString, "customSessionShow.htm");
					}else{
						// An ordinary account takes precedence over an agent account. If neither
						// id is set, nothing is requested and no message is shown.
						if (!StringUtil.isBlank(UserPerformanceUtil
								.getAgentUserInfo(
										ChangeTicketsActivity.this)
								.getAccId())) {
							// 旅行社代理
							getCinemaShow(amoutString, changeticketTextView.getText().toString()
									, langTypeString, "travelSessionShow.htm");
						}
					}	
				}

			}
		}, "搜索");
		mListView = (GridView) findViewById(R.id.yupiao_list);
		return 1;
	}

	public TaskListener mCinemaShowTaskListener = new TaskAdapter() {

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
			// A fresh adapter is set on every result, so a failed search also clears rows left
			// over from an earlier search.
			adapter = new ChangeTicketAdapter(ChangeTicketsActivity.this);
			mListView.setAdapter(adapter);
			if (result == TaskResult.OK) {
				mRespones2 = mCinemaShowTask
						.getCinemaSessionList();
				adapter.setContentArray(mRespones2, isChina, true);
				// The click listener is attached only after a successful search. The position maps
				// straight to the list entry, and that entry's id becomes the session id of the
				// endorse request.
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						getOrderEndorse(mRespones2.getCinemaSessionList()
								.get(position).getId(),
								"orderEndorse.htm");
					}
				});
			} else {
				// On failure the adapter gets a null list and the task's message is shown as a
				// long toast.
				mRespones2 = null;
				adapter.setContentArray(mRespones2, isChina, true);
				Toast.makeText(ChangeTicketsActivity.this,
						mCinemaShowTask.getMsg(), Toast.LENGTH_LONG).show();
			}
			// Closes the dialog opened in onPreExecute, on both the success and the failure
			// branch.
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

	// 影份查询
	public void getCinemaShow(String amout, String day, String languageType,
			String method) {
		// A call made while an earlier search is still running is dropped, not queued.
		if (mCinemaShowTask == null
				|| mCinemaShowTask.getStatus() != AsyncTask.Status.RUNNING) {
			RequestXML httpRequestDto = new RequestXML();
			xstream = new XStream();
			mCinemaSession = new CinemaSessionXML();
			mCinemaSession.setAmout(amout);
			mCinemaSession.setDay(day);
			mCinemaSession.setLanguageType(languageType);
			xstream.processAnnotations(CinemaSessionXML.class);
			httpRequestDto.setDataInfo(XmlUtil.XMLHEADER
					+ xstream.toXML(mCinemaSession));
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(XmlUtil.getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// This must come after transTime is set, because the same time string is part of the
			// signed text.
			httpRequestDto.setSign(getMD5Sign(mCinemaSession, httpRequestDto.getTransTime()));
			mCinemaShowTask = new CinemaShowTask(this, httpRequestDto, method);
			mCinemaShowTask.setListener(mCinemaShowTaskListener);
			TaskParams tp = new TaskParams();
			mCinemaShowTask.execute(tp);
		}
	}

	public String getMD5Sign(Object object, String transTime) {
		// The signed text joins, with no separators, the partner id, transTime, XMLHEADER, the
		// object's XML from the current xstream and the key string resource. It relies on xstream
		// having already processed the object's class annotations.
		String sign = MD5Util.getMD5("YOUR_PARTNER_ID"
				+ transTime + XmlUtil.XMLHEADER
				+ xstream.toXML(object)
				+ getResources().getString(R.string.key));
		return sign;
	}

	// 改签
	private void getOrderEndorse(String sessionId, String method) {
		// Uses the same running-task guard as getCinemaShow, so a second tap during an endorse is
		// ignored.
		if (mOrderEndorseTask == null
				|| mOrderEndorseTask.getStatus() != AsyncTask.Status.RUNNING) {
			RequestXML httpRequestDto = new RequestXML();
			xstream = new XStream();
			mOrderEndorseXML = new OrderEndorseXML();
			// loginId comes from XmlUtil.getAccIdString, orderId from the intent and sessionId
			// from the tapped row.
			mOrderEndorseXML.setLoginId(XmlUtil.getAccIdString(ChangeTicketsActivity.this));
			mOrderEndorseXML.setOrderId(orderIdString);
			mOrderEndorseXML.setSessionId(sessionId);
			xstream.processAnnotations(OrderEndorseXML.class);
			httpRequestDto.setDataInfo(XmlUtil.XMLHEADER
					+ xstream.toXML(mOrderEndorseXML));
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(XmlUtil.getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			httpRequestDto.setSign(getMD5Sign(mOrderEndorseXML, httpRequestDto.getTransTime()));
			mOrderEndorseTask = new OrderEndorseTask(this, httpRequestDto,
					method);
			mOrderEndorseTask.setListener(mOrderEndorseTaskListener);
			TaskParams tp = new TaskParams();
			mOrderEndorseTask.execute(tp);
		}
	}

	public TaskListener mOrderEndorseTaskListener = new TaskAdapter() {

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
				ShowToast(mOrderEndorseTask.getMsg());
				// Result code 2014 lets the calling screen tell a completed endorse apart from
				// other returns.
				ChangeTicketsActivity.this.setResult(2014);
				ChangeTicketsActivity.this.finish();
			} else {
				// On failure the screen stays open so that another session can be tried.
				ShowToast(mOrderEndorseTask.getMsg());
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
}
