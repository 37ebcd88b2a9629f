/*
 * Lets the user edit a ticket's contact name, mobile number and ID number and send the change to
 * the server. The launching Intent supplies the ticket id, a flag, the current values and a card
 * type, and initData shows those values in the form. On submit, getTicketForInformation checks the
 * input, builds an OrderInfoXML body, signs it with getMD5Sign and starts a
 * TicketForInformationTask. The listener reports the server message, and on success returns the
 * new values to the caller in a PeopleInfo and closes the screen.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.OrderInfoXML;
import com.belvenix.mgk.dto.OrderXML;
import com.belvenix.mgk.dto.PeopleInfo;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.task.TicketForInformationTask;
import com.belvenix.mgk.util.CheckCard;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.thoughtworks.xstream.XStream;

/**
 * 修改联系人信息
 * 
 */
public class ChangeLinkInfoActivity extends BaseActivity {
	private TitleBar mTitlebar;
	/**
	 * Rebuilt on every accepted submit; getMD5Sign serializes this field, so it must be filled
	 * before the sign is computed.
	 */
	private OrderInfoXML orderInfoXML;
	private String name;
	private String phone;
	private String number;
	private String ticketId;
	private String cardType;
	private String msg;
	/**
	 * Compared with equals in onPostExecute, so the launching Intent has to carry "flag" for a
	 * successful result to be handled.
	 */
	private String flagString;
	private String nameString;
	private String phoneString;
	private String cardString;
	private Button cancalButton;
	private Button submitButton;
	private EditText nameEditText;
	private EditText phoneEditText;
	private EditText cardEditText;
	/**
	 * Kept between submits so a second tap can see whether a request is still running.
	 */
	private TicketForInformationTask mTicketForInformationTask;

	/**
	 * Only copies the extras; the form is filled later in initData, and cardType is never shown,
	 * it only decides whether the ID-card check runs.
	 */
	@Override
	protected int initArgs(Intent intent) {
		// 设置信息
		ticketId = intent.getStringExtra("id");
		flagString = intent.getStringExtra("flag");
		name = intent.getStringExtra("name");
		phone = intent.getStringExtra("phone");
		number = intent.getStringExtra("number");
		cardType = intent.getStringExtra("cardType");
		return 1;
	}

