/*
 * Edits the signed-in account's personal details: initData fills the form from the "personalinfo"
 * preferences, and the pop-up pickers and the birthday screen update the views together with the
 * SEX and IDCARD codes. onClick checks the fields in a fixed order and only then calls
 * modification, which serializes the form to XML, signs it and runs CompletePersonalInfoTask. When
 * the task reports OK, the listener writes the returned record back to the same preferences and
 * closes the screen. The "account_type" preference picks which key set is read and written: "2"
 * uses the plain keys, and any other value uses the _AgentUser keys.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.CompletePersonalInfo;
import com.belvenix.mgk.dto.CompletePersonalInfoXML;
import com.belvenix.mgk.dto.OrderDetailXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.popwindow.ActionItem;
import com.belvenix.mgk.popwindow.QuickAction;
import com.belvenix.mgk.task.CompletePersonalInfoTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.CheckCard;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.SharedPreferencesUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.thoughtworks.xstream.XStream;

public class CompletePersonalInfoActivity extends BaseActivity implements View.OnClickListener,QuickAction.OnActionItemClickListener{
	
	/**
	 * Action ids for the document-type picker; onItemClick maps each one to the same digit as the
	 * IDCARD code, so 2 becomes "2".
	 */
	private static final int ID_CARD = 0;
	private static final int ID_DRIVING_LICENCE = 1;
	private static final int ID_PASSPORT = 2;
	private static final int ID_STUDENT = 3;
	private static final int ID_OFFICERS = 4;
	
	/**
	 * Sex action ids are offset by 10 so they share one onItemClick switch with the document ids;
	 * the stored sex code plus 10 gives the id, so "1" gives 11, which is ID_MAN.
	 */
	private static final int ID_WOMAN = 10;
	private static final int ID_MAN = 11;
	
	public final static String SHARED_PERSONAL_INFO = "personalinfo";
	public final static String KEY_NAME = "name";
	public final static String KEY_IDCARDTYPE = "idcardtype";
	public final static String KEY_IDCARD = "idcard";
	public final static String KEY_BIRTHDAY = "birthday";
	public final static String KEY_MOBILE = "mobile";
	public final static String KEY_EMAIL = "email";
	public final static String KEY_SEX = "sex";
	public static final String KEY_IDCARDTYPE_STRING = "idcardtype_string";
	public static final String KEY_IDCARDTYPE_AgentUser = "idcardtype_agentUser";
	public static final String KEY_EMAIL_AgentUser = "email_agentUser";
	public static final String KEY_MOBILE_AgentUser = "mobile_agentUser";
	public static final String KEY_BIRTHDAY_AgentUser = "birthday_agentUser";
	public static final String KEY_NAME_AgentUser = "name_agentUser";
	public static final String KEY_IDCARD_AgentUser = "idcard_agentUser";
	public static final String KEY_SEX_AgentUser = "sex_agentUser";
	public static final String KEY_IDCARDTYPE_STRING_AgentUser = "idcardtype_string_agentUser";
	
	private SharedPreferences sharedPreferences;
	/**
	 * Codes sent to the server; "0" matches the woman and ID-card defaults until a picker or
	 * initData changes them.
	 */
	private String SEX="0";
	private String IDCARD="0";
	
	private Button confirm;
	private TextView idcardTypeView;
	private TextView idcard_type;
	private TextView birthday;
	private TextView sex;
	private EditText name;
	private EditText idcard;
	private EditText mobile;
	private EditText email;
	
	private TitleBar mTitlebar;
	private QuickAction quickAction;
	/**
	 * Shared between modification and getMD5Sign, which relies on the instance modification has
	 * just created.
	 */
	private static XStream xstream = null;
	CompletePersonalInfoXML completePersonalInfoXML;
	CompletePersonalInfoTask completePersonalInfoTask;
	 CompletePersonalInfo completePersonalInfo;
	@Override
	protected int initArgs(Intent intent){
		
		return 1;
	}
	
	@Override
	protected int initView(Bundle s) {
		setContentView(R.layout.activity_complete_personal_info);
		mTitlebar=(TitleBar) findViewById(R.id.titlebar);
		mTitlebar.setCenterView(getResources().getString(R.string.wanshanggerenxinxi));
		name=(EditText) findViewById(R.id.personal_info_name);
		idcard=(EditText) findViewById(R.id.personal_info_idcard);
		birthday=(TextView) findViewById(R.id.personal_info_birthday);
		mobile=(EditText) findViewById(R.id.personal_info_mobile);
		email=(EditText) findViewById(R.id.personal_info_email);
		idcard_type=(TextView) findViewById(R.id.personal_info_idcard_type);
		sex=(TextView) findViewById(R.id.personal_info_sex);
		confirm=(Button) findViewById(R.id.personal_info_confirm);
		idcardTypeView=(TextView) findViewById(R.id.personal_info_idcard_type);
		birthday.setOnClickListener(this);
		idcard_type.setOnClickListener(this);
		sex.setOnClickListener(this);
		confirm.setOnClickListener(this);
		return 1;
	}
	
	@Override
	protected int initData() {
		
		sharedPreferences=this.getSharedPreferences(SHARED_PERSONAL_INFO, MODE_PRIVATE);
		if(SharedPreferencesUtil.getString(this, "account_type", "").equals("2")){//账户类型是普通用户
			name.setText(sharedPreferences.getString(KEY_NAME, ""));
			// The picker handler is reused to restore the saved document type; it ignores its
			// source and pos arguments, so a null quickAction is accepted. A stored value that is
			// not an integer makes Integer.valueOf throw NumberFormatException.
			onItemClick(quickAction, 0, Integer.valueOf(sharedPreferences.getString(KEY_IDCARDTYPE, "0")));
			idcard.setText(sharedPreferences.getString(KEY_IDCARD, ""));
			birthday.setText(sharedPreferences.getString(KEY_BIRTHDAY, ""));
			mobile.setText(sharedPreferences.getString(KEY_MOBILE, ""));
			email.setText(sharedPreferences.getString(KEY_EMAIL, ""));
			// Stored sex "0" becomes 10, which is ID_WOMAN, and "1" becomes 11, which is ID_MAN;
			// any other number matches no case and leaves SEX at its current value.
			onItemClick(quickAction,10, Integer.valueOf(sharedPreferences.getString(KEY_SEX, "0"))+10);
		}else{
			name.setText(sharedPreferences.getString(KEY_NAME_AgentUser, ""));
			onItemClick(quickAction, 0, Integer.valueOf(sharedPreferences.getString(KEY_IDCARDTYPE_AgentUser, "0")));
			idcard.setText(sharedPreferences.getString(KEY_IDCARD_AgentUser, ""));
			birthday.setText(sharedPreferences.getString(KEY_BIRTHDAY_AgentUser, ""));
			mobile.setText(sharedPreferences.getString(KEY_MOBILE_AgentUser, ""));
			email.setText(sharedPreferences.getString(KEY_EMAIL_AgentUser, ""));
			onItemClick(quickAction,10, Integer.valueOf(sharedPreferences.getString(KEY_SEX_AgentUser, "0"))+10);
		}
		return 1;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("TALEX", "onActivityResult");
		// Only the result code is checked, not the request code; the birthday screen is the only
		// activity this class starts for a result.
		switch (resultCode) {
			case RESULT_OK:
				Bundle bd=data.getExtras();
				String time=bd.getString("birthday");
				Log.d("TALEX", time);
				birthday.setText(time);
				break;
	
			default:
				break;
		}
	}
	 public TaskListener mCompletePersonalInfoTaskListener = new TaskAdapter() {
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
	           
	            // On success the returned record, rather than the form contents, is what gets
	            // persisted, under the key set chosen by account type.
	            if (result == TaskResult.OK) {
	            	completePersonalInfo=completePersonalInfoTask.getCompletePersonalInfo();
	            	
	            	if(SharedPreferencesUtil.getString(CompletePersonalInfoActivity.this,"account_type","").equals("2")){
		            	//保存个人信息
	            		savePreferences(completePersonalInfo);
	            	}else{
	            		savePreferencesAgentUserInfo(completePersonalInfo);
	            	}
	            	Toast.makeText(CompletePersonalInfoActivity.this, "修改个人信息成功", Toast.LENGTH_LONG).show();
	            	finish();
	            }else {
	            	// On failure the screen stays open and shows the task's message, whether that
	            	// came from the server or is the network notice.
	            	Toast.makeText(CompletePersonalInfoActivity.this, completePersonalInfoTask.getMsg(), Toast.LENGTH_LONG).show();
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
	     * Removes the old values and commits before writing the new ones, so a null field in the
	     * response leaves that key absent instead of keeping a stale value.
	     */
	    private void savePreferences(CompletePersonalInfo completePersonalInfo) {
			clearPreferences();
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(KEY_NAME,completePersonalInfo.getRealname());
			editor.putString(KEY_IDCARDTYPE, completePersonalInfo.getIdCardType());
			editor.putString(KEY_IDCARD, completePersonalInfo.getIdCard());
			editor.putString(KEY_BIRTHDAY, completePersonalInfo.getBirthday());
			editor.putString(KEY_MOBILE, completePersonalInfo.getMobile());
			editor.putString(KEY_EMAIL, completePersonalInfo.getEmail());
			editor.putString(KEY_SEX, completePersonalInfo.getSex());
			// The label currently shown by the picker is stored next to the numeric type code.
			editor.putString(KEY_IDCARDTYPE_STRING, idcard_type.getText().toString());
			
			editor.commit();
		}
	    private void savePreferencesAgentUserInfo(CompletePersonalInfo completePersonalInfo) {
	    	clearPreferencesAgentUser();
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(KEY_NAME_AgentUser,completePersonalInfo.getRealname());
			editor.putString(KEY_IDCARDTYPE_AgentUser, completePersonalInfo.getIdCardType());
			editor.putString(KEY_IDCARD_AgentUser, completePersonalInfo.getIdCard());
			editor.putString(KEY_BIRTHDAY_AgentUser, completePersonalInfo.getBirthday());
			editor.putString(KEY_MOBILE_AgentUser, completePersonalInfo.getMobile());
			editor.putString(KEY_EMAIL_AgentUser, completePersonalInfo.getEmail());
			editor.putString(KEY_SEX_AgentUser, completePersonalInfo.getSex());
			editor.putString(KEY_IDCARDTYPE_STRING_AgentUser, idcard_type.getText().toString());
			
			editor.commit();
		}
	    /**
	     * Leaves KEY_IDCARDTYPE_STRING in place; savePreferences overwrites it right after.
	     */
	    private void clearPreferences() {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.remove(KEY_NAME);
			editor.remove(KEY_IDCARDTYPE);
			editor.remove(KEY_IDCARD);
			editor.remove(KEY_BIRTHDAY);
			editor.remove(KEY_MOBILE);
			editor.remove(KEY_EMAIL);
			editor.remove(KEY_SEX);
			editor.commit();
		}
	    private void clearPreferencesAgentUser() {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.remove(KEY_NAME_AgentUser);
			editor.remove(KEY_IDCARDTYPE_AgentUser);
			editor.remove(KEY_IDCARD_AgentUser);
			editor.remove(KEY_BIRTHDAY_AgentUser);
			editor.remove(KEY_MOBILE_AgentUser);
			editor.remove(KEY_EMAIL_AgentUser);
			editor.remove(KEY_SEX_AgentUser);
			editor.commit();
		}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		
			case R.id.personal_info_idcard_type:
				chooseIdCard(v);
				
				break;
			case R.id.personal_info_sex:
				chooseSex(v);
				break;
			case R.id.personal_info_birthday:
				Intent intent=new Intent();
				intent.setClass(this, BirthdayChooseActivity.class);
				startActivityForResult(intent, 11550);
				break;
			case R.id.personal_info_confirm:
				// The checks run in order and only the first failure is shown; the ID-number
				// format is checked only when the selected type label is 身份证.
				if (StringUtil.isBlank(name.getText().toString())){
					//姓名不能为空
					DialogUtil.ShowWarnDialog(this,"姓名不能为空",false);
				}else if (StringUtil.isBlank(idcard.getText().toString())){//证件不能为空
					DialogUtil.ShowWarnDialog(this,"证件号码不能为空",false);
				}else if (idcardTypeView.getText().toString().equals("身份证")
						&& !CheckCard.validateIDCard(idcard.getText().toString())) {//身份证号码错误
					DialogUtil.ShowWarnDialog(this,"身份证号码格式不对",false);
				}
				else if (StringUtil.isBlank(mobile.getText().toString())){//手机号码不能为空
					DialogUtil.ShowWarnDialog(this,"手机号不能为空",false);
				}else if (!CheckCard.validateMoblie(mobile.getText().toString())) {//手机号码不正确
					DialogUtil.ShowWarnDialog(this,"手机号码的格式不对",false);
				}else if(StringUtil.isBlank(email.getText().toString())){//电子邮箱为空
					DialogUtil.ShowWarnDialog(this,"电子邮箱不能空",false);
				}else if(!CheckCard.isNameAdressFormat(email.getText().toString())){//电子邮箱格式错误
					DialogUtil.ShowWarnDialog(this,"电子邮箱的格式不对",false);
				
				}else{
				// Sends the codes held by the pickers, not the label text.
				modification(SEX,IDCARD,"consumerEditInfo.htm");
				}
				break;
	
			default:break;
		}
	}
	
	private void chooseSex(View v) {
		// A new pop-up is built on every tap and replaces the previous quickAction.
		quickAction=new QuickAction(this, LinearLayout.VERTICAL);
		quickAction.setOnActionItemClickListener(this);
		ActionItem manItem=new ActionItem(ID_MAN,"男");
		ActionItem womanItem=new ActionItem(ID_WOMAN,"女");
		quickAction.addActionItem(manItem);
		quickAction.addActionItem(womanItem);
		quickAction.show(v);
	}
	private void chooseIdCard(View v) {
		quickAction=new QuickAction(this, LinearLayout.VERTICAL);
		quickAction.setOnActionItemClickListener(this);
		ActionItem cardItem=new ActionItem(ID_CARD,"身份证");
		ActionItem drivingItem=new ActionItem(ID_DRIVING_LICENCE,"驾驶证");
		ActionItem passportItem=new ActionItem(ID_PASSPORT,"护照");
		ActionItem studentItem=new ActionItem(ID_STUDENT,"学生证");
		ActionItem officersItem=new ActionItem(ID_OFFICERS,"军官证");
		quickAction.addActionItem(cardItem);
		quickAction.addActionItem(drivingItem);
		quickAction.addActionItem(passportItem);
		quickAction.addActionItem(studentItem);
		quickAction.addActionItem(officersItem);
		quickAction.show(v);
	}
	
	
	
	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {
		// Handles both the document-type and sex pickers, since their action ids do not overlap
		// (0–4 and 10–11).
		switch (actionId) {
			case ID_CARD:
				idcard_type.setText("身份证");
				IDCARD="0";
				break;
			case ID_DRIVING_LICENCE:
				idcard_type.setText("驾驶证");
				IDCARD="1";
				break;
			case ID_PASSPORT:
				idcard_type.setText("护照");
				IDCARD="2";
				break;
			case ID_STUDENT:
				idcard_type.setText("学生证");
				IDCARD="3";
				break;
			case ID_OFFICERS:
				idcard_type.setText("军官证");
				IDCARD="4";
				break;
			case ID_MAN:
				sex.setText("男");
				SEX="1";
				break;
			case ID_WOMAN:
				sex.setText("女");
				SEX="0";
				break;
	
			default:break;
		}
	
	}
	private void modification(String sex,String idcardtype,String method) {

        // Starts a new request only when no earlier task exists or the earlier one has stopped
        // running, so repeated taps while a request is in flight are ignored.
        if (completePersonalInfoTask == null || completePersonalInfoTask.getStatus() != AsyncTask.Status.RUNNING ){
            RequestXML httpRequestDto = new RequestXML();
            xstream = new XStream();
            completePersonalInfoXML=new CompletePersonalInfoXML();
            completePersonalInfoXML.setBirthday(birthday.getText().toString());
            completePersonalInfoXML.setEmail(email.getText().toString());
            // The account id comes from XmlUtil, not from the form.
            completePersonalInfoXML.setId(XmlUtil.getAccIdString(CompletePersonalInfoActivity.this));
            completePersonalInfoXML.setIdCard(idcard.getText().toString());
            completePersonalInfoXML.setIdCardType(idcardtype);
            completePersonalInfoXML.setMobile(mobile.getText().toString());
            completePersonalInfoXML.setRealname(name.getText().toString());
            completePersonalInfoXML.setSex(sex);
           xstream.processAnnotations(CompletePersonalInfoXML.class);
           // dataInfo is the XML header followed by the serialized form, and getMD5Sign rebuilds
           // this exact string.
           httpRequestDto.setDataInfo(XmlUtil.XMLHEADER+xstream.toXML(completePersonalInfoXML));
            httpRequestDto.setSignType("md5");
            httpRequestDto.setTransTime(XmlUtil.getdate());
            httpRequestDto.setPartner("YOUR_PARTNER_ID");
            // The sign covers the transTime set above.
            httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
            completePersonalInfoTask =  new CompletePersonalInfoTask(CompletePersonalInfoActivity.this,httpRequestDto, method);
            completePersonalInfoTask.setListener(mCompletePersonalInfoTaskListener);
            TaskParams tp = new TaskParams();

            completePersonalInfoTask.execute(tp);
        }

    }
	
	
	 /**
	  * The MD5 input is the partner id, transTime, the XML header, the serialized form and the key
	  * string resource, joined in that order; changing the order or any part changes the
	  * signature.
	  */
	 public String getMD5Sign(String transTime){
			xstream.processAnnotations(OrderDetailXML.class);
			String sign= MD5Util.getMD5("YOUR_PARTNER_ID"+transTime+XmlUtil.XMLHEADER+xstream.toXML(completePersonalInfoXML)+getResources().getString(R.string.key));
		return sign;
		}

}
