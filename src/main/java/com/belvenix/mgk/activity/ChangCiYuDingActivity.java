/*
 * Collects the purchaser's details and a ticket count per ticket type for one reserved session,
 * then either passes the order on to another screen or submits it directly. initData reads the
 * Order extra, adds one WidgetTicketTypeView per cinema ticket, and fills the contact fields from
 * two preference files. onClick checks the input and builds CinemaOrderXML entries, OrderInfoXML
 * and SessionReserveXML, then saves the contact fields to "consumer". It then branches on the
 * language extra: "汉语" starts AddYouHuiPiaoDingDanActivity, and any other value goes through
 * getCinemaShow, which serializes, signs and sends an OrderXML with OrderSaveTask. The ID-type and
 * country dialogs, the saved preferences and the request all share checkedItem and checkedItem1.
 */
package com.belvenix.mgk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.belvenix.mgk.interfaces.ReturnInterfaces;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.OrderSaveTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.CheckCard;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.belvenix.mgk.widget.WidgetTicketTypeView;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.List;

public class ChangCiYuDingActivity extends BaseActivity implements View.OnClickListener {
	OrderInfoXML orderInfo = new OrderInfoXML();
	List<TouristInfoXML> touristInfoList = new ArrayList<TouristInfoXML>();
	TouristInfoXML mTouristInfoXML = new TouristInfoXML();
	/**
	 * getCinemaShow replaces this on every submission and getMD5Sign reuses it; because it is
	 * static, all instances of this activity share it.
	 */
	private static XStream xstream = null;
	private static boolean flag = false;
	List<CinemaOrderXML> cinemaOrderList;
	private String nameString, numString, phoneString, typeString, countryString;
	private EditText ed_xingming, ed_zhengjianhaoma, ed_shouji;
	private TextView zhengjianleixing, yhpxx, visytorsCountry, totleView, shixiaoshijian, yudingshiduan, canguanrenshu,
			jiangjieyuzhong;
	private Button xiayibu;
	private TitleBar mTitlebar;
	String language;
	String date;
	AlertDialog.Builder dialog;
	String yuzhong;
	SharedPreferences sharedPreferences;
	SharedPreferences share;
	SessionReserveXML sessionReserve = new SessionReserveXML();
	/**
	 * checkedItem is the country index, 0 for 国内 and 1 for 国外. checkedItem1 is the ID-type code
	 * that is stored and sent as idcardType: 0 for 身份证 and 2 to 6 for the other five types, so
	 * code 1 never occurs. sum is recomputed on each submit as the total number of tickets chosen.
	 */
	int sum = 0, checkedItem = 0, checkedItem1 = 0;
	LinearLayout linearLayout;
	WidgetTicketTypeView mWidgetTicketTypeView;
	List<WidgetTicketTypeView> listWidgetTicketTypeView;
	ArrayList<OrderBean> orderBeanSList;
	ArrayList<String> str_price;
	OrderXML mOrderXML;
	CinemaOrderXML mCinemaOrderXML;
	Order mOrder;
	OrderSaveTask mOrderSaveTask;

	@Override
	protected int initArgs(Intent intent) {
		// Reads nothing here; initAgent, called from initData, reads the intent extras instead.
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.changciyudingactivity);
		mTitlebar = (TitleBar) findViewById(R.id.titlebar);
		mTitlebar.setCenterView(getResources().getString(R.string.yuyuechangci));
		totleView = (TextView) findViewById(R.id.totle);
		yhpxx = (TextView) findViewById(R.id.smshiyouhuipiao);
		shixiaoshijian = (TextView) findViewById(R.id.shixiaoshijian);
		yudingshiduan = (TextView) findViewById(R.id.yudingshiduan);
		canguanrenshu = (TextView) findViewById(R.id.canguanrenshu);
		jiangjieyuzhong = (TextView) findViewById(R.id.jianjieyuzhong);
		linearLayout = (LinearLayout) findViewById(R.id.addLinear);
		ed_xingming = (EditText) findViewById(R.id.username);
		ed_shouji = (EditText) findViewById(R.id.goupiaorenshouji);
		ed_zhengjianhaoma = (EditText) findViewById(R.id.zhengjianhaoma);
		zhengjianleixing = (TextView) findViewById(R.id.zhengjianleixing);
		visytorsCountry = (TextView) findViewById(R.id.visytors_country);
		xiayibu = (Button) findViewById(R.id.xiayibu);

