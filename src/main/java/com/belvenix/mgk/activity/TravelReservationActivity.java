/*
 * Collects guide, ticket-holder and travel agency details for one reserved session and sends them
 * as a signed XML order. initArgs reads the Order, date and language from the Intent. initView
 * binds the widgets. initData fills the booking summary and restores the last ticket holder and
 * card choices from the "travelUserInfo" preferences. Three AsyncTasks follow one request pattern:
 * serialize a DTO with XStream, wrap it in a RequestXML with a transaction time and an MD5 sign
 * over the same text, then run it with a listener that updates the form or opens the order detail
 * screen.
 */
package com.belvenix.mgk.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.AgentInfo;
import com.belvenix.mgk.dto.AgentOrder;
import com.belvenix.mgk.dto.AgentOrderInfo;
import com.belvenix.mgk.dto.GuideInfo;
import com.belvenix.mgk.dto.GuideInfoList;
import com.belvenix.mgk.dto.Order;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.SessionReserveXML;
import com.belvenix.mgk.task.CommonGuidesTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.GuideDataTask;
import com.belvenix.mgk.task.SubmitOrderTask;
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
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: TravelReservationActivity
 * @Description: 提交旅游订单
 *
 */
public class TravelReservationActivity extends BaseActivity implements View.OnClickListener {
	// 数据传递
	private String date;
	/**
	 * Read in initArgs; its session reserve supplies the begin/invalid times, amount, language
	 * type and session id used both for display and in every request built here.
	 */
	private Order mOrder;// 开始时间与结束时间
	private String language;// 语种
	/**
	 * Guide names shown in the common-guides dialog, kept parallel to mGuideInfoList so a picked
	 * index can be used to read the matching GuideInfo.
	 */
	private String[] gudieString = null;

	// 导游信息
	private TextView commonGuidesView;
	private EditText tourCardEditText;
	private EditText tourPhoneEditText;
	private EditText tourNameEditText;

	// 取票人信息
	private EditText ticketPeoplePhoneEditText;
	private EditText ticketPeopleNameEditText;
	private EditText ticketPeopleNumberEditText;
	private TextView ticketPeopleCardType;
	private TextView ticketPeopleCountry;

	// 旅行社信息
	private Button submitOrderButton;
	private EditText travelNameEditText;
	private EditText travelPhoneEditText;
	private EditText travelProvinceEditText;
	private EditText travePlacesEditText;

	// 标题栏
	private TitleBar mTitleBar;
	private TextView yudingshiduanView;
	private TextView shixiaoshijianView;
	private TextView canguanrenshuView;
	private TextView jiangjieyuzhongView;

	/**
	 * Preferences file "travelUserInfo", read in initData; the same keys are written back on a
	 * valid submit, so the last ticket holder reappears next time.
	 */
	private SharedPreferences share;

	/**
	 * Card-type code sent as IdcardType: 0, 2, 3, 4, 5 or 6 (1 is never used); the dialog index is
	 * derived from it and mapped back when an item is picked.
	 */
	public int checkedItem1 = 0;
	/**
	 * Nationality code, 0 for domestic and 1 for foreign; it is sent as the order's country and is
	 * also the dialog's checked index.
	 */
	public int checkedItem2 = 0;

	private String ticketPeopleNameString;
	private String ticketPeoplePhoneString;
	private String ticketPeopleNumberString;
	private String tourPhoneString;
	private String tourNameString;
	private String travelPlaceString;
	private String tourCardString;
	private String tourCodeString;
	private String travelProvinceString;
	private String travelNameString;
	private String travelPhoenString;
	public GuideInfoList mGuideInfoList;
	/**
	 * Request body shared by getCommonGuides/getGuideData and getMD5Sign1; the sign re-serializes
	 * this field, so it must hold the same object that was put into dataInfo.
	 */
	private GuideInfo mGuideInfo;
	/**
	 * Order body shared by getSubmitOrder and getMD5Sign2 for the same reason: the sign is
	 * computed from this field, not from the dataInfo string.
	 */
	private AgentOrder mAgentOrder;
	private CommonGuidesTask mCommonGuidesTask;
	private GuideDataTask mGuideDataTask;
	public SubmitOrderTask mSubmitOrderTask;

