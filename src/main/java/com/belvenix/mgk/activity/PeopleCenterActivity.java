/*
 * Personal centre for the logged-in account. The account type read from shared preferences chooses
 * between tourist (Consumer) and agency (AgentInfo) data for the name, the avatar and the ids used
 * later. Menu taps open other activities. A tap on the avatar starts an image picker, and its
 * result goes through onActivityResult into uploadPic. uploadPic Base64-encodes the image and runs
 * an UploadPicTask, whose listener stores and shows the new avatar path. Logout wipes both stored
 * account records and the personal info preferences before closing.
 */
package com.belvenix.mgk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.AgentInfo;
import com.belvenix.mgk.dto.Consumer;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.task.UploadPicTask;
import com.belvenix.mgk.util.SharedPreferencesUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 个人中心: the user's name and avatar; my orders, my donations, change password (tourists), complete personal info;
 * a tap on the avatar picks an image and uploads it; logout clears the stored login and personal info.
 */
public class PeopleCenterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the image picker, checked in onActivityResult.
	 */
	private static final int PICK_HEAD = 1;
	private TitleBar mTitlebar;
	private ImageView headView;
	private TextView nameView;
	/** "2" tourist, "1" agency */
	private String accountType;
	/**
	 * Set in initData from whichever account record applies; uploadPic sends accountId, and
	 * loginName goes to the donation screen.
	 */
	private String accountId;
	private String loginName;
	private UploadPicTask mUploadPicTask;

	@Override
	protected int initArgs(Intent intent) {
		return 1;
	}

	@Override
	protected int initView(Bundle bundle) {
		setContentView(R.layout.activity_people_center);
		mTitlebar = (TitleBar) findViewById(R.id.titlebar);
		headView = (ImageView) findViewById(R.id.head);
		nameView = (TextView) findViewById(R.id.name);
		headView.setOnClickListener(this);
		findViewById(R.id.my_order).setOnClickListener(this);
		findViewById(R.id.my_donation).setOnClickListener(this);
		findViewById(R.id.change_password).setOnClickListener(this);
		findViewById(R.id.complete_info).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setCenterView("个人中心");
		// A missing type reads as "", which is not "2", so it takes the agency branch.
		accountType = SharedPreferencesUtil.getString(this, "account_type", "");
		String head;
		if (accountType.equals("2")) {
			Consumer consumer = UserPerformanceUtil.getUserInfo(this);
			accountId = consumer.getAccountId();
			loginName = consumer.getLogin();
			nameView.setText(loginName);
			head = consumer.getHeadPicture();
		} else {
			AgentInfo agentInfo = UserPerformanceUtil.getAgentUserInfo(this);
			accountId = agentInfo.getAccId();
			loginName = agentInfo.getAccLoginId();
			nameView.setText(agentInfo.getTravelName());
			head = agentInfo.getHeadPicture();
			// Agency accounts get no change-password entry.
			findViewById(R.id.change_password).setVisibility(View.GONE);
		}
		showHead(head);
		return 1;
	}

	private void showHead(String path) {
		// A blank path leaves whatever image the view already shows; otherwise the path is
		// appended to the image server prefix from resources.
		if (!StringUtil.isBlank(path)) {
			ImageLoader.getInstance().displayImage(getResources().getString(R.string.jiekou_image_ip) + path, headView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head:
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, PICK_HEAD);
			break;
		case R.id.my_order:
			startActivity(new Intent(this, MyOrderActivity.class));
			break;
		case R.id.my_donation:
			Intent donation = new Intent(this, MyDonationActivity.class);
			donation.putExtra("loginName", loginName);
			startActivity(donation);
			break;
		case R.id.change_password:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		case R.id.complete_info:
			startActivity(new Intent(this, CompletePersonalInfoActivity.class));
			break;
		case R.id.logout:
			// Both account records are saved as null and the personal info preferences are
			// cleared, so neither account type stays stored.
			UserPerformanceUtil.saveUserInfo(this, null);
			UserPerformanceUtil.saveAgentUserInfo(this, null);
			getSharedPreferences(CompletePersonalInfoActivity.SHARED_PERSONAL_INFO, MODE_PRIVATE).edit().clear().commit();
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing happens when the picker is cancelled or returns no URI.
		if (requestCode == PICK_HEAD && resultCode == RESULT_OK && data != null && data.getData() != null) {
			uploadPic(data.getData(), "uploadPic.htm");
		}
	}

	private void uploadPic(Uri uri, String method) {
		// A tap while an upload is running is ignored rather than queued.
		if (mUploadPicTask != null && mUploadPicTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		Consumer mConsumer = new Consumer();
		mConsumer.setAccountId(accountId);
		try {
			// The whole image is sent as one Base64 string with no line breaks; a read failure
			// shows a toast and starts no task.
			mConsumer.setHeadPicture(Base64.encodeToString(read(uri), Base64.NO_WRAP));
		} catch (IOException e) {
			ShowToast("图片读取失败");
			return;
		}
		mUploadPicTask = new UploadPicTask(this, getRequestXML(mConsumer), method);
		mUploadPicTask.setListener(mUploadPicTaskListener);
		mUploadPicTask.execute(new TaskParams());
	}

	/**
	 * Reads the full content behind the URI into memory in 8 KB chunks. A null stream becomes an
	 * IOException, so uploadPic shows its read-failure toast. The stream is closed even when
	 * reading fails.
	 */
	private byte[] read(Uri uri) throws IOException {
		InputStream in = getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new IOException(uri.toString());
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	public TaskListener mUploadPicTaskListener = new TaskAdapter() {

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
				// The path is taken from the consumer the task holds, stored for the current
				// account type and shown at once.
				String path = mUploadPicTask.getmConsumer().getHeadPicture();
				UserPerformanceUtil.saveUploadPic(PeopleCenterActivity.this, path, accountType);
				showHead(path);
				ShowToast("头像上传成功");
			} else {
				ShowToast(mUploadPicTask.getmsg());
			}
		}
	};
}
