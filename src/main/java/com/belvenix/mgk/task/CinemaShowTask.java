/*
 * Background task that posts a query and parses the reply into a CinemaSessionList. For a nonblank
 * reply, _doInBackground parses a Respones and copies its message and data before checking the
 * code. Code "0" is OK and anything else is FAILED. Two constructors, for FragmentActivity and
 * ChangeTicketsActivity, store the same values, and callers read getMsg and getCinemaSessionList
 * afterward.
 */
package com.belvenix.mgk.task;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.ChangeTicketsActivity;
import com.belvenix.mgk.dto.CinemaSessionList;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.XmlUtil;

/**
 * 查询成人改签
 */
public class CinemaShowTask extends GenericTask {

	private RequestXML mRequestDto;
	public String msg;
	private Context mContext;
	private String method;
	/**
	 * This field is package-private; callers outside the package use getCinemaSessionList.
	 */
	CinemaSessionList mCinemaSessionList;

	public CinemaSessionList getCinemaSessionList() {
		return mCinemaSessionList;
	}

	public String getMsg() {
		return msg;
	}

	public CinemaShowTask(FragmentActivity context,
			RequestXML httpRequestDto, String method) {
		this.mContext = context;
		this.mRequestDto = httpRequestDto;
		this.method = method;
	}

    public CinemaShowTask(ChangeTicketsActivity context,
            RequestXML httpRequestDto, String method) {
        this.mContext = context;
        this.mRequestDto = httpRequestDto;
        this.method = method;
    }

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String jsonResult = HttpPostUtil.post(
				mContext.getResources().getString(R.string.jiekou_login)
						+ method, mRequestDto);
		TaskResult taskResult = null;
		if (!StringUtil.isBlank(jsonResult)) {
			Respones mRespones = XmlUtil.toBean(jsonResult, Respones.class);
			// msg is set before the code is checked, so a caller can see server text alongside an
			// OK result.
			msg = mRespones.getMsg();
			mCinemaSessionList = XmlUtil.toBean(
					mRespones.getDataInfo(), CinemaSessionList.class);
			// The outcome depends only on the code: for example, "0" with a nonempty msg is still
			// OK.
			if (mRespones.getCode().equals("0")) {
				taskResult = TaskResult.OK;
			} else {
				taskResult = TaskResult.FAILED;
			}

		} else {
			// A blank reply fails with the R.string.netwrok_tishi message and no session list.
			msg = mContext.getResources().getString(R.string.netwrok_tishi);
			taskResult = TaskResult.FAILED;
		}
		return taskResult;
	}
}
