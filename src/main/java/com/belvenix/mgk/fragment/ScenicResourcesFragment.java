/*
 * Loads the park resources over the network and shows them as a grid, or an empty-state text when
 * nothing can be shown. initData starts the request; getParkResourceData signs it and runs a
 * ParkResourceTask whose listener, on the UI thread, either fills the grid through
 * ScenicResourcesAdapter with the park and mgk lists or calls failure. networkYesNo is shared by
 * the request path, failure and the click listener: it picks the empty-state icon and text and
 * decides whether tapping that text retries.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mgk.BaseFragment;
import com.belvenix.mgk.R;
import com.belvenix.mgk.adapter.ScenicResourcesAdapter;
import com.belvenix.mgk.dto.PageAreaDetailList;
import com.belvenix.mgk.dto.ParkResourceXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.ParkResourceTask;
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
 * 景区资源fragment: one tile per park resource; the first opens the featured caves.
 */
public class ScenicResourcesFragment extends BaseFragment {

	private GridView mGridView;
	private View network;
	private TextView tv_network;
	private LinearLayout llbackground;
	private Bitmap bitmap;
	private ParkResourceTask mParkResourceTask;
	/**
	 * true: the last load was empty (a tap does nothing); false: no network or a failed request
	 * (a tap retries).
	 */
	private boolean networkYesNo = true;

	@Override
	protected int initArgs(Bundle bundle) {
		return 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_scenic_resources, container, false);
	}

	@Override
	protected int initView(Bundle bundle) {
		mGridView = (GridView) mView.findViewById(R.id.gridview);
		network = mView.findViewById(R.id.network);
		tv_network = (TextView) mView.findViewById(R.id.tv_network);
		tv_network.setOnClickListener(onClickListener);
		llbackground = (LinearLayout) mView.findViewById(R.id.llbackground);
		// The background is replaced only when LocalCacheFile returns a bitmap; otherwise the
		// layout's own background stays.
		bitmap = LocalCacheFile.display(getActivity(), R.drawable.bg_home);
		if (bitmap != null) {
			Drawable drawable = new BitmapDrawable(bitmap);
			llbackground.setBackgroundDrawable(drawable);
		}
		return 1;
	}

	@Override
	protected int initData() {
		getParkResourceData("parkResource.htm");
		return 1;
	}

	public void getParkResourceData(String method) {
		// The flag is cleared before failure() because failure() reads it to pick the no-network
		// icon and the tap-to-retry text.
		if (AppUtils.isOffline(getActivity())) {
			networkYesNo = false;
			failure();
			return;
		}
		// While a request is RUNNING, further calls and taps start no second task; a finished or
		// never-started task is replaced by a new one.
		if (mParkResourceTask == null || mParkResourceTask.getStatus() != AsyncTask.Status.RUNNING) {
			RequestXML httpRequestDto = new RequestXML();
			httpRequestDto.setDataInfo("");
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(XmlUtil.getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// The sign is the MD5 of partner + transTime + the key string, so transTime must be
			// set first; getTransTime reads back the value just stored.
			httpRequestDto.setSign(MD5Util.getMD5("YOUR_PARTNER_ID" + httpRequestDto.getTransTime() + getResources().getString(R.string.key)));
			mParkResourceTask = new ParkResourceTask(getActivity(), httpRequestDto, method);
			mParkResourceTask.setListener(mParkResourceTaskListener);
			mParkResourceTask.execute(new TaskParams());
		}
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the failure case retries; after a load that succeeded but came back empty, a
			// tap does nothing.
			if (!networkYesNo) {
				getParkResourceData("parkResource.htm");
			}
		}
	};

	public TaskListener mParkResourceTaskListener = new TaskAdapter() {

		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			// The reply can arrive after the fragment is detached, when getActivity() is null and
			// getResources() would throw, so nothing is touched.
			if (!isAdded()) {
				return;
			}
			if (result == TaskResult.OK) {
				// A reply that arrived counts as network present even if its list is empty, so the
				// empty state below says "no data" and a tap does not retry.
				networkYesNo = true;
				ParkResourceXML park = mParkResourceTask.getsParkResourceXML();
				// Only parkList decides whether the grid is shown; mgkList goes to the adapter as
				// well and is not checked here.
				List<PageAreaDetailList> parkList = park.getParkDetailLxml().getPageAreaDetailListXML();
				List<PageAreaDetailList> mgkList = park.getMgkDetailLxml().getPageAreaDetailListXML();
				if (parkList != null && parkList.size() != 0) {
					success();
					mGridView.setAdapter(new ScenicResourcesAdapter(getActivity(), parkList, mgkList));
				} else {
					ToastUtil.showShortToast(getActivity(), "提示: " + "加载失败请刷新");
					failure();
				}
			} else {
				networkYesNo = false;
				String msg = mParkResourceTask.getmsg();
				// The server's message is shown when it is non-empty, otherwise a generic reload
				// prompt.
				ToastUtil.showShortToast(getActivity(), "提示: " + (msg != null && msg.length() != 0 ? msg : "加载失败,请刷新"));
				failure();
			}
			disDialog();
		}
	};

	private void failure() {
		// Icon and text both follow networkYesNo: true means the data was empty, false means no
		// network or a failed request.
		Drawable nav_up = getResources().getDrawable(networkYesNo ? R.drawable.wushuj : R.drawable.wuwangl);
		tv_network.setText(networkYesNo ? "没有任何数据哦" : "找不到网络哦，请点击刷新");
		// setCompoundDrawables draws nothing without bounds, so the drawable is first given its
		// minimum size.
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		tv_network.setCompoundDrawables(null, nav_up, null, null);
		mGridView.setVisibility(View.GONE);
		network.setVisibility(View.VISIBLE);
	}

	private void success() {
		mGridView.setVisibility(View.VISIBLE);
		network.setVisibility(View.GONE);
	}
}