	@Override
	protected int initArgs(Intent intent) {
		// The order comes in as a Serializable extra under "order_key"; initData and every request
		// builder read its session reserve.
		mOrder = (Order) intent.getSerializableExtra("order_key");
		if (mOrder == null) {
			ShowToast(getString(R.string.ticket_model_null));
			finish();
		}
		// Date and language are plain display strings; date is prefixed to the begin and invalid
		// times in initData.
		date = intent.getStringExtra("riqi_key");
		language = intent.getStringExtra("yuzhong_key");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_travel_reservation);
		mTitleBar = (TitleBar) findViewById(R.id.titlebar);
		// 获取视图
		yudingshiduanView = (TextView) findViewById(R.id.yudingshiduan);
		shixiaoshijianView = (TextView) findViewById(R.id.shixiaoshijian);
		canguanrenshuView = (TextView) findViewById(R.id.canguanrenshu);
		jiangjieyuzhongView = (TextView) findViewById(R.id.jianjieyuzhong);

		// 导游信息
		commonGuidesView = (TextView) findViewById(R.id.common_guides);
		commonGuidesView.setOnClickListener(this);
		tourCardEditText = (EditText) findViewById(R.id.tour_card);
		// When the guide code field loses focus and holds non-blank text, the trimmed code is
		// looked up on the server so phone and name can be filled in.
		tourCardEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!StringUtil.isBlank(tourCardEditText.getText().toString())) {
						// Stored in tourCodeString only for this lookup; submission re-reads the
						// field into tourCardString.
						tourCodeString = tourCardEditText.getText().toString().trim();
						getGuideData("agent/guideInfo.htm", tourCodeString);
					}
				}

			}
		});

		tourPhoneEditText = (EditText) findViewById(R.id.tour_phone);
		tourNameEditText = (EditText) findViewById(R.id.tour_name);

		// 取票人信息
		ticketPeoplePhoneEditText = (EditText) findViewById(R.id.ticket_people_phone);
		ticketPeopleNameEditText = (EditText) findViewById(R.id.ticket_people_name);
		ticketPeopleNumberEditText = (EditText) findViewById(R.id.ticket_people_card_number);
		ticketPeopleCardType = (TextView) findViewById(R.id.zhengjianleixing);
		ticketPeopleCardType.setOnClickListener(this);

		ticketPeopleCountry = (TextView) findViewById(R.id.ticket_people_country);
		ticketPeopleCountry.setOnClickListener(this);

		// 旅行社信息
		submitOrderButton = (Button) findViewById(R.id.submit_order);
		submitOrderButton.setOnClickListener(this);
		travelNameEditText = (EditText) findViewById(R.id.travel_name);
		travelPhoneEditText = (EditText) findViewById(R.id.travel_phone);
		travelProvinceEditText = (EditText) findViewById(R.id.travel_province);
		travePlacesEditText = (EditText) findViewById(R.id.tourist_places);
		return 1;
	}

	@Override
	protected int initData() {
		mTitleBar.setCenterView("提交订单");
		yudingshiduanView.setText(date + "　" + mOrder.getSessionReserve().getBeginTime());
		shixiaoshijianView.setText(date + "　" + mOrder.getSessionReserve().getInvalidTime());
		canguanrenshuView.setText(mOrder.getSessionReserve().getAmout());
		jiangjieyuzhongView.setText(language);

		// Same file name as the one written on submit, so saved keys such as "checkedItem1" and
		// "ticketPeopleName" are found here.
		share = getSharedPreferences("travelUserInfo", Context.MODE_APPEND);

		// 获取证件类型
		if (share.getInt("checkedItem1", 0) == 0) {
			checkedItem1 = 0;
			ticketPeopleCardType.setText("身份证");
		} else if (share.getInt("checkedItem1", 0) == 2) {
			checkedItem1 = 2;
			ticketPeopleCardType.setText("护照");
		} else if (share.getInt("checkedItem1", 0) == 3) {
			checkedItem1 = 3;
			ticketPeopleCardType.setText("学生证");
		} else if (share.getInt("checkedItem1", 0) == 4) {
			checkedItem1 = 4;
			ticketPeopleCardType.setText("军官证");
		} else if (share.getInt("checkedItem1", 0) == 5) {
			checkedItem1 = 5;
			ticketPeopleCardType.setText("港澳通行证");
		} else if (share.getInt("checkedItem1", 0) == 6) {
			checkedItem1 = 6;
			ticketPeopleCardType.setText("台胞证");
		}

		// 获取取票人的国籍
		if (share.getInt("checkedItem2", 0) != 1) {
			checkedItem2 = 0;
			ticketPeopleCountry.setText("国内");
		} else {
			checkedItem2 = 1;
			ticketPeopleCountry.setText("国外");
		}
		// The agency name, phone and address are prefilled from the agent user info; the user may
		// still edit them before submit.
		travelNameEditText.setText(UserPerformanceUtil.getAgentUserInfo(this).getTravelName());
		travelPhoneEditText.setText(UserPerformanceUtil.getAgentUserInfo(this).getTelphone());
		travelProvinceEditText.setText(UserPerformanceUtil.getAgentUserInfo(this).getAddr());
		// The three ticket-holder fields are restored only when a name was saved, so a first run
		// leaves them empty.
		if (!StringUtil.isBlank(share.getString("ticketPeopleName", ""))) {
			// 取票人的手机、姓名、证件号码
			ticketPeoplePhoneEditText.setText(share.getString("ticketPeoplePhone", ""));
			ticketPeopleNameEditText.setText(share.getString("ticketPeopleName", ""));
			ticketPeopleNumberEditText.setText(share.getString("ticketPeopleNumber", ""));
		}
		return 1;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.zhengjianleixing:// 证件类型
			// The checked index is the code shifted past the unused 1: code 0 gives index 0, code
			// 3 gives index 2; an item pick maps back the other way (index 1 gives code 2).
			new AlertDialog.Builder(this).setTitle("证件类型").setSingleChoiceItems(new String[] { "身份证", "护照", "学生证", "军官证", "港澳通行证", "台胞证" }, checkedItem1 == 0 ? 0 : checkedItem1 - 1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Each pick also clears the ID number, since a number typed for one card type
					// is unlikely to suit another, and the ID-card check on submit applies only to
					// code 0.
					switch (which) {
					case 0:
						checkedItem1 = 0;
						ticketPeopleCardType.setText("身份证");
						ticketPeopleNumberEditText.setText("");
						dialog.cancel();
						break;
					case 1:
						checkedItem1 = 2;
						ticketPeopleCardType.setText("护照");
						ticketPeopleNumberEditText.setText("");
						dialog.cancel();
						break;
					case 2:
						checkedItem1 = 3;
						ticketPeopleCardType.setText("学生证");
						ticketPeopleNumberEditText.setText("");
						dialog.cancel();
						break;
					case 3:
						checkedItem1 = 4;
						ticketPeopleCardType.setText("军官证");
						ticketPeopleNumberEditText.setText("");
						dialog.cancel();
						break;
					case 4:
						checkedItem1 = 5;
						ticketPeopleCardType.setText("港澳通行证");
						ticketPeopleNumberEditText.setText("");
						dialog.cancel();
						break;
					case 5:
						checkedItem1 = 6;
						ticketPeopleCardType.setText("台胞证");
						ticketPeopleNumberEditText.setText("");
						dialog.cancel();
						break;

					default:

						break;
					}

				}
			}).show();

			break;

		case R.id.common_guides:
			getCommonGuides("agent/agentGuideInfo.htm");
			break;

		case R.id.ticket_people_country:// 取票人国籍
			// checkedItem2 is used directly as the checked index because its two codes equal the
			// item positions.
			new AlertDialog.Builder(this).setTitle("游客国别").setSingleChoiceItems(new String[] { "国内", "国外" }, checkedItem2, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					switch (which) {
					case 0:

						checkedItem2 = 0;
						ticketPeopleCountry.setText("国内");
						dialog.cancel();
						break;
					case 1:
						checkedItem2 = 1;
						ticketPeopleCountry.setText("国外");
						dialog.cancel();
						break;
					default:
						break;
					}

				}
			}).show();

			break;
		case R.id.submit_order:// 提交订单

			// 先获取用户输入框的数据
			tourPhoneString = tourPhoneEditText.getText().toString().trim();
			tourNameString = tourNameEditText.getText().toString().trim();
			tourCardString = tourCardEditText.getText().toString().trim();
			ticketPeopleNameString = ticketPeopleNameEditText.getText().toString().trim();
			ticketPeoplePhoneString = ticketPeoplePhoneEditText.getText().toString().trim();
			ticketPeopleNumberString = ticketPeopleNumberEditText.getText().toString().trim();
			travelPlaceString = travePlacesEditText.getText().toString().trim();
			travelNameString = travelNameEditText.getText().toString().trim();
			travelPhoenString = travelPhoneEditText.getText().toString().trim();
			travelProvinceString = travelProvinceEditText.getText().toString().trim();

			// 验证是否填写完整
			if (StringUtil.isBlank(tourPhoneString) || StringUtil.isBlank(tourNameString) || StringUtil.isBlank(tourCardString)) {
				DialogUtil.ShowWarnDialog(this, "导游信息不完整", false);
			} else {
				// 是否验证填写的导游信息正确
				if (!XmlUtil.validateMoblie(tourPhoneString)) {
					DialogUtil.ShowWarnDialog(this, "导游的手机号格式不对！", false);
				} else {
					// 验证取票人是否填写完整
					if (StringUtil.isBlank(ticketPeopleNameString) || StringUtil.isBlank(ticketPeoplePhoneString) || StringUtil.isBlank(ticketPeopleNumberString)) {
						DialogUtil.ShowWarnDialog(this, "取票人信息不完整", false);
					} else {

						// 验证取票人的信息对不对
						if (!XmlUtil.validateMoblie(ticketPeoplePhoneString)) {
							DialogUtil.ShowWarnDialog(this, "取票人的手机号格式不对！", false);
						} else {
							// The ID number format is checked only when the card type is 0; for
							// passports and the other types any non-blank number passes.
							if (!CheckCard.validateIDCard(ticketPeopleNumberString) && checkedItem1 == 0) {
								DialogUtil.ShowWarnDialog(this, "取票人身份证格式不对", false);
								return;
							}

							// 验证旅行社是否填写完整
							if (StringUtil.isBlank(travelNameString) || StringUtil.isBlank(travelPhoenString) || StringUtil.isBlank(travelProvinceString)) {
								DialogUtil.ShowWarnDialog(this, "旅行社信息不完整", false);
							} else {

								if (!XmlUtil.validateMoblie(travelPhoenString)) {
									DialogUtil.ShowWarnDialog(this, "旅行社的手机号格式不对！", false);
								} else {
									// 进行保存
									preferencesEditor("travelUserInfo").putInt("checkedItem1", checkedItem1).commit();
									preferencesEditor("travelUserInfo").putInt("checkedItem2", checkedItem2).commit();
									preferencesEditor("travelUserInfo").putString("ticketPeopleName", ticketPeopleNameString).commit();
									preferencesEditor("travelUserInfo").putString("ticketPeoplePhone", ticketPeoplePhoneString).commit();
									preferencesEditor("travelUserInfo").putString("ticketPeopleNumber", ticketPeopleNumberString).commit();

									// 提交信息
									// 提交前对所有项目初始化
									AgentInfo agentInfo = new AgentInfo();
									agentInfo.setAgentName(travelNameString);
									agentInfo.setTelphone(travelPhoenString);
									agentInfo.setTravelAreaName(travelProvinceString);
									agentInfo.setSourceAreaName(travelPlaceString);
									agentInfo.setIsLocalAgent(UserPerformanceUtil.getAgentUserInfo(this).getIsLocalAgent());// 是否是当地旅行社

									AgentOrderInfo agentOrderInfo = new AgentOrderInfo();
									// The codes go out as decimal strings, e.g. foreign gives "1"
									// and passport gives "2".
									agentOrderInfo.setCountry(checkedItem2 + "");
									agentOrderInfo.setLinkIdcard(ticketPeopleNumberString);
									agentOrderInfo.setLinkMobile(ticketPeoplePhoneString);
									agentOrderInfo.setLinkName(ticketPeopleNameString);
									agentOrderInfo.setIdcardType(checkedItem1 + "");// 证件类型
																					// 0-身份证
																					// 2-护照
																					// 3-学生证4-军官证5-港澳通行证6-台胞证

									GuideInfoList guideInfoList = new GuideInfoList();
									List<GuideInfo> mGuideInfos = new ArrayList<GuideInfo>();
									GuideInfo mGuideInfo = new GuideInfo();

									mGuideInfo.setGuiderCode(tourCardString);
									mGuideInfo.setGuiderName(tourNameString);
									mGuideInfo.setMobile(tourPhoneString);
									mGuideInfos.add(mGuideInfo);
									guideInfoList.setGuideInfos(mGuideInfos);

									// Only amount, language type and session id are copied from
									// the incoming order; the display times are not sent.
									SessionReserveXML mReserveXML = new SessionReserveXML();
									mReserveXML.setAmout(mOrder.getSessionReserve().getAmout());
									mReserveXML.setLanguageType(mOrder.getSessionReserve().getLanguageType());
									mReserveXML.setSessionId(mOrder.getSessionReserve().getSessionId());
									// Sending happens only through getSubmitOrder, which drops the
									// call if a previous submit is still running.
									getSubmitOrder("agent/agentOrderSave.htm", agentInfo, agentOrderInfo, guideInfoList, mReserveXML);
								}
							}
						}
					}
				}
			}
			break;
		}
	}

	public void getCommonGuides(String Method) {
		// A tap while the previous lookup is still RUNNING is ignored, so at most one
		// common-guides request is in flight.
		if (mCommonGuidesTask != null && mCommonGuidesTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		RequestXML mRequestXML = new RequestXML();
		// A new XStream is set up for every request, and processAnnotations must run before toXML
		// so the GuideInfo annotations shape the XML that is sent and signed.
		xstream = new XStream();
		mGuideInfo = new GuideInfo();
		mGuideInfo.setAccId(UserPerformanceUtil.getAgentUserInfo(this).getAccId());
		mGuideInfo.setSessionId(mOrder.getSessionReserve().getSessionId());
		xstream.processAnnotations(GuideInfo.class);
		mRequestXML.setDataInfo(XmlUtil.XMLHEADER + xstream.toXML(mGuideInfo));
		mRequestXML.setSignType("md5");
		mRequestXML.setTransTime(XmlUtil.getdate());
		mRequestXML.setPartner("YOUR_PARTNER_ID");
		// The sign must be computed after mGuideInfo and xstream are set for this request, because
		// getMD5Sign1 serializes them again and has to produce the same text as dataInfo.
		mRequestXML.setSign(getMD5Sign1(mRequestXML.getTransTime()));
		mCommonGuidesTask = new CommonGuidesTask(this, mRequestXML, Method);
		mCommonGuidesTask.setListener(mCommonGuidesTaskListener);
		TaskParams params = new TaskParams();
		mCommonGuidesTask.execute(params);
	}

	private void getGuideData(String Method, String GuiderCode) {
		// Repeated focus loss during a running lookup is ignored; the code typed later is not sent
		// unless the field loses focus again.
		if (mGuideDataTask != null && mGuideDataTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		RequestXML mRequestXML = new RequestXML();
		xstream = new XStream();
		mGuideInfo = new GuideInfo();
		mGuideInfo.setSessionId(mOrder.getSessionReserve().getSessionId());
		// Unlike the common-guides request, this body carries the guide code and no account id.
		mGuideInfo.setGuiderCode(GuiderCode);
		xstream.processAnnotations(GuideInfo.class);
		mRequestXML.setDataInfo(XmlUtil.XMLHEADER + xstream.toXML(mGuideInfo));
		mRequestXML.setSignType("md5");
		mRequestXML.setTransTime(XmlUtil.getdate());
		mRequestXML.setPartner("YOUR_PARTNER_ID");
		mRequestXML.setSign(getMD5Sign1(mRequestXML.getTransTime()));
		mGuideDataTask = new GuideDataTask(this, mRequestXML, Method);
		mGuideDataTask.setListener(mGuideDataTaskListener);
		TaskParams params = new TaskParams();
		mGuideDataTask.execute(params);
	}

	/**
	 * Shows a progress dialog before the request; on OK it lists the returned guides, and on
	 * failure it shows the task's message; the progress dialog is closed in both cases.
	 */
	public TaskListener mCommonGuidesTaskListener = new TaskAdapter() {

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
				mGuideInfoList = mCommonGuidesTask.getGuideInfoList();
				// The array has one name per returned guide, in list order, so a dialog index of 2
				// reads the third GuideInfo below.
				gudieString = new String[mGuideInfoList.getGuideInfos().size()];
				for (int i = 0; i < mGuideInfoList.getGuideInfos().size(); i++) {
					gudieString[i] = mGuideInfoList.getGuideInfos().get(i).getGuiderName();
				}

				new AlertDialog.Builder(new ContextThemeWrapper(
						TravelReservationActivity.this, R.style.AlertDialogCustom)).setTitle("本旅行社常用的导游").setItems(gudieString, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// A pick fills the label and all three guide fields, which then pass the
						// completeness check on submit if the server returned code, mobile and
						// name.
						commonGuidesView.setText(gudieString[which]);
						tourCardEditText.setText(mGuideInfoList.getGuideInfos().get(which).getGuiderCode());
						tourPhoneEditText.setText(mGuideInfoList.getGuideInfos().get(which).getMobile());
						tourNameEditText.setText(mGuideInfoList.getGuideInfos().get(which).getGuiderName());
					}
				}).show();

			} else {
				// The error text comes from the task, not from the result value.
				ShowToast(mCommonGuidesTask.getMsg());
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
	 * Fills phone and name from the guide returned for the looked-up code; no progress dialog is
	 * shown for this lookup, and a failure is reported only as a toast.
	 */
	public TaskListener mGuideDataTaskListener = new TaskAdapter() {

		@Override
		public String getName() {
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			if (result == TaskResult.OK) {
				// The guide code field is left as typed; only the phone and name are overwritten.
				tourPhoneEditText.setText(mGuideDataTask.getGuideInfo().getMobile());
				tourNameEditText.setText(mGuideDataTask.getGuideInfo().getGuiderName());
			} else {
				ShowToast(mGuideDataTask.getMsg());
			}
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
	 * Wraps the validated blocks in one AgentOrder under the current account id, signs it and
	 * sends it, unless a previous submit task is still RUNNING.
	 */
	private void getSubmitOrder(String Method, AgentInfo agentInfo, AgentOrderInfo agentOrderInfo, GuideInfoList guideInfoList, SessionReserveXML mReserveXML) {
		if (mSubmitOrderTask != null && mSubmitOrderTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		RequestXML mRequestXML = new RequestXML();
		xstream = new XStream();

		// Kept in a field because getMD5Sign2 reads mAgentOrder to build the sign.
		mAgentOrder = new AgentOrder();
		mAgentOrder.setAccountId(UserPerformanceUtil.getAgentUserInfo(this).getAccId());
		mAgentOrder.setAgentInfo(agentInfo);
		mAgentOrder.setAgentOrderInfo(agentOrderInfo);
		mAgentOrder.setGuideInfoList(guideInfoList);
		mAgentOrder.setSessionReserve(mReserveXML);
		xstream.processAnnotations(AgentOrder.class);
		mRequestXML.setDataInfo(XmlUtil.XMLHEADER + xstream.toXML(mAgentOrder));
		mRequestXML.setSignType("md5");
		mRequestXML.setTransTime(XmlUtil.getdate());
		mRequestXML.setPartner("YOUR_PARTNER_ID");
		// getMD5Sign2 is used here instead of getMD5Sign1 because the body is the AgentOrder, not
		// mGuideInfo.
		mRequestXML.setSign(getMD5Sign2(mRequestXML.getTransTime()));
		mSubmitOrderTask = new SubmitOrderTask(this, mRequestXML, Method);
		mSubmitOrderTask.setListener(mSubmitOrderTaskListener);
		TaskParams params = new TaskParams();
		mSubmitOrderTask.execute(params);
	}

	/**
	 * On OK, opens the order detail screen for the new order and finishes this screen so Back does
	 * not return to the filled form; on failure, the form stays and the server message is shown in
	 * a warning dialog.
	 */
	public TaskListener mSubmitOrderTaskListener = new TaskAdapter() {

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
				// The progress dialog is closed before starting the next activity and finishing
				// this one.
				disDialog();
				Intent intent = new Intent(TravelReservationActivity.this, TravleAgencyDitailActivity.class);
				// The order id comes from the AgentOrder the task parsed from the response, since
				// mAgentOrder sent here has no id set.
				intent.putExtra("orderid", mSubmitOrderTask.getAgentOrder().getAgentOrderInfo().getId());
				intent.putExtra("state", 0);
				intent.putExtra("ishow", "1");
				startActivity(intent);
				finish();
			} else {
				disDialog();
				DialogUtil.ShowWarnDialog(TravelReservationActivity.this, mSubmitOrderTask.getMsg(), false);
			}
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
	 * Hashes, in this order: the partner string, transTime, the XML header, a fresh serialization
	 * of mGuideInfo with the current xstream, and the R.string.key resource; transTime must be the
	 * value already put in the request.
	 */
	public String getMD5Sign1(String transTime) {
		String sign = MD5Util.getMD5("YOUR_PARTNER_ID" + transTime + XmlUtil.XMLHEADER + xstream.toXML(mGuideInfo) + getResources().getString(R.string.key));
		return sign;
	}

	/**
	 * Same layout as getMD5Sign1 but serializes mAgentOrder, so it is valid only after
	 * getSubmitOrder has set mAgentOrder and processed the AgentOrder annotations.
	 */
	public String getMD5Sign2(String transTime) {
		String sign = MD5Util.getMD5("YOUR_PARTNER_ID" + transTime + XmlUtil.XMLHEADER + xstream.toXML(mAgentOrder) + getResources().getString(R.string.key));
		return sign;
	}
}
