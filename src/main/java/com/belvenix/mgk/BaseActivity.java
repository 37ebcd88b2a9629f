/*
 * Base class for the app's screens. onCreate runs initArgs, initView and initData in order, and it
 * prints any exception they raise instead of rethrowing it. The class also holds one waiting
 * dialog that is built on first use, and the request signing that all screens use: request wraps a
 * dataInfo string in a signed RequestXML, and getRequestXML first turns a DTO into XML. The
 * ticket-rule and bank-payment calls each keep their task in a field, so a repeat call while that
 * task runs is dropped.
 */
package com.belvenix.mgk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.belvenix.mgk.activity.YouHuiPiaoInfoActivity;
import com.belvenix.mgk.dto.OrderInfoXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.MobilePayTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.task.TicketInfoTask;
import com.belvenix.mgk.util.MD5Util;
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
		// Requested before super.onCreate and before any setContentView in initView, because a
		// window feature cannot be requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// An exception here leaves the screen with whatever was set up before it; the activity is
		// not finished.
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

	/**
	 * Creates the dialog on first use and then reuses it, so two calls in a row show it only once.
	 */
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

	/**
	 * Returns an editor; nothing is stored until the caller commits or applies it.
	 */
	public SharedPreferences.Editor preferencesEditor(String name) {
		return getSharedPreferences(name, Context.MODE_APPEND).edit();
	}

	public String getdate() {
		return XmlUtil.getdate();
	}

	private TicketInfoTask mTicketInfoTask;

	/**
	 * 票价规则：取回后在YouHuiPiaoInfoActivity中显示
	 */
	public void TicketInfoData(String method) {
		if (mTicketInfoTask != null && mTicketInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		// The request carries an empty dataInfo, so only the signed envelope is sent.
		mTicketInfoTask = new TicketInfoTask(this, request(""), method);
		mTicketInfoTask.setListener(new TaskAdapter() {
			@Override
			public void onPreExecute(GenericTask task) {
				showDialog();
			}

			@Override
			public void onPostExecute(GenericTask task, TaskResult result) {
				disDialog();
				if (result == TaskResult.OK) {
					Intent intent = new Intent(BaseActivity.this, YouHuiPiaoInfoActivity.class);
					intent.putExtra("data", mTicketInfoTask.getmPageAreaDetailListXML());
					startActivity(intent);
				} else {
					ShowToast(mTicketInfoTask.getMsg());
				}
			}
		});
		mTicketInfoTask.execute(new TaskParams());
	}

	private MobilePayTask mMobilePayTask;

	/**
	 * 建设银行支付：把订单号发往R.string.jiekou_alipay，显示支付结果
	 */
	public void getConstructionPayment(String orderNo, String method) {
		if (mMobilePayTask != null && mMobilePayTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		// Only the order number is set on the payload.
		OrderInfoXML orderInfoXML = new OrderInfoXML();
		orderInfoXML.setOrderNo(orderNo);
		mMobilePayTask = new MobilePayTask(this, getRequestXML(orderInfoXML), method);
		mMobilePayTask.setListener(new TaskAdapter() {
			@Override
			public void onPreExecute(GenericTask task) {
				showDialog();
			}

			@Override
			public void onPostExecute(GenericTask task, TaskResult result) {
				disDialog();
				ShowToast(result == TaskResult.OK ? "支付成功" : mMobilePayTask.getMsg());
			}
		});
		mMobilePayTask.execute(new TaskParams());
	}

	/**
	 * 请求数据：XML头加上对象的XML，并签名
	 */
	protected RequestXML getRequestXML(Object dto) {
		// processAnnotations lets the DTO's XStream annotations choose the element names before
		// toXML runs.
		XStream xstream = new XStream();
		xstream.processAnnotations(dto.getClass());
		return request(XMLHEADER + xstream.toXML(dto));
	}

	/**
	 * Sets dataInfo, sign type, transTime and partner, then signs. The sign is the MD5 of partner,
	 * transTime, dataInfo and the key string resource joined with no separator, so changing any of
	 * those values after this call makes the sign stale.
	 */
	protected RequestXML request(String dataInfo) {
		RequestXML httpRequestDto = new RequestXML();
		httpRequestDto.setDataInfo(dataInfo);
		httpRequestDto.setSignType("md5");
		httpRequestDto.setTransTime(XmlUtil.getdate());
		httpRequestDto.setPartner("YOUR_PARTNER_ID");
		// transTime is read back from the DTO, so the signed time and the sent time are the same
		// value.
		httpRequestDto.setSign(MD5Util.getMD5("YOUR_PARTNER_ID" + httpRequestDto.getTransTime() + dataInfo + getString(R.string.key)));
		return httpRequestDto;
	}
}
