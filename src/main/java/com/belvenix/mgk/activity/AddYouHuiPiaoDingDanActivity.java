/*
 * Collects a name and ID document for every ticket unit in the order, validates them, and submits
 * the whole order as signed XML. initArgs reads the order data from intent extras, and initData
 * builds one title per OrderBean followed by one WidgetShowView form per unit of its count. The
 * submit click rebuilds touristInfoList from the forms, stops at the first invalid or duplicated
 * entry, and then calls getCinemaShow. That method serializes OrderXML with XStream, signs it with
 * MD5 and runs OrderSaveTask. The listener then opens OrderDetailActivity on success or shows the
 * task's message on failure.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.CinemaOrderXML;
import com.belvenix.mgk.dto.Order;
import com.belvenix.mgk.dto.OrderBean;
import com.belvenix.mgk.dto.OrderDetial;
import com.belvenix.mgk.dto.OrderInfoXML;
import com.belvenix.mgk.dto.OrderXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.SessionReserveXML;
import com.belvenix.mgk.dto.TouristInfoXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.OrderSaveTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.CheckCard;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.belvenix.mgk.widget.WidgetShowView;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.List;

public class AddYouHuiPiaoDingDanActivity extends BaseActivity {
	private TitleBar mTitleBar;
	List<WidgetShowView> mLstWidgetShowView;

	WidgetShowView mWidgetShowView1;
	LinearLayout linear;
	Order mOrder;
	String picketcode;// 票mId
	/**
	 * Assigned in getCinemaShow and reused by getMD5Sign, so getMD5Sign only works after
	 * getCinemaShow has set both xstream and mOrderXML.
	 */
	private static XStream xstream = null;
	List<TouristInfoXML> touristInfoList = new ArrayList<TouristInfoXML>();
	TouristInfoXML mTouristInfoXML = new TouristInfoXML();
	Button tijiao;
	OrderSaveTask mOrderSaveTask;
	OrderInfoXML orderInfo;
	OrderXML mOrderXML;
	SessionReserveXML sessionReserve;
	List<CinemaOrderXML> list;
	ArrayList<String> str_price;
	String date;
	String language;
	/**
	 * Reset to true after its warning, so the next submit starts clean.
	 */
	boolean idcardFlag = true;// true为没有重复元素
	boolean nameFlag = true;
	String typeString;// 类型：真正的票或优惠票
	ArrayList<OrderBean> orderBeanSList;

	@Override
	protected int initArgs(Intent intent) {
		orderInfo = (OrderInfoXML) intent.getSerializableExtra("1");
		sessionReserve = (SessionReserveXML) intent.getSerializableExtra("2");
		mOrder = (Order) intent.getSerializableExtra("5");
		str_price = intent.getStringArrayListExtra("6");
		date = intent.getStringExtra("7");
		language = intent.getStringExtra("8");
		list = (List<CinemaOrderXML>) intent.getSerializableExtra("3");
		picketcode = intent.getStringExtra("4");
		// Must be non-null because initData iterates it without a check.
		orderBeanSList = (ArrayList<OrderBean>) intent.getSerializableExtra("renshu");
		typeString = intent.getStringExtra("type");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addyouhuipiaodingdan);
		mTitleBar = (TitleBar) findViewById(R.id.titlebar);
		return 1;
	}

	@Override
	protected int initData() {
		mTitleBar.setCenterView("游玩人信息");
		linear = (LinearLayout) findViewById(R.id.linear);
		mLstWidgetShowView = new ArrayList<WidgetShowView>();
		// With two OrderBeans whose counts are "2" and "1", this adds two titles and three forms,
		// and mLstWidgetShowView holds the three forms in screen order.
		for (int i = 0; i < orderBeanSList.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);// 宽、高
			params.setMargins(6, 6, 6, 6);// 左、上、右、下方的空隙
			TextView titel = new TextView(this);
			titel.setLayoutParams(params);
			titel.setTextSize(18);
			titel.setTextColor(Color.parseColor("#404040"));
			titel.setText(orderBeanSList.get(i).getmCinemaTicket().getName());
			linear.addView(titel);
			// The count string must be numeric; parseInt throws on anything else, and a count of
			// zero or less adds only the title.
			int count = Integer.parseInt(orderBeanSList.get(i).getCount()) ;
			if (count > 0) {
				for (int j = 0; j < count; j++) {
					WidgetShowView mWidgetShowView1 = new WidgetShowView(this);
					mLstWidgetShowView.add(mWidgetShowView1);
					linear.addView(mWidgetShowView1);
				}
			}
		}
		tijiao = (Button) findViewById(R.id.btnsubmit);
		tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 每次提交重新收集游玩人信息
				touristInfoList.clear();
				for (int j = 0; j < mLstWidgetShowView.size(); j++) {
					// A fresh object is needed for each form; reusing one would fill the list with
					// the same instance repeated.
					mTouristInfoXML = new TouristInfoXML();
					WidgetShowView mWidgetShowView = mLstWidgetShowView.get(j);
					// The checks run in order: name, document type, document number, then ID-card
					// format only when the type is 身份证. The first failing form shows a warning,
					// and nothing is submitted.
					if (mWidgetShowView.getUserNameETText().equals("")) {
						DialogUtil.ShowWarnDialog(AddYouHuiPiaoDingDanActivity.this, "购买人姓名不能为空", false);
						return;
					}
					if (mWidgetShowView.zhengjianleixingText().equals("")) {
						DialogUtil.ShowWarnDialog(AddYouHuiPiaoDingDanActivity.this, "证件类型不能为空", false);
						return;
					}
					if (mWidgetShowView.getZhengjianHaomaETText().equals("")) {
						DialogUtil.ShowWarnDialog(AddYouHuiPiaoDingDanActivity.this, "证件号码不能为空", false);
						return;
					}
					if (mWidgetShowView.zhengjianleixingText().equals("身份证")) {
						if (!CheckCard.validateIDCard(mWidgetShowView.getZhengjianHaomaETText())) {
							DialogUtil.ShowWarnDialog(AddYouHuiPiaoDingDanActivity.this, "身份证号码格式不对", false);
							return;
						}
					}

					mTouristInfoXML.setIdCard(mWidgetShowView.getZhengjianHaomaETText());
					mTouristInfoXML.setName(mWidgetShowView.getUserNameETText());
					mTouristInfoXML.setPhone("");
					// Every visitor gets the same ticket code and an empty phone.
					mTouristInfoXML.setTicketCode(picketcode);
					touristInfoList.add(mTouristInfoXML);
				}
				// Compares every pair of forms; with three forms the pairs are (0,1), (0,2) and
				// (1,2). Equal document numbers set idcardFlag and end the inner loop; equal names
				// set nameFlag.
				for (int i = 0; i < mLstWidgetShowView.size() - 1; i++) {
					for (int j = i + 1; j < mLstWidgetShowView.size(); j++) {
						if (mLstWidgetShowView.get(i).getZhengjianHaomaETText()
								.equals(mLstWidgetShowView.get(j).getZhengjianHaomaETText())) {
							idcardFlag = false;
							break;
						}
						if (mLstWidgetShowView.get(i).getUserNameETText()
								.equals(mLstWidgetShowView.get(j).getUserNameETText())) {
							nameFlag = false;
							break;
						}
					}
				}
				// A duplicated document number blocks submission.
				if (!idcardFlag) {
					DialogUtil.ShowWarnDialog(AddYouHuiPiaoDingDanActivity.this, "证件号码不能重复", false);
					idcardFlag = true;
					return;
				}

				// Passes the server method name along with the order parts received from the
				// intent.
				getCinemaShow(list, orderInfo, touristInfoList, "orderSave.htm", sessionReserve);
			}
		});
		return 1;
	}

	/**
	 * onPreExecute shows the waiting dialog, and onPostExecute dismisses it on both success and
	 * failure.
	 */
	public TaskListener mOrderSaveTaskListener = new TaskAdapter() {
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

				// The saved order's details are read back from the task that just finished.
				OrderDetial msg = mOrderSaveTask.getdingdanInfo();
				ShowToast("订单提交成功");
				// Some values are forwarded under different keys than they arrived with: mOrder
				// came in as "5" and goes out as "2", and str_price came in as "6" and goes out as
				// "3".
				Intent it = new Intent(AddYouHuiPiaoDingDanActivity.this, OrderDetailActivity.class);
				it.putExtra("1", msg);
				it.putExtra("2", mOrder);
				it.putStringArrayListExtra("3", str_price);
				it.putExtra("7", date);
				it.putExtra("8", language);
				it.putExtra("type", typeString);
				startActivity(it);
				// Finishing removes the form, so Back does not return to an already submitted
				// order.
				finish();

			} else {
				ShowToast(mOrderSaveTask.getmsg());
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
	 * 提交订单
	 */
	public void getCinemaShow(List<CinemaOrderXML> list, OrderInfoXML orderInfo, List<TouristInfoXML> touristInfoList,
			String Method, SessionReserveXML sessionReserve) {
		// Clicks made while a save task is running are ignored, which prevents a second submission
		// of the same order.
		if (mOrderSaveTask == null || mOrderSaveTask.getStatus() != AsyncTask.Status.RUNNING) {

			RequestXML httpRequestDto = new RequestXML();
			xstream = new XStream();
			mOrderXML = new OrderXML();

			mOrderXML.setAccountId(UserPerformanceUtil.getUserInfo(this).getAccountId());// 买家ID
			mOrderXML.setCinemaOrderList(list);
			mOrderXML.setSessionReserve(sessionReserve);
			mOrderXML.setOrderInfo(orderInfo);// 订单信息
			mOrderXML.setTouristInfoList(touristInfoList);

			xstream.processAnnotations(OrderXML.class); // 将xml中带有annotation的java对象解析出来
			// dataInfo is the XML header followed by the serialized OrderXML; getMD5Sign signs
			// exactly this text.
			httpRequestDto.setDataInfo(XmlUtil.XMLHEADER + xstream.toXML(mOrderXML)); // 数据请求
			httpRequestDto.setSignType("md5"); // 签名方式
			httpRequestDto.setTransTime(XmlUtil.getdate()); // 请求时间
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// Must come after setTransTime and after mOrderXML is filled, because the signature
			// covers both.
			httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime())); // 签名

			mOrderSaveTask = new OrderSaveTask(this, httpRequestDto, Method);
			mOrderSaveTask.setListener(mOrderSaveTaskListener);
			TaskParams tp = new TaskParams();
			mOrderSaveTask.execute(new TaskParams[] { tp });
		}
	}

	/**
	 * 获得MD5签名
	 * 
	 * @return
	 */
	public String getMD5Sign(String transTime) {
		xstream.processAnnotations(OrderXML.class); // 将xml中带有annotation的java对象解析出来
		// The signed string joins, in order, the partner id, transTime, the same header-plus-XML
		// text placed in dataInfo, and the key from resources; it re-serializes mOrderXML so that
		// text matches.
		String sign = MD5Util.getMD5("YOUR_PARTNER_ID" + transTime
				+ XmlUtil.XMLHEADER + xstream.toXML(mOrderXML) + getResources().getString(R.string.key));
		return sign;
	}

}
