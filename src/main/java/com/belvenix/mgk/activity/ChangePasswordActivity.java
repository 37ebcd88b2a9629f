/*
 * Lets a logged-in user change their password. initView binds the form and initData shows the
 * login name from the stored user info. onClick checks the three password fields, shows the
 * progress dialog and calls changePassword, which builds a signed ChangePasswordXML request for
 * the stored account id and runs a ChangePasswordTask. The listener closes the dialog and shows a
 * success toast or the server message.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.ChangePassword;
import com.belvenix.mgk.dto.ChangePasswordXML;
import com.belvenix.mgk.dto.OrderDetailXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.ChangePasswordTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.thoughtworks.xstream.XStream;

/**
 * 修改密码
 * */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
	private TextView username;
	private EditText oldPassword;
	private EditText newPassword;
	private EditText doublePassword;
	private Button confirm;
	private String newString = null;
	private String oldString = null;
	private String doubleString = null;
	private SharedPreferences sharedPreferences;
	private ChangePasswordTask changePasswordTask;
	private ChangePasswordXML changePasswordXML;
	private ChangePassword changePassword;
	/**
	 * Static, so it is shared by every instance of this screen; changePassword replaces it with a
	 * new XStream before each request.
	 */
	private static XStream xstream = null;
	private TitleBar mTitlebar;

	/**
	 * The dialog is opened in onClick, not in onPreExecute, so closing it here is the only
	 * matching step.
	 */
	public TaskListener mChangePasswordTaskListener = new TaskAdapter() {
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
			disDialog();
			super.onPostExecute(task, result);

			if (result == TaskResult.OK) {
				// On success the parsed server reply is kept in changePassword and the user only
				// sees the fixed toast.
				changePassword = changePasswordTask.getChangePassword();
				Toast.makeText(ChangePasswordActivity.this, "密码修改成功",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(ChangePasswordActivity.this,
						changePasswordTask.getMsg(), Toast.LENGTH_LONG).show();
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

	@Override
	protected int initArgs(Intent intent) {
		return 1;
	}

	@Override
	protected int initView(Bundle bundle) {
		setContentView(R.layout.activity_change_password);
		username = (TextView) findViewById(R.id.change_password_username);
		oldPassword = (EditText) findViewById(R.id.change_password_old);
		newPassword = (EditText) findViewById(R.id.change_password_new);
		doublePassword = (EditText) findViewById(R.id.change_password_double);
		mTitlebar = (TitleBar) findViewById(R.id.titlebar);
		mTitlebar.setCenterView(getResources().getString(R.string.xiugaimima));
		confirm = (Button) findViewById(R.id.change_password_confirm);
		confirm.setOnClickListener(this);
		return 1;
	}

	/**
	 * The login name shown here and the account id sent in changePassword both come from
	 * UserPerformanceUtil.getUserInfo.
	 */
	@Override
	protected int initData() {
		sharedPreferences = getSharedPreferences("personalinfo",
				MODE_PRIVATE);
		username.setText(UserPerformanceUtil.getUserInfo(this).getLogin());
		return 1;
	}

	/**
	 * Only the first failed check is shown, in this order: empty old, empty new, new length, empty
	 * confirmation, old length, new equal to old, confirmation differing; e.g. old "abc123" with
	 * new "abc123" stops at the equality check. Passwords are not trimmed.
	 */
	@Override
	public void onClick(View v) {
		newString = newPassword.getText().toString();
		oldString = oldPassword.getText().toString();
		doubleString = doublePassword.getText().toString();
		if (isempty(oldString)) {
			// 旧密码不能为空
			Toast.makeText(ChangePasswordActivity.this, "请输入旧密码",
					Toast.LENGTH_SHORT).show();

		} else if (isempty(newString)) {
			// 新密码为空
			Toast.makeText(ChangePasswordActivity.this, "请输入新密码",
					Toast.LENGTH_SHORT).show();
		} else if (!XmlUtil.isRightLen(newString)) {
			Toast.makeText(ChangePasswordActivity.this, "密码长度需6~16",Toast.LENGTH_SHORT).show();
		}
		else if (isempty(doubleString)) {
			// 两次新密码不能为空
			Toast.makeText(ChangePasswordActivity.this, "请输入再次输入新密码",
					Toast.LENGTH_SHORT).show();
		} else if (!XmlUtil.isRightLen(oldString)) {
			Toast.makeText(ChangePasswordActivity.this, "密码长度需6~16",Toast.LENGTH_SHORT).show();
		}
		else if (isequals(newString, oldString)) {
			// 新旧密码相同
			Toast.makeText(ChangePasswordActivity.this, "新旧密码相同，请重新输入",
					Toast.LENGTH_SHORT).show();
		} else if (!isequals(newString, doubleString)) {
			// 两次密码不同
			Toast.makeText(ChangePasswordActivity.this, "两次输入密码不同",
					Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is opened before changePassword is called, so it covers the whole request
			// until the listener closes it.
			showDialog();
			changePassword("changePassword.htm");
		}
	}

	private void changePassword(String method) {
		// A request still RUNNING makes this call return without sending a second one.
		if (changePasswordTask != null
				&& changePasswordTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		} else {
			RequestXML httpRequestDto = new RequestXML();
			xstream = new XStream();
			changePasswordXML = new ChangePasswordXML();
			// The account id is read from stored user info, not typed in, so only the logged-in
			// account's password can be changed here.
			changePasswordXML.setAccountId(UserPerformanceUtil.getUserInfo(this).getAccountId());
			changePasswordXML.setNewPass(newString);
			changePasswordXML.setOldPass(oldString);
			xstream.processAnnotations(ChangePasswordXML.class);
			httpRequestDto.setDataInfo(XmlUtil.XMLHEADER
					+ xstream.toXML(changePasswordXML));
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(XmlUtil.getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// The sign uses the transTime already stored in the request, so the signed and sent
			// times are the same.
			httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
			changePasswordTask = new ChangePasswordTask(ChangePasswordActivity.this,
					httpRequestDto, method);
			changePasswordTask.setListener(mChangePasswordTaskListener);
			TaskParams tp = new TaskParams();
			changePasswordTask.execute(tp);
		}
	}

	/**
	 * Sign is MD5 of partner id, transTime, XML header, serialized changePasswordXML and the key
	 * resource; it relies on changePassword having just set xstream and changePasswordXML.
	 */
	public String getMD5Sign(String transTime) {
		// 先转换为字符串
		xstream.processAnnotations(OrderDetailXML.class);
		String sign = MD5Util.getMD5("YOUR_PARTNER_ID"
				+ transTime + XmlUtil.XMLHEADER
				+ xstream.toXML(changePasswordXML) + getResources().getString(R.string.key));
		return sign;
	}

	/**
	 * True for a zero-length string; a password of spaces is not empty, because onClick does not
	 * trim.
	 */
	private boolean isempty(String string) {
		return string.length() == 0 || string == "" || string == null;
	}

	/**
	 * Plain case-sensitive String.equals, so "Abc123" and "abc123" count as different.
	 */
	private boolean isequals(String string1, String string2) {
		return string1.equals(string2);
	}
}