		xiayibu.setOnClickListener(this);
		yhpxx.setOnClickListener(this);
		visytorsCountry.setOnClickListener(this);
		zhengjianleixing.setOnClickListener(this);
		return 1;
	}

	@Override
	protected int initData() {
		// initAgent finishes the activity when the order extra is absent. Returning 0 stops setup
		// before any later step dereferences mOrder.
		initAgent(getIntent());
		if (mOrder == null) {
			return 0;
		}
		// The fields are prefilled from "personalinfo" (keys name, mobile, idcard,
		// idcardtype_string) when its name is non-blank. Otherwise they come from the values this
		// screen last wrote to "consumer".
		sharedPreferences = getSharedPreferences("personalinfo", MODE_PRIVATE);
		share = getSharedPreferences("consumer", MODE_APPEND);

		// A full-width space separates the date extra from the session's time.
		shixiaoshijian.setText(getIntent().getStringExtra("riqi_key") + "　"
				+ mOrder.getSessionReserve().getInvalidTime());
		yudingshiduan.setText(getIntent().getStringExtra("riqi_key") + "　" + mOrder.getSessionReserve().getBeginTime());
		canguanrenshu.setText(mOrder.getSessionReserve().getAmout());
		jiangjieyuzhong.setText(language);
		listWidgetTicketTypeView = new ArrayList<WidgetTicketTypeView>();
		for (int i = 0; i < mOrder.getCinemaTicketList().size(); i++) {
			mWidgetTicketTypeView = new WidgetTicketTypeView(this);
			mWidgetTicketTypeView.setName(mOrder.getCinemaTicketList().get(i).getName() + "：");
			mWidgetTicketTypeView.setPriceView(mOrder.getCinemaTicketList().get(i).getPrice() + "");
			// Recalculate the total price whenever a ticket count changes
			mWidgetTicketTypeView.setAddReduceOnClicklistener(new ReturnInterfaces() {

				@Override
				public void returnString() {
					double totleprice = 0;
					for (int i = 0; i < listWidgetTicketTypeView.size(); i++) {
						double price = Double.parseDouble(listWidgetTicketTypeView.get(i).getPriceView());
						int amout = listWidgetTicketTypeView.get(i).getCustomNumberCount();
						totleprice += amout * price;
					}
					totleView.setText("￥" + totleprice);
				}
			});
			listWidgetTicketTypeView.add(mWidgetTicketTypeView);
			linearLayout.addView(mWidgetTicketTypeView);
		}
		// The whole reserved head count is put on the first ticket type, so the counts already
		// equal the session amount that the submit check requires. The total is set from that
		// widget's own sum string.
		if (listWidgetTicketTypeView.size() > 0){
			listWidgetTicketTypeView.get(0).setCustomNumberCount(Integer.parseInt(mOrder.getSessionReserve().getAmout()));
			totleView.setText("￥" + listWidgetTicketTypeView.get(0).getSumPriceString());
		}

		if (StringUtil.isBlank(sharedPreferences.getString("name", ""))) {
			ed_xingming.setText(share.getString("name", ""));
			ed_shouji.setText(share.getString("phone", ""));
			ed_zhengjianhaoma.setText(share.getString("card", ""));
			zhengjianleixing.setText(share.getString("type", ""));
		} else {
			ed_xingming.setText(sharedPreferences.getString("name", ""));
			ed_shouji.setText(sharedPreferences.getString("mobile", ""));
			ed_zhengjianhaoma.setText(sharedPreferences.getString("idcard", ""));
			zhengjianleixing.setText(sharedPreferences.getString("idcardtype_string", ""));
		}
		// The stored ID-type code overrides the prefilled label. The first check defaults to 10 so
		// that a missing key does not match code 0. The later checks default to 0, which none of
		// them match, so a missing key leaves the label as prefilled and checkedItem1 at 0.
		if (share.getInt("checkedItem1", 10) == 0) {
			checkedItem1 = 0;
			zhengjianleixing.setText("身份证");
		} else if (share.getInt("checkedItem1", 0) == 2) {
			checkedItem1 = 2;
			zhengjianleixing.setText("护照");
		} else if (share.getInt("checkedItem1", 0) == 3) {
			checkedItem1 = 3;
			zhengjianleixing.setText("学生证");
		} else if (share.getInt("checkedItem1", 0) == 4) {
			checkedItem1 = 4;
			zhengjianleixing.setText("军官证");
		} else if (share.getInt("checkedItem1", 0) == 5) {
			checkedItem1 = 5;
			zhengjianleixing.setText("港澳通行证");
		} else if (share.getInt("checkedItem1", 0) == 6) {
			checkedItem1 = 6;
			zhengjianleixing.setText("台胞证");
		}
		// Any stored value other than 1, including a missing key, selects 国内.
		if (share.getInt("checkedItem", 0) != 1) {
			checkedItem = 0;
			visytorsCountry.setText("国内");
		} else {
			checkedItem = 1;
			visytorsCountry.setText("国外");
		}
		return 1;
	}

	/**
	 * finish() does not return early, so date and language are still read. The caller has to check
	 * mOrder for null itself.
	 */
	private void initAgent(Intent mintent) {
		mOrder = (Order) mintent.getSerializableExtra("order_key");
		if (mOrder == null) {
			ShowToast(getString(R.string.ticket_model_null));
			finish();
		}
		date = mintent.getStringExtra("riqi_key");
		language = mintent.getStringExtra("yuzhong_key");
	}

	public void getCinemaShow(List<CinemaOrderXML> cinemaOrderList, OrderInfoXML orderInfo,
							  List<TouristInfoXML> touristInfoList, String Method, SessionReserveXML sessionReserve) {
		// Only one save task runs at a time; a tap while one is running does nothing.
		if (mOrderSaveTask == null || mOrderSaveTask.getStatus() != AsyncTask.Status.RUNNING) {
			RequestXML httpRequestDto = new RequestXML();
			xstream = new XStream();
			mOrderXML = new OrderXML();
			mOrderXML.setAccountId(UserPerformanceUtil.getUserInfo(this).getAccountId());
			mOrderXML.setCinemaOrderList(cinemaOrderList);
			mOrderXML.setSessionReserve(sessionReserve);
			mOrderXML.setOrderInfo(orderInfo);
			mOrderXML.setTouristInfoList(touristInfoList);
			xstream.processAnnotations(OrderXML.class);
			// dataInfo is the XML header followed by mOrderXML's XML. getMD5Sign serializes the
			// same object again, so mOrderXML must not change between these two steps.
			httpRequestDto.setDataInfo(XmlUtil.XMLHEADER + xstream.toXML(mOrderXML));
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(XmlUtil.getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// The timestamp is read back from the request, so the signature and the transTime
			// field use the same value.
			httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
			mOrderSaveTask = new OrderSaveTask(ChangCiYuDingActivity.this, httpRequestDto, Method);
			mOrderSaveTask.setListener(mOrderSaveTaskListener);
			TaskParams tp = new TaskParams();
			mOrderSaveTask.execute(tp);
		}
	}

	/**
	 * The signature is MD5 over the partner id, the request's transTime, the same XML header plus
	 * serialized order that getCinemaShow puts in dataInfo, and the key resource. It reads the
	 * static xstream and mOrderXML, so it must only run after getCinemaShow has built both, or it
	 * signs a different payload.
	 */
	public String getMD5Sign(String transTime) {
		xstream.processAnnotations(OrderXML.class);
		String sign = MD5Util
				.getMD5("YOUR_PARTNER_ID" + transTime + XmlUtil.XMLHEADER + xstream.toXML(mOrderXML)
						+ getResources().getString(R.string.key));
		return sign;
	}

	public TaskListener mOrderSaveTaskListener = new TaskAdapter() {
		public String getName() {
			return super.getName();
		}

		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		// On OK, the returned order detail, the order, the price list, the date, the language and
		// the ID-type label go to OrderDetailActivity under keys "1", "2", "3", "7", "8" and
		// "type". This screen then finishes. On failure the task's message is shown and the form
		// stays open for another try. The progress dialog is dismissed in both cases.
		public void onPostExecute(GenericTask task, com.belvenix.mgk.task.TaskResult result) {
			super.onPostExecute(task, result);
			if (result == TaskResult.OK) {
				OrderDetial msg = mOrderSaveTask.getdingdanInfo();
				ShowToast("订单提交成功");
				// 订单提交成功
				Intent it = new Intent(ChangCiYuDingActivity.this, OrderDetailActivity.class);
				it.putStringArrayListExtra("3", str_price);
				it.putExtra("1", msg);
				it.putExtra("2", mOrder);
				it.putExtra("7",date);
				it.putExtra("8", language);
				it.putExtra("type", typeString);
				startActivity(it);
				finish();
			} else {
				ShowToast(mOrderSaveTask.getmsg());
			}
			disDialog();
		};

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
	 * Fetches "consumer" again on each call and replaces the share field with it. Callers get a
	 * new editor each time and commit each put on its own.
	 */
	public SharedPreferences.Editor consumerEditor() {
		share = getSharedPreferences("consumer", MODE_APPEND);
		SharedPreferences.Editor edit = share.edit();
		return edit;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.smshiyouhuipiao:
				TicketInfoData("ticketInfo.htm");
				break;

			case R.id.zhengjianleixing:
				new AlertDialog.Builder(this).setTitle("证件类型")
						.setSingleChoiceItems(new String[] { "身份证", "护照", "学生证", "军官证", "港澳通行证", "台胞证" }, checkedItem1 == 0 ? 0 : checkedItem1 - 1,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Each choice stores its code (index 0 gives 0, index n >
										// 0 gives n + 1) and clears the ID number, so the user has
										// to enter a number for the new type.
										switch (which) {
											case 0:
												checkedItem1 = 0;
												flag = true;
												zhengjianleixing.setText("身份证");
												ed_zhengjianhaoma.setText("");
												dialog.cancel();
												break;
											case 1:
												checkedItem1 = 2;
												flag = true;
												zhengjianleixing.setText("护照");
												ed_zhengjianhaoma.setText("");
												dialog.cancel();
												break;
											case 2:
												checkedItem1 = 3;
												flag = true;
												zhengjianleixing.setText("学生证");
												ed_zhengjianhaoma.setText("");
												dialog.cancel();
												break;
											case 3:
												checkedItem1 = 4;
												flag = true;
												zhengjianleixing.setText("军官证");
												ed_zhengjianhaoma.setText("");
												dialog.cancel();
												break;
											case 4:
												checkedItem1 = 5;
												flag = true;
												zhengjianleixing.setText("港澳通行证");
												ed_zhengjianhaoma.setText("");
												dialog.cancel();
												break;
											case 5:
												checkedItem1 = 6;
												flag = true;
												zhengjianleixing.setText("台胞证");
												ed_zhengjianhaoma.setText("");
												dialog.cancel();
												break;
										}
									}
								}).show();
				break;
			case R.id.visytors_country:
				new AlertDialog.Builder(this).setTitle("游客国别")
						.setSingleChoiceItems(new String[] { "国内", "国外" }, checkedItem,
								new DialogInterface.OnClickListener() {
									// Here the list index and checkedItem are the same value, so
									// the dialog opens on the current choice.
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case 0:
												checkedItem = 0;
												visytorsCountry.setText("国内");
												dialog.cancel();
												break;
											case 1:
												checkedItem = 1;
												visytorsCountry.setText("国外");
												dialog.cancel();
												break;
										}
									}
								}).show();
				break;
			case R.id.xiayibu:
				nameString = ed_xingming.getText().toString().trim();
				phoneString = ed_shouji.getText().toString().trim();
				typeString = zhengjianleixing.getText().toString().trim();
				numString = ed_zhengjianhaoma.getText().toString().trim();
				countryString = visytorsCountry.getText().toString().trim();
				// These are reset on each tap, so nothing from an earlier, rejected tap carries
				// over into this order.
				sum = 0;
				cinemaOrderList = new ArrayList<CinemaOrderXML>();
				str_price = new ArrayList<String>();
				touristInfoList = new ArrayList<TouristInfoXML>();
				if (StringUtil.isBlank(nameString)) {
					DialogUtil.ShowWarnDialog(ChangCiYuDingActivity.this, "购票人姓名不能为空", false);
				} else if (!XmlUtil.validateMoblie(phoneString)) {
					DialogUtil.ShowWarnDialog(ChangCiYuDingActivity.this, "必须是手机号！", false);
				} else if (StringUtil.isBlank(numString)) {
					DialogUtil.ShowWarnDialog(ChangCiYuDingActivity.this, "证件号码不能为空", false);
				} else if (typeString.equals("身份证") && !CheckCard.validateIDCard(numString)) {
					DialogUtil.ShowWarnDialog(ChangCiYuDingActivity.this, "身份证号码不对", false);
				} else if (StringUtil.isBlank(countryString)) {
					DialogUtil.ShowWarnDialog(ChangCiYuDingActivity.this, "国别不能为空！", false);
				} else {
					orderBeanSList = new ArrayList<OrderBean>();
					// Widget i is paired with ticket i because initData built both in the same
					// order. Only widgets with a nonzero count add a CinemaOrderXML entry, a price
					// and an OrderBean, so the three lists stay parallel.
					for (int i = 0; i < listWidgetTicketTypeView.size(); i++) {
						if (!StringUtil.isBlank(listWidgetTicketTypeView.get(i).getCustomNumberCount() + "")
								&& listWidgetTicketTypeView.get(i).getCustomNumberCount() != 0) {
							mCinemaOrderXML = new CinemaOrderXML();
							OrderBean mOrderBean = new OrderBean();
							mCinemaOrderXML.setAmount(listWidgetTicketTypeView.get(i).getCustomNumberCount() + "");
							mCinemaOrderXML.setTicketCode(mOrder.getCinemaTicketList().get(i).getTicketCode());
							cinemaOrderList.add(mCinemaOrderXML);
							str_price.add(mOrder.getCinemaTicketList().get(i).getPrice());
							mOrderBean.setmCinemaTicket(mOrder.getCinemaTicketList().get(i));
							mOrderBean.setCount(listWidgetTicketTypeView.get(i).getCustomNumberCount() + "");

							orderBeanSList.add(mOrderBean);
							sum += listWidgetTicketTypeView.get(i).getCustomNumberCount();
						}
					}
					// For example, with 3 reserved, counts of 2 and 1 go ahead, while 2 and 2 show
					// the warning. parseInt throws if the session amount is not numeric.
					if (Integer.parseInt(mOrder.getSessionReserve().getAmout()) != sum) {
						DialogUtil.ShowWarnDialog(ChangCiYuDingActivity.this, "参观人数与购票人数不相等！", false);
					} else {
						// Contact details are saved only after every check passes, so the next
						// visit prefills the last accepted values.
						consumerEditor().putString("name", nameString).commit();
						consumerEditor().putString("phone", phoneString).commit();
						consumerEditor().putString("card", numString).commit();
						consumerEditor().putString("type", typeString).commit();
						consumerEditor().putInt("checkedItem", checkedItem).commit();
						consumerEditor().putInt("checkedItem1", checkedItem1).commit();
						consumerEditor().putString("country", countryString).commit();

						orderInfo.setLinkIdcard(numString);
						orderInfo.setLinkMobile(phoneString);
						orderInfo.setLinkName(nameString);
						orderInfo.setIdcardType(checkedItem1);
						// Every order from this screen is sent with book type "2".
						orderInfo.setBookType("2");
						// checkedItem is derived again from the label text, so the label that is
						// shown decides the country code sent: 国内 gives "0" and anything else
						// gives "1".
						if (countryString.equals("国内")) {
							checkedItem = 0;
						} else {
							checkedItem = 1;
						}

						orderInfo.setCountry(checkedItem + "");

						// A new SessionReserveXML copies amount, language type and session id from
						// the loaded order, and takes the login id from the current account.
						sessionReserve.setAmout(mOrder.getSessionReserve().getAmout());
						sessionReserve.setLanguageType(mOrder.getSessionReserve().getLanguageType());
						sessionReserve.setLoginId(UserPerformanceUtil.getUserInfo(ChangCiYuDingActivity.this).getAccountId());
						sessionReserve.setSessionId(mOrder.getSessionReserve().getSessionId());
						// For "汉语" the order is not sent from here. The partly built order,
						// session, order lines, prices and order beans go to
						// AddYouHuiPiaoDingDanActivity instead. Key "4" takes the ticket code at
						// index 1, so this branch needs at least two ticket types.
						if (language.equals("汉语")) {
							touristInfoList.add(mTouristInfoXML);
							Intent it1 = new Intent(this, AddYouHuiPiaoDingDanActivity.class);
							it1.putExtra("renshu", orderBeanSList);
							it1.putExtra("1", orderInfo);
							it1.putExtra("2", sessionReserve);
							it1.putExtra("4", mOrder.getCinemaTicketList().get(1).getTicketCode());
							// The cast relies on CinemaOrderXML being Parcelable for the list
							// extra.
							it1.putParcelableArrayListExtra("3",(ArrayList<? extends Parcelable>) cinemaOrderList);
							it1.putExtra("5", mOrder);
							it1.putExtra("6", str_price);
							it1.putExtra("type", typeString);
							it1.putExtra("7",date);
							it1.putExtra("8", language);
							startActivity(it1);
							finish();
						} else {
							// Any other language submits straight away with "orderSave.htm" as the
							// method and a tourist list holding one null entry.
							touristInfoList.add(null);
							getCinemaShow(cinemaOrderList, orderInfo, touristInfoList, "orderSave.htm", sessionReserve);
						}
					}
				}
				break;
		}
	}
}
