/*
 * Registers a new account from a phone number and a password typed twice. The submit handler
 * validates the inputs in a fixed order and shows a warning for the first failed check; only fully
 * valid input reaches setLoginRegisterUrl. That method builds a RequestXML whose dataInfo is
 * XMLHEADER plus the XML of a ConsumerXML, and signs it with getMD5Sign, which rebuilds the same
 * XML from the shared xstream and accountLogin fields. The task listener saves the returned
 * consumer and the user name on success and moves to PeopleCenterActivity; on failure it toasts
 * the task's message. Both the title-bar back button and the back key return to LoginActivity.
 */
package com.belvenix.mgk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.Consumer;
import com.belvenix.mgk.dto.ConsumerXML;
import com.belvenix.mgk.dto.DataInfoXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.LoginRegisterTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.LocalCacheFile;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.SharedPreferencesUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.thoughtworks.xstream.XStream;

public class RegisterActivity extends BaseActivity{
	private TitleBar mTitlebar;
	private Button tijiao;
	private EditText name_edit;
	private EditText passw_edit;
	private EditText anginPassw_edit;
	private LoginRegisterTask mLoginRegisterTask;
	Consumer mConsumer;
	private String FragmentTag;
	String new_username;
	String new_anginPasswrod;
	String new_passwrod;
	private SharedPreferences share;
	   /**
	    * Reassigned on every request in setLoginRegisterUrl and reused by getMD5Sign, so signing
	    * must happen after that assignment in the same call.
	    */
	   private static XStream xstream = null;
	   /**
	    * Payload of the latest request, read again by getMD5Sign so the signed XML matches the XML
	    * placed in dataInfo.
	    */
	   ConsumerXML accountLogin;
	   DataInfoXML datainfo;
	@Override
	protected int initView(Bundle bundle) {
		setContentView(R.layout.activity_register);
		mTitlebar = (TitleBar) findViewById(R.id.titlebar);
		name_edit = (EditText) findViewById(R.id.username);
		passw_edit = (EditText) findViewById(R.id.mima);
		anginPassw_edit = (EditText) findViewById(R.id.newmima);
		 tijiao = (Button) findViewById(R.id.login);
		 LinearLayout llbackground=(LinearLayout) findViewById(R.id.llbackground);
			// When display returns null, the layout's own background stays in place.
			Bitmap bitmap = LocalCacheFile.display(this, R.drawable.bg_home);
			if (bitmap != null) {
				Drawable drawable = new BitmapDrawable(bitmap);
				llbackground.setBackgroundDrawable(drawable);
			}
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setCenterView("注册");
		mTitlebar.setLeftViewListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Values are trimmed, so input made only of spaces counts as blank in the checks
				// below.
				new_username=name_edit.getText().toString().trim();
				new_passwrod=passw_edit.getText().toString().trim();
				new_anginPasswrod =anginPassw_edit.getText().toString().trim();
				// Checks stop at the first failure. For example, a valid phone number with
				// password "abc" passes the first three checks and stops at the length warning, so
				// the confirmation field is not examined yet.
				if(StringUtil.isBlank(new_username)){
					DialogUtil.ShowWarnDialog(RegisterActivity.this, "手机号不能为空", false);
				}else if(!XmlUtil.validateMoblie(new_username))
				{
					DialogUtil.ShowWarnDialog(RegisterActivity.this, "格式不对，必须是手机号！", false);
				}
				else if(StringUtil.isBlank(new_passwrod)){
					DialogUtil.ShowWarnDialog(RegisterActivity.this, "密码不能为空", false);
				}
				else if(!XmlUtil.isRightLen(new_passwrod))
				{
					DialogUtil.ShowWarnDialog(RegisterActivity.this, "密码长度需6~16",false);
				}
				else if(StringUtil.isBlank(new_anginPasswrod)){
					DialogUtil.ShowWarnDialog(RegisterActivity.this, "确认密码不能为空", false);
				}
				else if((!new_anginPasswrod.equals(new_passwrod))){
					DialogUtil.ShowWarnDialog(RegisterActivity.this, "两次输入的密码不一致！", false);
				}
				else{
					// The trimmed password is passed unchanged into the md5passw parameter; no
					// hashing happens in this class.
					setLoginRegisterUrl(new_username,new_passwrod,"consumerReg.htm");
				}
			}
		});
		return 1;
	}
	public void setLoginRegisterUrl(String username, String md5passw,String Method){
		// A new task is built only when none exists or the previous one is no longer RUNNING, so
		// taps during an in-flight request are ignored.
		if(mLoginRegisterTask == null || mLoginRegisterTask.getStatus() != AsyncTask.Status.RUNNING)
		{
			RequestXML httpRequestDto = new RequestXML();
		     xstream = new XStream();
			accountLogin = new ConsumerXML();
	 		accountLogin.setLogin(username);
			accountLogin.setPass(md5passw);
			// Annotations are processed before toXML so that ConsumerXML's annotations decide the
			// element names in the output.
			xstream.processAnnotations(ConsumerXML.class);
			httpRequestDto.setDataInfo(XMLHEADER+xstream.toXML(accountLogin));
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// The sign is computed after setTransTime so that the request and the signature use
			// the same time string.
			httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
			mLoginRegisterTask = new LoginRegisterTask(this, httpRequestDto,Method);
			mLoginRegisterTask.setListener(mGetLoginRegisterTaskListener);
			TaskParams tp = new TaskParams();
			mLoginRegisterTask.execute(tp);
		 }
	}
	/**
	 * The signed string is partner + transTime + XMLHEADER + the XML of accountLogin + the key
	 * resource, in that order. The XML part must match dataInfo exactly, so accountLogin must not
	 * change between building the request and signing it.
	 */
	public String getMD5Sign(String transTime) {
		xstream.processAnnotations(ConsumerXML.class);
		String sign = MD5Util.getMD5("YOUR_PARTNER_ID"
				+ transTime + XMLHEADER + xstream.toXML(accountLogin) + getResources().getString(R.string.key));
		return sign;
	}
	@Override
	protected int initArgs(Intent intent) {
		FragmentTag = intent.getStringExtra("tag");
		return 1;
	}
	public TaskListener mGetLoginRegisterTaskListener = new TaskAdapter() {

	        @Override
	        public String getName() {
	            return super.getName();
	        }

	        @Override
	        public void onPreExecute(GenericTask task) {
	              // The progress dialog shown here is dismissed at the end of onPostExecute in
	              // both the success and the failure branch.
	              showDialog();
	              super.onPreExecute(task);
	        }

	        @Override
	        public void onPostExecute(GenericTask task, TaskResult result) {
	        	super.onPostExecute(task, result);
	        	if (result == TaskResult.OK) {
	        		// The consumer comes from the task that just finished, which is the one this
	        		// listener was attached to in setLoginRegisterUrl.
	        		mConsumer = mLoginRegisterTask.getLoginRegister();
	        		UserPerformanceUtil.saveUserInfo(RegisterActivity.this,
	        				mConsumer);          
					SharedPreferencesUtil.putString(RegisterActivity.this, "account_type", "2");
					// The user name is stored in the "LoginName" preferences through SaveUitl;
					// commit writes it synchronously before the next screen opens.
					SaveUitl().putString("userName",new_username)
							.commit();
					Intent intent = new Intent(RegisterActivity.this, PeopleCenterActivity.class);
				    startActivity(intent);
				    finish();
				} else {
					ShowToast(mLoginRegisterTask.getmsg());
				}
				// Runs after startActivity and finish on success as well, so the dialog is always
				// dismissed.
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
	  * Fetches the preferences again on every call and returns a new editor; the caller must
	  * commit or apply it for the change to be saved.
	  */
	 public SharedPreferences.Editor SaveUitl(){
		 share = getSharedPreferences("LoginName",
					Context.MODE_APPEND);
		 SharedPreferences.Editor edit = share.edit();
		 return edit;
	 }
	 @Override
	 public boolean onKeyDown(int keyCode,KeyEvent event){
			// The back key opens LoginActivity and finishes this screen, and the event is still
			// passed to super afterwards.
			if(keyCode==KeyEvent.KEYCODE_BACK)
			{
				Intent intent=new Intent(this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}
}
