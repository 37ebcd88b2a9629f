package com.belvenix.mgk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.WaitingDialog;
import com.thoughtworks.xstream.XStream;

/**
 * Base for activities whose setup is split into initArgs, initView and initData, as in
 * BaseFragment: each step returns 1 to let the next one run. Layouts carry their own TitleBar.
 */
public abstract class BaseActivity extends FragmentActivity {

	protected static String XMLHEADER = XmlUtil.XMLHEADER;

	public XStream xstream;

	public WaitingDialog mWaitingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		try {
			if (initArgs(getIntent()) == 1) {
				if (initView(savedInstanceState) == 1) {
					initData();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected abstract int initArgs(Intent intent);

	protected abstract int initView(Bundle savedInstanceState);

	protected abstract int initData();

	public void showDialog() {
		if (mWaitingDialog == null) {
			mWaitingDialog = new WaitingDialog(this, R.style.FullHeightDialog);
		}
		if (!mWaitingDialog.isShowing()) {
			mWaitingDialog.show();
		}
	}

	public void disDialog() {
		if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
			mWaitingDialog.dismiss();
		}
	}

	public void ShowToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public SharedPreferences.Editor jj(String name) {
		return getSharedPreferences(name, Context.MODE_APPEND).edit();
	}

	public String getdate() {
		return XmlUtil.getdate();
	}
}
