/*
 * First step of password recovery: checks the typed mobile number, sends it to findMobile.htm, and
 * on success opens ResetPasswordActivity with the number and the randNum from the reply, then
 * closes this screen. A failed check shows a warning dialog and sends nothing, and a failed
 * request shows the task's message.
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
import com.belvenix.mgk.task.FindMobileTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;

/**
 * 找回密码, first step: the mobile is sent, and the code the server issues goes with it to ResetPasswordActivity.
 */
public class ForgotPasswordActivity extends BaseActivity {
	private TitleBar mTitlebar;
	private EditText phoneEditText;
	private Button next;
	private String phoneString;
	private FindMobileTask mFindMobileTask;

	@Override
	protected int initArgs(Intent intent) {
		// No extras are needed, so setup always continues.
		return 1;
	}

	@Override
	protected int initView(Bundle bundle) {
		setContentView(R.layout.activity_forgot_password);
		mTitlebar = (TitleBar) findViewById(R.id.titlebar);
		phoneEditText = (EditText) findViewById(R.id.phone);
		next = (Button) findViewById(R.id.next);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setCenterView("找回密码");
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input is trimmed before the checks, so a number with spaces around it still
				// passes.
				phoneString = phoneEditText.getText().toString().trim();
				// The blank check runs first, so an empty field gets its own message instead of
				// the format warning.
				if (StringUtil.isBlank(phoneString)) {
					DialogUtil.ShowWarnDialog(ForgotPasswordActivity.this, "手机号不能为空", false);
				} else if (!XmlUtil.validateMoblie(phoneString)) {
					DialogUtil.ShowWarnDialog(ForgotPasswordActivity.this, "格式不对，必须是手机号！", false);
				} else {
					findMobile("findMobile.htm");
				}
			}
		});
		return 1;
	}

	private void findMobile(String method) {
		// A second tap while the request runs is ignored. That tap has already updated
		// phoneString, but the running request keeps the number it was built with.
		if (mFindMobileTask == null || mFindMobileTask.getStatus() != AsyncTask.Status.RUNNING) {
			AccountLogin accountLogin = new AccountLogin();
			// Only the mobile number is set on the payload.
			accountLogin.setMobile(phoneString);
			mFindMobileTask = new FindMobileTask(this, getRequestXML(accountLogin), method);
			mFindMobileTask.setListener(mFindMobileTaskListener);
			mFindMobileTask.execute(new TaskParams());
		}
	}

	public TaskListener mFindMobileTaskListener = new TaskAdapter() {

		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			disDialog();
			if (result == TaskResult.OK) {
				Intent intent = new Intent(ForgotPasswordActivity.this, ResetPasswordActivity.class);
				// randNum comes from the server reply and goes on to the reset screen together
				// with the number it was issued for.
				intent.putExtra("randNum", mFindMobileTask.getAccountLogin().getRandNum());
				intent.putExtra("phoneNum", phoneString);
				startActivity(intent);
				finish();
			} else {
				ShowToast(mFindMobileTask.getmsg());
			}
		}
	};
}
