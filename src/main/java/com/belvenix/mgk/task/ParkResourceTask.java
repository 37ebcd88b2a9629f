/*
 * Fetches the parking space resource list. A reply equal to the literal string "null" counts as no
 * reply. Otherwise the reply is parsed into Respones, and its data info is parsed into
 * ParkResourceXML. Success rests only on whether that second parse gives an object, and the code
 * is never read. msg holds the server message in both branches, or a fixed connection-failure text
 * when there was no reply.
 */
package com.belvenix.mgk.task;

import android.content.Context;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.ParkResourceXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.Respones;
import com.belvenix.mgk.http.HttpPostUtil;
import com.belvenix.mgk.util.XmlUtil;

/*
 * 停车位资源列表
 */
public class ParkResourceTask extends GenericTask {

	private Context mContext;
	private RequestXML mRequestDto;
	private String method;
	private String msg;

	public String getmsg() {
		return msg;
	}

	private ParkResourceXML sParkResourceXML;

	public ParkResourceXML getsParkResourceXML() {
		return sParkResourceXML;
	}

	public ParkResourceTask(Context context, RequestXML paramRequestXML,
			String method) {
		mContext = context;
		mRequestDto = paramRequestXML;
		this.method = method;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		TaskResult taskResult;
		String urlString = mContext.getResources().getString(
				R.string.jiekou_login);
		String respone = HttpPostUtil.post(urlString + method, mRequestDto);
		if (!respone.equals("null")) {
			Respones respones = XmlUtil.toBean(respone,
					Respones.class);

			sParkResourceXML = XmlUtil.toBean(
					respones.getDataInfo(), ParkResourceXML.class);

			// For example, a reply with code "1" whose data info still parses gives OK.
			if (sParkResourceXML != null) {
				msg = respones.getMsg();
				taskResult = TaskResult.OK;
			} else {
				msg = respones.getMsg();
				taskResult = TaskResult.FAILED;
			}

		} else {
			msg = "连接服务器失败";
			taskResult = TaskResult.FAILED;
		}

		return taskResult;
	}

}
