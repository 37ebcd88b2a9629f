package com.belvenix.mgk.task;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.CompletePersonalInfo;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 
 * 个人资料修改
 */
public class CompletePersonalInfoTask extends GenericTask {
	private Context mContext;
	private RequestXML mRequestDto;
	CompletePersonalInfo completePersonalInfo;
	public String msg;
	private String method;

	public CompletePersonalInfo getCompletePersonalInfo() {
		return completePersonalInfo;
	}

	public String getMsg() {
		return msg;
	}

	public CompletePersonalInfoTask(FragmentActivity baseActivity,
			RequestXML requestXML, String method) {
		mContext = baseActivity;
		mRequestDto = requestXML;
		this.method = method;
	}

	/**
	 * Same setup as the FragmentActivity overload. Either context is used only to read resource
	 * strings.
	 */
	public CompletePersonalInfoTask(Activity baseActivity,
			RequestXML requestXML, String method) {
		mContext = baseActivity;
		mRequestDto = requestXML;
		this.method = method;
	}

	/**
	 * The reply is parsed without a blank check. One that does not parse (no reply) is FAILED with
	 * the warn text; otherwise success is decided only by an absent or empty msg. The parsed
	 * CompletePersonalInfo is available through getCompletePersonalInfo whatever the result.
	 */
	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		// 参数1：http地址
		String post = HttpPostUtil.post(
				mContext.getResources().getString(R.string.jiekou_login)
						+ method, mRequestDto);
		Respones mRespones = XmlUtil.toBean(post, Respones.class);
		if (mRespones == null) {
			msg = mContext.getResources().getString(R.string.warn);
			return TaskResult.FAILED;
		}
		msg = mRespones.getMsg();
		completePersonalInfo = XmlUtil.toBean(mRespones.getDataInfo(),
				CompletePersonalInfo.class);
		if (msg == null || msg.equals("")) {
			return TaskResult.OK;
		} else {
			return TaskResult.FAILED;
		}
	}
}
