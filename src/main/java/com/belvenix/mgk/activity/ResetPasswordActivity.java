/*
 * Final step of password recovery: the phone number and the verification code arrive as intent
 * extras from the previous screen. The submit handler compares the typed code with that value
 * locally, checks the two new passwords, and then calls getBackPasswrod. That method sends a
 * changePass.htm request whose dataInfo is XMLHEADER plus the XML of an AccountLogin with mobile,
 * code and new password. The request is signed by getMD5Sign, which rebuilds the same XML from the
 * shared xstream and accountLogin fields. On success the listener toasts and returns to
 * LoginActivity; on failure it toasts the task's message.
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
import com.belvenix.mgk.dto.AccountLogin;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.BackPasswordTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.thoughtworks.xstream.XStream;

public class ResetPasswordActivity extends BaseActivity {
	private BackPasswordTask mBackPasswordTask;
	private TitleBar mTitlebar;
	private EditText passwrodEditText, surePasswrodEditText, identifyingCodeText;
	private Button submit;
	/**
	 * randNum and phoneNum are set only in initArgs and stay null if the extras are missing.
	 */
	private String randNum, phoneNum, surePasswrodString, passwrodString, identifyingCodeString;
	AccountLogin mAccountLogin;
	private AccountLogin accountLogin = null;
	private static XStream xstream = null;

	@Override
	protected int initArgs(Intent intent) {// 获取上一步传过来的参数值
		// randNum is used twice: it is compared with the typed code in onClick and also sent in
		// the request body.
		randNum = intent.getStringExtra("randNum");
		phoneNum = intent.getStringExtra("phoneNum");
		return 1;
	}

	@Override
	protected int initView(Bundle bundle) {
		setContentView(R.layout.activity_back_passwork);
		mTitlebar = (TitleBar) findViewById(R.id.titlebar);
		passwrodEditText = (EditText) findViewById(R.id.change_password_new);
		surePasswrodEditText = (EditText) findViewById(R.id.change_password_double);
		identifyingCodeText = (EditText) findViewById(R.id.identifying_code);
		submit = (Button) findViewById(R.id.change_password_confirm);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setCenterView("找回密码");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				surePasswrodString = surePasswrodEditText.getText().toString().trim();
				passwrodString = passwrodEditText.getText().toString().trim();
				identifyingCodeString = identifyingCodeText.getText().toString().trim();
				if (StringUtil.isBlank(identifyingCodeString)) {
					DialogUtil.ShowWarnDialog(ResetPasswordActivity.this, "验证码不能为空", false);//判断输入的验证码不能为空
				} else if (!identifyingCodeString.equals(randNum)) {
					DialogUtil.ShowWarnDialog(ResetPasswordActivity.this, "输入的验证码不对", false);//判断输入的验证码不正确
				} else if (StringUtil.isBlank(passwrodString) && StringUtil.isBlank(surePasswrodString)) {
					DialogUtil.ShowWarnDialog(ResetPasswordActivity.this, "新密码不能为空", false);//判断输入的密码不能为空
				} else if (!passwrodString.equals(surePasswrodString)) {
					DialogUtil.ShowWarnDialog(ResetPasswordActivity.this, "输入密码不一致", false);//判断输入的密码和确定密码不一致
				} else {
					// The confirmation value is sent; by this point it equals the first password
					// field.
					getBackPasswrod("changePass.htm", surePasswrodString);//发送修改密码的网络请求
				}

			}
		});
		return 1;
	}

	private void getBackPasswrod(String Method, String newPass) {
		// A new request starts only when no task exists or the last one is no longer RUNNING, so
		// repeated taps are ignored while one is pending.
		if (mBackPasswordTask == null || mBackPasswordTask.getStatus() != AsyncTask.Status.RUNNING) {
			RequestXML httpRequestDto = new RequestXML();
			xstream = new XStream();
			accountLogin = new AccountLogin();
			accountLogin.setMobile(phoneNum);
			accountLogin.setRandNum(randNum);
			accountLogin.setNewPass(newPass);
			xstream.processAnnotations(AccountLogin.class);
			httpRequestDto.setDataInfo(XMLHEADER + xstream.toXML(accountLogin));
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// The sign is computed after setTransTime so that the request and the signature share
			// the same time string.
			httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));

			mBackPasswordTask = new BackPasswordTask(this, httpRequestDto, Method);
			mBackPasswordTask.setListener(mBackPasswordTaskListener);
			TaskParams tp = new TaskParams();
			mBackPasswordTask.execute(tp);
		}
	}

	/**
	 * Depends on xstream and accountLogin having been set in getBackPasswrod just before. The
	 * signed string is partner + transTime + XMLHEADER + XML + key, and it must reproduce
	 * dataInfo's XML exactly.
	 */
	public String getMD5Sign(String transTime) {
		xstream.processAnnotations(AccountLogin.class);
		String sign = MD5Util.getMD5("YOUR_PARTNER_ID" + transTime
				+ XMLHEADER + xstream.toXML(accountLogin)
				+ getResources().getString(R.string.key));
		return sign;
	}

	public TaskListener mBackPasswordTaskListener = new TaskAdapter() {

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
				mAccountLogin = mBackPasswordTask.getAccountLogin();
				ShowToast("修改密码成功");
				Intent intent = new Intent(ResetPasswordActivity.this,LoginActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an existing
				// LoginActivity in the task, so the recovery screens are not left on the back
				// stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				ShowToast(mBackPasswordTask.getmsg());
			}
			// Dismisses the dialog opened in onPreExecute on both the success and the failure
			// path.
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
