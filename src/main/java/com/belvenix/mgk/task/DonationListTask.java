/*
 * Posts the request to the jiekou_login string resource plus method and turns the reply into a
 * Respones, whose data is parsed into a DonationOrderListXML for getmDonationOrderListXML.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.MyDonationActivity;
import com.belvenix.mgk.dto.DonationOrderListXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

public class DonationListTask extends GenericTask {

	private RequestXML mRequestDto;
	private DonationOrderListXML mDonationOrderListXML;
	private Context mContext;
	private String method;
	private String msg;

	public String getMsg() {
		return msg;
	}

	public DonationOrderListXML getmDonationOrderListXML() {
		return mDonationOrderListXML;
	}

	public DonationListTask(MyDonationActivity context, RequestXML requestXML,
			String method) {
		mRequestDto = requestXML;
		mContext = context;
		this.method = method;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String post = HttpPostUtil.post(mContext.getResources().getString(
				R.string.jiekou_login)
				+ method, mRequestDto);
		TaskResult taskResult = null;
		if (!StringUtil.isBlank(post)) {
			Respones mRespones = XmlUtil.toBean(post, Respones.class);
			msg = mRespones.getMsg();
			mDonationOrderListXML = XmlUtil.toBean(mRespones.getDataInfo(),
					DonationOrderListXML.class);
			// Success is keyed to the server message, not the reply code: a blank msg means OK, so
			// any text from the server marks the run FAILED even though the list was parsed and
			// stored.
			if (StringUtil.isBlank(msg)) {
				taskResult = TaskResult.OK;
			} else {
				taskResult = TaskResult.FAILED;
			}
		} else {
			msg = mContext.getResources().getString(R.string.netwrok_tishi);
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}
}
