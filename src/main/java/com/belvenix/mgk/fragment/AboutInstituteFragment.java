/*
 * Loads the institute page list from the server and shows it, or shows an empty-data or no-network
 * placeholder instead. initData starts the load, and getInformationListData builds a signed
 * request and runs AboutInstituteFragmentTask. The task's listener opens a dialog before the
 * request and, when it completes, fills the ListView through AboutInstituteAdapter or calls
 * failure. The flag networkYesNo is shared by the load path, the listener, failure and the
 * placeholder's click handler, and decides both the placeholder text and whether tapping it
 * retries.
 */
package com.belvenix.mgk.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.mgk.BaseFragment;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.AboutMgkXML;
import com.belvenix.mgk.dto.PageAreaDetailInfo;
import com.belvenix.mgk.dto.PageAreaDetailList;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.AboutInstituteFragmentTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.AppUtils;
import com.belvenix.mgk.util.LocalCacheFile;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.ToastUtil;
import com.belvenix.mgk.util.XmlUtil;

import java.util.List;

/**
 * 
 * 关于研究院fragment
 *
 */
public class AboutInstituteFragment extends BaseFragment {

	private List<PageAreaDetailList> listAdapterData;

	private List<PageAreaDetailList> listAdapterData1;
	/**
	 * ListView
	 */
	private ListView mListView;
	private View network;
	private TextView tv_network;
	private LinearLayout llbackground;
	private Bitmap bitmap;

	public AboutMgkXML mAboutMgkXML;
	private AboutInstituteFragmentTask mAboutInstituteFragmentTask;
	/**
	 * One instance lasts for the fragment's life: each successful load overwrites its list, and it
	 * is handed to every adapter created.
	 */
	private PageAreaDetailInfo pageAreaDetailInfo = new PageAreaDetailInfo();
	/**
	 * Starts true, is set false when offline or when the request fails, and is set true when a
	 * result arrives.
	 */
	private boolean networkYesNo = true;

	@Override
	protected int initArgs(Bundle bundle) {
		return 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_about_institute, container, false);
	}

	@Override
	protected int initView(Bundle bundle) {
		
		mListView = (ListView) mView.findViewById(R.id.list);
		network = (View)mView.findViewById(R.id.network);
		tv_network = (TextView) mView.findViewById(R.id.tv_network);
		tv_network.setOnClickListener(onClickListener);
		llbackground = (LinearLayout) mView.findViewById(R.id.llbackground);
		// If no bitmap comes back, the layout's own background is kept.
		bitmap = LocalCacheFile.display(getActivity(), R.drawable.bg_home);
		if (bitmap != null) {
			Drawable drawable = new BitmapDrawable(bitmap);
			llbackground.setBackgroundDrawable(drawable);
		}
		
		return 1;
		
	}

	@Override
	protected int initData() {
		getInformationListData("about.htm");
		return 1;
	}

	public void getInformationListData(String Method) {
		// When AppUtils.isOffline returns true, no request is sent and the no-network state is
		// shown at once.
		if (AppUtils.isOffline(getActivity())) {
			networkYesNo = false;
			failure();
			return;
		}
		// A call made while the previous task is still running is ignored, so repeated taps cannot
		// start parallel loads.
		if (mAboutInstituteFragmentTask == null || mAboutInstituteFragmentTask.getStatus() != AsyncTask.Status.RUNNING) {
			RequestXML httpRequestDto = new RequestXML();
			httpRequestDto.setDataInfo("");
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(XmlUtil.getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// The sign must be computed after setTransTime, because it hashes the very time value
			// placed in the request.
			httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
			mAboutInstituteFragmentTask = new AboutInstituteFragmentTask(getActivity(), httpRequestDto, Method);
			mAboutInstituteFragmentTask.setListener(mInformationListTaskListener);

			TaskParams tp = new TaskParams();
			mAboutInstituteFragmentTask.execute(tp);
		}
	}

	/**
	 * 请求签名: partner + 交易时间 + key 的 MD5
	 * @return
	 */
	public String getMD5Sign(String transTime) {
		// Hashes the partner, the time and the key string resource, joined in that order with no
		// separators; changing the order changes the sign.
		String sign = MD5Util.getMD5("YOUR_PARTNER_ID" + transTime + getResources().getString(R.string.key));
		return sign;
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_network:
				// Only the no-network placeholder retries; in the empty-data state, where the flag
				// is true, a tap does nothing.
				if (!networkYesNo) {
					getInformationListData("about.htm");
				}
				break;

			default:
				break;
			}
		}
	};
	//研究院信息 任务监听
	public TaskListener mInformationListTaskListener = new TaskAdapter() {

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
			// If the fragment has been detached, the result is dropped before any view or
			// getActivity() is used.
			if (!isAdded()) {
				return;
			}
			if (result == TaskResult.OK) {
				networkYesNo = true;
				mAboutMgkXML =  mAboutInstituteFragmentTask.getAboutMgkXML();
				listAdapterData = mAboutMgkXML.getAdboutDetailLxml().getPageAreaDetailListXML();
				// The management list is stored before the adapter is built, because the adapter
				// passes this object on to InstituteManagerActivity.
				pageAreaDetailInfo.setmRespones(mAboutMgkXML.getManageDetailLxml().getPageAreaDetailListXML());
				if (listAdapterData != null && listAdapterData.size() != 0) {
					success();
					AboutInstituteAdapter adapter = new AboutInstituteAdapter(getActivity(), listAdapterData,pageAreaDetailInfo);
					mListView.setAdapter(adapter);
					
				} else {
					// An OK result with an empty list shows the task's message if there is one,
					// then the empty-data placeholder, because the flag was just set true.
					if (mAboutInstituteFragmentTask.getMsg() != null && mAboutInstituteFragmentTask.getMsg().length() != 0) {
						ToastUtil.showShortToast(getActivity(), "提示: " + mAboutInstituteFragmentTask.getMsg());
					}else {
						ToastUtil.showShortToast(getActivity(), "提示: " + "加载失败请刷新");
					}
					failure();
				}
				
			} else {
				// Clearing the flag first makes failure() show the no-network text and lets a tap
				// on it retry.
				networkYesNo = false;
				if (mAboutInstituteFragmentTask.getMsg() != null && mAboutInstituteFragmentTask.getMsg().length() != 0) {
					ToastUtil.showShortToast(getActivity(), "提示: " + mAboutInstituteFragmentTask.getMsg());
				}else {
					ToastUtil.showShortToast(getActivity(), "提示: " + "加载失败,请刷新");
				}
				failure();
			}
			// This closes the dialog opened in onPreExecute on every path of a page still shown.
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
	
	private void failure() {
		// With the flag true the placeholder says there is no data; with it false it asks the user
		// to tap and refresh for the network.
		if (networkYesNo) {
			tv_network.setText("没有任何数据哦");
			Drawable nav_up=getResources().getDrawable(R.drawable.wushuj);    
			// setCompoundDrawables draws with the drawable's own bounds, so they are set here to
			// its minimum size; otherwise the bounds would be empty.
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			tv_network.setCompoundDrawables(null, nav_up , null, null);
		}else {
			tv_network.setText("找不到网络哦，请点击刷新");
			Drawable nav_up=getResources().getDrawable(R.drawable.wuwangl);    
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			tv_network.setCompoundDrawables(null, nav_up , null, null);
		}
		mListView.setVisibility(View.GONE);
		network.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the list and hides the placeholder, the reverse of failure().
	 */
	private void success() {
		mListView.setVisibility(View.VISIBLE);
		network.setVisibility(View.GONE);
	}
}
