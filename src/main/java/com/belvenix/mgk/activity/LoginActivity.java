/*
 * Signs a user in as either an individual (phone number) or a travel agency, chosen by a radio
 * group. initView binds the views that initData then configures, so initView must run first. On
 * submit, onClick checks the input and saves the user name and mode in the "LoginName"
 * preferences. It then builds a signed RequestXML from XStream-serialized credentials and runs a
 * task. The task's listener saves the returned account, records account_type and opens
 * PeopleCenterActivity. The xstream, accountLogin and mAgentInfo fields are shared between each
 * request builder and its sign method.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.AgentInfo;
import com.belvenix.mgk.dto.Consumer;
import com.belvenix.mgk.dto.ConsumerXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.LoginRegisterTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.task.TourLoginTask;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.LocalCacheFile;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.SharedPreferencesUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.thoughtworks.xstream.XStream;

/**
 * 登录Activity
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * 用户名
	 */
	private EditText usernameView;

	/**
	 * 密码
	 */
	private EditText passwordView;

	/**
	 * 忘记密码
	 */
	private TextView forgetPasswordView;

	/**
	 * 注册
	 */
	private TextView registerView;

	/**
	 * 登录按钮
	 */
	private Button submitButton;

	/**
	 * 标题栏
	 */
	private TitleBar mTitleBar;

	/**
	 * 登录接口
	 */
	private LoginRegisterTask mLoginRegisterTask;
	
	
	/**
	 * 旅行社登录接口
	 * 
	 * */
	
	private TourLoginTask mTourLoginTask;
	

	/**
	 * 保存登录信息的SharedPreferences的实例
	 */
	SharedPreferences share;

	/**
	 * 用户名
	 */
	private String usernameString;

	/**
	 * 密码
	 */
	private String passwordString;

	/**
	 * Read from the "tag" intent extra in initArgs.
	 */
	private String FragmentTag;

	/**
	 * 0 selects phone login and 1 selects agency login. It decides which branch of onClick runs,
	 * and it is saved under "checkedItem" so the next launch restores the choice.
	 */
	private int checkedItem = 0;

	private RadioGroup radioGroup;
	private RadioButton fitRadioButton, travelAgencyRadioButton;

	/**
	 * Visible only in phone-login mode and hidden in agency mode.
	 */
	private LinearLayout loginLinear;

	/**
	 * Created anew for each request. The sign methods reuse it, so it must be set before they are
	 * called.
	 */
	public XStream xstream;

	/**
	 * Credentials of the phone-login request. getMD5Sign serializes this same object, so the
	 * signed XML matches the XML that is sent.
	 */
	ConsumerXML accountLogin;
	
	/**
	 * Credentials of the agency request. getMD5Sign1 serializes this same object for the
	 * signature.
	 */
	public AgentInfo mAgentInfo;
	
	/**
	 * Set from the task result only when phone login succeeds.
	 */
	Consumer mConsumer;

	@Override
	protected int initArgs(Intent intent) {
		FragmentTag = intent.getStringExtra("tag");
		return 1;
	}

	@Override
	protected int initView(Bundle bundle) {
		setContentView(R.layout.activity_login);
		usernameView = (EditText) findViewById(R.id.username);
		passwordView = (EditText) findViewById(R.id.passwrod);
		forgetPasswordView = (TextView) findViewById(R.id.forget_password);
		submitButton = (Button) findViewById(R.id.submit_login);
		mTitleBar = (TitleBar) findViewById(R.id.titlebar);
		registerView = (TextView) findViewById(R.id.register);
		radioGroup = (RadioGroup) findViewById(R.id.group);
		fitRadioButton = (RadioButton) findViewById(R.id.fit);
		travelAgencyRadioButton = (RadioButton) findViewById(R.id.travel_agency);
		loginLinear = (LinearLayout) findViewById(R.id.login_linear);

		LinearLayout llbackground=(LinearLayout) findViewById(R.id.llbackground);
		// When no bitmap comes back, the layout's own background stays.
		Bitmap bitmap = LocalCacheFile.display(this, R.drawable.bg_home);
		if (bitmap != null) {
			Drawable drawable =new BitmapDrawable(bitmap);
			llbackground.setBackgroundDrawable(drawable);
		}
		
		return 1;
	}

	@Override
	protected int initData() {
		
		mTitleBar.setCenterView("登录");

		submitButton.setOnClickListener(this);
		registerView.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		// Uses the same file name and mode as SaveUitl, so values written at submit are read back
		// here on the next launch.
		share = getSharedPreferences("LoginName", MODE_APPEND);
		// Prefills the last user name, or an empty field when none is saved.
		usernameView.setText(share.getString("userName", ""));
		// Any stored value other than 1, including a missing key (default 0), falls through to
		// phone mode. That is why checkedItem is only assigned in the agency branch.
		if (share.getInt("checkedItem", 0) == 1) {

			travelAgencyRadioButton.setChecked(true);
			checkedItem = 1;
			usernameView.setInputType(InputType.TYPE_CLASS_TEXT);
			usernameView.setHint("请填写您旅行社账号");
			loginLinear.setVisibility(View.GONE);

		} else {

			fitRadioButton.setChecked(true);
			usernameView.setInputType(InputType.TYPE_CLASS_PHONE);
			usernameView.setMaxLines(11);
			usernameView.setHint("请填写您的手机号");
			loginLinear.setVisibility(View.VISIBLE);

		}

		// Later radio changes apply the same input type, hint and visibility as the restore branch
		// above, so the two must be kept in step.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						switch (checkedId) {
						case R.id.fit:
							checkedItem = 0;
							usernameView.setInputType(InputType.TYPE_CLASS_PHONE);
							usernameView.setMaxLines(11);
							usernameView.setHint("请填写您的手机号");
							loginLinear.setVisibility(View.VISIBLE);
							break;
						case R.id.travel_agency:
							checkedItem = 1;
							usernameView.setInputType(InputType.TYPE_CLASS_TEXT);
							usernameView.setHint("请填写您旅行社账号");
							loginLinear.setVisibility(View.GONE);
							break;
						}

					}
				});

		return 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.submit_login://登录
			usernameString = usernameView.getText().toString().trim();// 用户名
			passwordString = passwordView.getText().toString().trim();// 密码

			// Only phone mode checks the password length with XmlUtil.isRightLen, and its message
			// names 6 to 16 characters. Agency mode only rejects blanks.
			if (checkedItem == 0) {
				if (StringUtil.isBlank(usernameString)) {
					DialogUtil.ShowWarnDialog(LoginActivity.this, "登录名不能为空", false);
				} else if (StringUtil.isBlank(passwordString)) {
					DialogUtil.ShowWarnDialog(LoginActivity.this, "登录名密码不能为空", false);
				} else if (!XmlUtil.isRightLen(passwordString)) {
					DialogUtil.ShowWarnDialog(LoginActivity.this, "密码长度需6~16", false);
				} else {
					// The name and mode are saved before the request is sent, so they are kept
					// even if the login then fails.
					SaveUitl().putString("userName", usernameString).commit();
					SaveUitl()
							.putInt("checkedItem", checkedItem).commit();
					
					
						setLoginRegisterUrl(usernameString, passwordString,
								"consumerCheck.htm");
					
				}
			} else if (checkedItem == 1) {
				if (StringUtil.isBlank(usernameString)) {
					DialogUtil.ShowWarnDialog(LoginActivity.this, "用户名不能为空", false);
				} else if (StringUtil.isBlank(passwordString)) {
					DialogUtil.ShowWarnDialog(LoginActivity.this, "密码不能为空", false);
				} else {
					SaveUitl().putString("userName", usernameString).commit();
					SaveUitl()
							.putInt("checkedItem", checkedItem).commit();
					getTourLoginData(usernameString, passwordString, "agent/agentLogin.htm");
				}	

			}
			break;

		case R.id.register://注册
			// Register closes this screen, while forgot-password leaves it on the back stack.
			Intent inten = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(inten);
			finish();
			break;
			
		case R.id.forget_password:
			Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 游客登录
	 * */
	public TaskListener mGetLoginRegisterTaskListener = new TaskAdapter() {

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

			// On OK the consumer is taken from the task and saved, and account_type "2" marks
			// phone login (the agency listener writes "1"). Any other result shows the task's
			// message instead.
			if (result == TaskResult.OK) {
				mConsumer = mLoginRegisterTask.getLoginRegister();
				ShowToast("登录成功");
				UserPerformanceUtil.saveUserInfo(LoginActivity.this, mConsumer);
				SharedPreferencesUtil.putString(LoginActivity.this, "account_type", "2");// 1旅行社，
				Intent intent = new Intent(LoginActivity.this, PeopleCenterActivity.class);
				startActivity(intent);
				finish();
			} else {
				ShowToast(mLoginRegisterTask.getmsg());
			}
			
			// Runs on both paths and closes the dialog that onPreExecute opened.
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
	 * 旅行社登录
	 * */
	
	public TaskListener mTourLoginTaskListener = new TaskAdapter() {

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
			// The agency data is read straight from the task when saving, rather than kept in a
			// field.
			if (result == TaskResult.OK) {
				
				ShowToast("登录成功");
				
				UserPerformanceUtil.saveAgentUserInfo(LoginActivity.this, mTourLoginTask.getAgentInfo());
				
				SharedPreferencesUtil.putString(LoginActivity.this, "account_type", "1");
				Intent intent = new Intent(LoginActivity.this, PeopleCenterActivity.class);
				startActivity(intent);
				finish();
				
			} else {
				ShowToast(mTourLoginTask.getmsg());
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
	
	public void setLoginRegisterUrl(String username,String md5passw, String Method) {

		// While an earlier task is still RUNNING, the whole call is skipped without feedback, so
		// repeated taps send no duplicate request.
		if (mLoginRegisterTask == null || mLoginRegisterTask.getStatus() != AsyncTask.Status.RUNNING) {

			RequestXML httpRequestDto = new RequestXML();
			xstream = new XStream();
			accountLogin  = new ConsumerXML();
			accountLogin.setLogin(username);
			accountLogin.setPass(md5passw);
			// Annotations must be registered before toXML so that ConsumerXML's element names are
			// used in the XML.
			xstream.processAnnotations(ConsumerXML.class);
			


			// dataInfo is XMLHEADER followed by the XML of accountLogin, which is the same text
			// that getMD5Sign hashes.
			httpRequestDto.setDataInfo(new StringBuilder().append(XMLHEADER).append(xstream.toXML(accountLogin)).toString());
			httpRequestDto.setSignType("md5");// md5加密
			// One timestamp is fetched and used for both transTime and the signature, because the
			// two must match.
			String date=XmlUtil.getdate();
			httpRequestDto.setTransTime(date);
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// getMD5Sign reads the xstream and accountLogin fields assigned just above, so it has
			// to run after them.
			httpRequestDto.setSign(getMD5Sign(date));
			
			mLoginRegisterTask = new LoginRegisterTask(this, httpRequestDto, Method);
			mLoginRegisterTask.setListener(mGetLoginRegisterTaskListener);
			TaskParams tp = new TaskParams();

			mLoginRegisterTask.execute(tp);
		}
	}
	
	
	private void getTourLoginData(String username,String md5passw, String Method) {
		
		// Same guard as the phone-login path, checked against the agency task.
		if (mTourLoginTask==null || mTourLoginTask.getStatus()!=AsyncTask.Status.RUNNING) {
			RequestXML httpRequestDto = new RequestXML();
			xstream = new XStream();
			mAgentInfo=new AgentInfo();
			mAgentInfo.setAgentName(username);
			mAgentInfo.setAgentPass(md5passw);
			xstream.processAnnotations(AgentInfo.class);
			
			httpRequestDto.setDataInfo(new StringBuilder().append(XMLHEADER).append(xstream.toXML(mAgentInfo)).toString());
			httpRequestDto.setSignType("md5");// md5加密
			String date=XmlUtil.getdate();
			httpRequestDto.setTransTime(date);
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// Must follow the assignment of mAgentInfo and xstream, which getMD5Sign1 serializes
			// again.
			httpRequestDto.setSign(getMD5Sign1(date));
			mTourLoginTask = new TourLoginTask(this, httpRequestDto, Method);
			mTourLoginTask.setListener(mTourLoginTaskListener);
			TaskParams tp = new TaskParams();

			mTourLoginTask.execute(tp);
			
		}
		
		
	}
	
	/**
	 * Hashes the partner string, transTime, XMLHEADER, the XML of mAgentInfo and the R.string.key
	 * resource in that order. For a time T and XML X, the input is partner+T+XMLHEADER+X+key.
	 */
	private String getMD5Sign1(String transTime) {
		String sign = MD5Util
				.getMD5("YOUR_PARTNER_ID"+ transTime + XMLHEADER+ xstream.toXML(mAgentInfo) + 
						getResources().getString(R.string.key));
		return sign;

	}
	
	
	public String getMD5Sign(String transTime) {
		{
			// Registers the annotations again before toXML, so the hashed XML uses the same
			// element names as the sent dataInfo.
			xstream.processAnnotations(ConsumerXML.class);
			String sign = MD5Util
					.getMD5("YOUR_PARTNER_ID" + transTime
							+ XMLHEADER + xstream.toXML(accountLogin) + getResources().getString(R.string.key));
			return sign;

		}
	}
	
	
	
	

	/**
	 * 获取保存登录信息的Editor
	 */
	public SharedPreferences.Editor SaveUitl() {
		// 获取SharedPreferences对象
		share = getSharedPreferences("LoginName", MODE_APPEND);
		// Each call fetches the preferences again and returns a fresh editor, so each put is
		// committed on its own.
		SharedPreferences.Editor editor = share.edit();
		return editor;
	}


}