	@Override
	protected int initView(Bundle bundle) {
		setContentView(R.layout.activity_change_link_info);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar = (TitleBar) findViewById(R.id.titlebar);
		mTitlebar.setCenterView(getResources().getString(R.string.order_change_link));
		nameEditText = (EditText) findViewById(R.id.username);
		nameEditText.setText(name);
		phoneEditText = (EditText) findViewById(R.id.zhengjianleixing);
		phoneEditText.setText(phone);
		cardEditText = (EditText) findViewById(R.id.zhengjianhaoma);
		cardEditText.setText(number);
		cancalButton = (Button) findViewById(R.id.quxiao);
		cancalButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChangeLinkInfoActivity.this.finish();
			}
		});
		submitButton = (Button) findViewById(R.id.zhifu);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getTicketForInformation("changeLinkInfo.htm");

			}
		});
		return 1;
	}
	/**
	 * Builds and sends the request only when the previous task is not running and every check
	 * passes; on any failure a warning dialog is shown and nothing is sent.
	 */
	private void getTicketForInformation(String method) {
		// A tap while a request is RUNNING is ignored without any message, and the fields are not
		// even read.
		if (mTicketForInformationTask != null&& mTicketForInformationTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		} else {
			RequestXML httpRequestDto = new RequestXML();
			xstream = new XStream();
			orderInfoXML = new OrderInfoXML();
			// Values are trimmed, so "  " counts as blank and the trimmed text is what gets sent
			// and returned.
			phoneString = phoneEditText.getText().toString().trim();
			cardString = cardEditText.getText().toString().trim();
			nameString = nameEditText.getText().toString().trim();
			
			 // Checks run in order and only the first failure is shown: blank name, blank mobile,
			 // bad mobile format, blank ID number, then the ID-card check, which runs only when
			 // cardType is non-blank; with an empty cardType any non-blank number passes.
			 if (StringUtil.isBlank(nameString)) {
				 DialogUtil.ShowWarnDialog(this, "购票人姓名不能为空", false);
			}else if (StringUtil.isBlank(phoneString)) {
				DialogUtil.ShowWarnDialog(this,
						"购票人手机号码不能为空", false);
			} else if (!XmlUtil.validateMoblie(phoneString)) {
				DialogUtil.ShowWarnDialog(this,
						"购票人手机号码格式不正确", false);
			}else if (StringUtil.isBlank(cardString)) {
				DialogUtil.ShowWarnDialog(this,
						"购票人证件号码不能为空", false);
			} else if (!StringUtil.isBlank(cardType)
					&& !CheckCard.validateIDCard(cardString)) {
				// 证件类型不为空并且身份证号码不合法
				DialogUtil.ShowWarnDialog(this, "身份证号码不对", false);
			} else {
				orderInfoXML.setId(ticketId);
				orderInfoXML.setLinkName(nameString);
				orderInfoXML.setLinkMobile(phoneString);
				orderInfoXML.setLinkIdcard(cardString);
				xstream.processAnnotations(OrderXML.class);
				httpRequestDto.setDataInfo(XmlUtil.XMLHEADER
						+ xstream.toXML(orderInfoXML));
				httpRequestDto.setSignType("md5");
				httpRequestDto.setTransTime(XmlUtil.getdate());
				httpRequestDto
						.setPartner("YOUR_PARTNER_ID");
				// The same transTime already stored in the request is passed in, so the signed
				// time matches the one sent.
				httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
				// A new task is made per submit because an AsyncTask instance can be executed only
				// once.
				mTicketForInformationTask = new TicketForInformationTask(
						ChangeLinkInfoActivity.this, httpRequestDto, method);
				mTicketForInformationTask.setListener(mTicketForInformationTaskListener);
				TaskParams tp = new TaskParams();
				mTicketForInformationTask.execute(tp);
			}
		}

	}
	 public TaskListener mTicketForInformationTaskListener = new TaskAdapter() {
			@Override
			public String getName() {
				return super.getName();
			}

			@Override
			public void onPreExecute(GenericTask task) {
				// The progress dialog opened here is closed by disDialog at the end of
				// onPostExecute, on both success and failure.
				showDialog();
				super.onPreExecute(task);
			}

			@Override
			public void onProgressUpdate(GenericTask task, Object param) {
				super.onProgressUpdate(task, param);
			}

			@Override
			public void onCancelled(GenericTask task) {
				super.onCancelled(task);
			}

			@Override
			public void onPostExecute(GenericTask task, TaskResult result) {
				super.onPostExecute(task, result);

				if (result == TaskResult.OK) {
					// Both outcomes show the message the task took from the server response.
					msg=mTicketForInformationTask.getMsg();
					ShowToast(msg);
					Intent intent = new Intent();
					// Either flag value puts a PeopleInfo with the trimmed, submitted values under
					// "people" and sets RESULT_OK.
					if (flagString.equals("1")) {
						PeopleInfo mPeopleInfo = new PeopleInfo();
						mPeopleInfo.setNameString(nameString);
						mPeopleInfo.setPhoneString(phoneString);
						mPeopleInfo.setCardNumbString(cardString);
						intent.putExtra("people", mPeopleInfo);
						setResult(RESULT_OK, intent);
					} else {
						PeopleInfo mPeopleInfo = new PeopleInfo();
						mPeopleInfo.setNameString(nameString);
						mPeopleInfo.setPhoneString(phoneString);
						mPeopleInfo.setCardNumbString(cardString);
						intent.putExtra("people", mPeopleInfo);
						setResult(RESULT_OK, intent);
					}
					finish();
				} else {
					msg=mTicketForInformationTask.getMsg();
					ShowToast(msg);
				}
				disDialog();
			}
		};
	/**
	 * MD5 of partner id, transTime, XML header, serialized orderInfoXML and the key string
	 * resource, in that order; it reads xstream and orderInfoXML, so it is only called after
	 * getTicketForInformation has set both.
	 */
	public String getMD5Sign(String transTime) {
		// 先转换为字符串
		xstream.processAnnotations(OrderInfoXML.class);
		String sign = MD5Util.getMD5("YOUR_PARTNER_ID"
				+ transTime + XmlUtil.XMLHEADER
				+ xstream.toXML(orderInfoXML) + getResources().getString(R.string.key));
		return sign;
	}
}
