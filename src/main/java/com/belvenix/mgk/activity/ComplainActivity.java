/*
 * Collects a complaint (contact name, phone and text) from a logged-in user and sends it as a
 * signed XML request through a ComplainTask. All setup happens in onCreate; the initArgs, initView
 * and initData hooks just return 1. The submit button checks the login and the required fields,
 * commit builds the ComplaintInfoXML and the request, and getMD5Sign signs the serialized DTO. The
 * listener shows a toast and closes the screen on success.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.ComplaintInfoXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.ComplainTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.task.TourLoginTask;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.LocalCacheFile;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.ToastUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.thoughtworks.xstream.XStream;

import net.tsz.afinal.FinalBitmap;

public class ComplainActivity extends BaseActivity {
	private TitleBar mWidgetHeadView;
	/**
	 * Preferences file "LoginName"; only its "userName" entry is read, and it becomes the
	 * complaint's loginName.
	 */
	private SharedPreferences share;
	private EditText mName;
	private EditText mPhone;
	private EditText mInfo;
	private Button tv_commit;
	private Bitmap bitmap;
	private String infoString;
	private String imgUrlString;
	private LinearLayout llbackground;
	private FinalBitmap mFinalBitMap;
	 private ComplainTask mComplainTask;
	    private TourLoginTask mTourLoginTask;
	    private ComplaintInfoXML complaninInfoXML;

	@Override
	protected int initArgs(Intent intent) {

		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain);
		mWidgetHeadView=(TitleBar)findViewById(R.id.titlebar);
		mWidgetHeadView.setCenterView("我要投诉");
		share = getSharedPreferences("LoginName", Context.MODE_APPEND);
		mName = (EditText) findViewById(R.id.et_name);
		mPhone = (EditText) findViewById(R.id.et_phone);
		mInfo = (EditText) findViewById(R.id.et_comp_info);
		tv_commit = (Button) findViewById(R.id.tv_commit);
		llbackground = (LinearLayout) findViewById(R.id.llbackground);
		// The cached home background is applied only when display returns a bitmap; otherwise the
		// layout's own background stays.
		bitmap = LocalCacheFile.display(this,R.drawable.bg_home);
		if (bitmap != null) {
			Drawable drawable = new BitmapDrawable(bitmap);
			llbackground.setBackgroundDrawable(drawable);
		}
		tv_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login is checked before the fields, so a user who is not logged in sees only the
				// login warning even when the fields are empty.
				if(StringUtil.isBlank(XmlUtil.getAccIdString(ComplainActivity.this))){
					DialogUtil.ShowWarnDialog(ComplainActivity.this, "暂未登陆",false);
				}else{
					// Each field is trimmed first, so input made only of spaces counts as empty.
					if (StringUtil.isBlank(mName.getText().toString().trim())||
							StringUtil.isBlank(mPhone.getText().toString().trim())||
							StringUtil.isBlank(mInfo.getText().toString().trim())) {
						DialogUtil.ShowWarnDialog(ComplainActivity.this, "必填信息为空",false);
					}else{
						commit("complaint.htm");
					}
				}
			}
		});
		
		
	}

	@Override
	protected int initData() {

		return 1;
	}

	 private void commit(String method) {
	        // While a complaint task is running, further taps do nothing, so repeated taps cannot
	        // start a second request.
	        if (mComplainTask == null
	                || mComplainTask.getStatus() != AsyncTask.Status.RUNNING) {
	            RequestXML httpRequestDto = new RequestXML();
	            complaninInfoXML = new ComplaintInfoXML();
	            xstream = new XStream();
	            // The click handler has already checked that the account id is not blank.
	            // Long.parseLong also needs it to be a decimal number that fits in a long.
	            complaninInfoXML.setLoginId(Long.parseLong(XmlUtil.getAccIdString(ComplainActivity.this)));
	            // Falls back to an empty string when no user name has been stored.
	            complaninInfoXML.setLoginName(share.getString("userName", ""));
	            complaninInfoXML.setLinkMobile(mPhone.getText().toString().trim());
	            complaninInfoXML.setLinkName(mName.getText().toString().trim());
	            complaninInfoXML.setInfo(mInfo.getText().toString().trim());
	            // Annotations must be processed before both toXML calls, so that dataInfo and the
	            // signed text use the same element names.
	            xstream.processAnnotations(ComplaintInfoXML.class);
	            httpRequestDto.setDataInfo(XMLHEADER
	                    + xstream.toXML(complaninInfoXML));
	            httpRequestDto.setSignType("md5");
	            httpRequestDto.setTransTime(XmlUtil.getdate());
	            httpRequestDto.setPartner("YOUR_PARTNER_ID");
	            // getMD5Sign reads complaninInfoXML and xstream as fields instead of taking
	            // parameters, so both must be assigned above before this call.
	            httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
	            mComplainTask = new ComplainTask(
	                    ComplainActivity.this, httpRequestDto, method);
	            mComplainTask.setListener(mComplainTaskListener);
	            TaskParams tp = new TaskParams();
	            mComplainTask.execute(tp);
	        }
	    }
	
	    /**
	     * Builds the MD5 over the partner id, transTime, XMLHEADER, the complaint's XML and the
	     * key string resource, joined without separators in that order.
	     */
	    public String getMD5Sign(String transTime) {
	        String sign = MD5Util.getMD5("YOUR_PARTNER_ID"
	                + transTime + XMLHEADER
	                + xstream.toXML(complaninInfoXML) + getResources()
	                        .getString(R.string.key));
	        return sign;
	    }
	public TaskListener mComplainTaskListener = new TaskAdapter() {

        @Override
        public String getName() {
            return super.getName();
        }

        @Override
        public void onPreExecute(GenericTask task) {
            // The dialog opened here is closed at the end of onPostExecute on both outcomes.
            showDialog();
            super.onPreExecute(task);
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            super.onPostExecute(task, result);
            if (result == TaskResult.OK) {
            		mComplainTask.getmComplaintInfoXML();
            	ToastUtil.showShortToast(ComplainActivity.this, "投诉提交成功");
            	// Success closes the screen. On failure it stays open with the entered text, so
            	// the user can submit again.
            	ComplainActivity.this.finish();
            }
            else {
                ShowToast(mComplainTask.getMsg());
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

}
