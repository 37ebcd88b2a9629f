/*
 * Shows the current user's orders for one payment state in a GridView. The state comes from the
 * constructor through fragment arguments. Each load builds an OrderListXML request, serializes it
 * with XStream, signs it with MD5 and runs an OrderTask. Only one task runs at a time. The
 * listener fills a new adapter when the task succeeds or shows the task's message when it fails.
 * Tapping an order opens a detail screen chosen by account type and passes it fields of that
 * order.
 */
package com.belvenix.mgk.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.belvenix.mgk.BaseFragment;
import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.ListOrderDetailActivity;
import com.belvenix.mgk.activity.TravleAgencyDitailActivity;
import com.belvenix.mgk.adapter.OrderInfoListAdapter;
import com.belvenix.mgk.dto.OrderInfoList;
import com.belvenix.mgk.dto.OrderListXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.OrderTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.SharedPreferencesUtil;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.thoughtworks.xstream.XStream;

import java.io.Serializable;

/**
 * 
 * 此类描述的是：显示我的订单Fragment
 */
public class MyOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private GridView mGridView;
	private OrderTask mOrderTask;
	private OrderListXML mOrderListXML;
	private static XStream xstream = null;
	private OrderInfoListAdapter adapter;
	private String stateString;
	private OrderInfoList mOrderInfoList;
	/**
	 * Flips between true and false across resumes for state "0". Both branches in onResume still
	 * request the list.
	 */
	private boolean isFirst = false;//判断“待支付”页面是否第一次打开
	
	
	public MyOrderFragment() {
	}

	/**
	 * The state is also stored in the arguments so that initArgs can restore stateString when the
	 * fragment is recreated through the no-arg constructor.
	 */
	public MyOrderFragment(String state) {
		super();
		this.stateString = state;
		Bundle args = new Bundle();
		args.putString("state", state);
		setArguments(args);
	}
	
	@Override
	protected int initArgs(Bundle bundle) {
		stateString = bundle.getString("state");
		return 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_order, container, false);
	}

	@Override
	protected int initView(Bundle bundle) {
		mGridView = (GridView) mView.findViewById(R.id.orderslist);
		return 1;
	}

	@Override
	protected int initData() {
		mGridView.setOnItemClickListener(this);
		return 1;
	}
	
	@Override
	public void onResume() {
		// Every resume requests the list. State "0" takes the first branch when isFirst is false
		// and the else branch otherwise, while other states always take the else branch.
		if(stateString.equals("0") && !isFirst){//若为待支付，onResume时加载
			getOrderList("0", "orderInfo.htm");
			isFirst = true;
		}else{
			getOrderList(stateString, "orderInfo.htm");
			isFirst = false;
		}
		super.onResume();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// States other than "0" also reload when the page becomes visible. If a task is still
		// running from onResume, getOrderList skips the new request.
		if (isVisibleToUser &&  !stateString.equals("0")) {//已支付的订单用懒加载显示
			getOrderList(stateString, "orderInfo.htm");
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	
	/**
	 * 获取订单列表
	 * @param state
	 * @param Method
	 */
	public void getOrderList(String state, String Method) {
		// A new request starts only when no task exists or the previous one is not running, so
		// overlapping triggers produce one request.
		if (mOrderTask == null || mOrderTask.getStatus() != AsyncTask.Status.RUNNING) {
			
			RequestXML httpRequestDto = new RequestXML();
			xstream = new XStream();
			mOrderListXML = new OrderListXML();
			mOrderListXML.setAccountId(XmlUtil.getAccIdString(getActivity()));
			// Member accounts send buyer type "1" and agency accounts send "9". If neither
			// identifier is present, the type is left unset.
			if (!StringUtil.isBlank(UserPerformanceUtil.getUserInfo(getActivity()).getAccountId())) {//如果是普通会员
				mOrderListXML.setBuyerAccType("1");
			}else if (!StringUtil.isBlank(UserPerformanceUtil.getAgentUserInfo(getActivity()).getCode())) {//如果是旅行社
				mOrderListXML.setBuyerAccType("9");
			}
			mOrderListXML.setPayStatus(state);
			xstream.processAnnotations(OrderListXML.class);
			httpRequestDto.setDataInfo(XmlUtil.XMLHEADER + xstream.toXML(mOrderListXML));
			httpRequestDto.setSignType("md5");
			httpRequestDto.setTransTime(XmlUtil.getdate());
			httpRequestDto.setPartner("YOUR_PARTNER_ID");
			// The signature must be computed after the trans time and the list fields are set,
			// because getMD5Sign reads the transTime argument, the xstream field and
			// mOrderListXML.
			httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
			mOrderTask = new OrderTask(getActivity(), httpRequestDto, Method);
			mOrderTask.setListener(mOrderTaskListener);
			TaskParams tp = new TaskParams();
			mOrderTask.execute(tp);
		}
	}
	
	/**
	 * 生成订单请求的MD5签名
	 */
	public String getMD5Sign(String transTime) {
		xstream.processAnnotations(OrderListXML.class);
		// The signed string joins the partner id, the trans time, the XML header with the
		// serialized request, and the key string resource in that order. It must match what was
		// put into the request's data info.
		String data = "YOUR_PARTNER_ID" + transTime + XmlUtil.XMLHEADER + xstream.toXML(mOrderListXML) + this.getResources().getString(R.string.key);
		String result = MD5Util.getMD5(data);
		return result;
	}
	
	public TaskListener mOrderTaskListener = new TaskAdapter() {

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
			// The task can finish after the fragment is detached, and the UI calls below need an
			// attached activity.
			if (!isAdded()) {
				return;
			}
		
			if (result == TaskResult.OK) {
				
				mGridView.setVisibility(View.VISIBLE);
				// A new adapter is built for every successful load, replacing the previous list
				// entirely.
				mOrderInfoList = mOrderTask.getOrderList();
				adapter = new OrderInfoListAdapter(getActivity());
				mGridView.setAdapter(adapter);
				adapter.setContentArray(mOrderInfoList, true);
				
			}else {
				mGridView.setVisibility(View.GONE);
				Toast.makeText(getActivity(),mOrderTask.getMsg(), Toast.LENGTH_SHORT).show();
				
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


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The "state" extra is the integer 0 for the "0" list and 1 for any other state.
		if (stateString.equals("0")) {
			intent.putExtra("state", 0);//0代表“未支付”、“交易取消” 的详情
		}else {
			intent.putExtra("state", 1);
		}
		if (!StringUtil.isBlank(UserPerformanceUtil.getUserInfo(getActivity()).getAccountId())) {//普通用户点击订单详情
			intent.setClass(getActivity(), ListOrderDetailActivity.class);
		}else if (!StringUtil.isBlank(UserPerformanceUtil.getAgentUserInfo(getActivity()).getCode())) {//团队用户点击订单详情
			intent.setClass(getActivity(), TravleAgencyDitailActivity.class);
		}
		// Positions index the list from the last successful load, which is the list the adapter
		// was filled with.
		intent.putExtra("orderid",mOrderInfoList.getOrderInfoList().get(position).id);
		intent.putExtra("TicketStatus",mOrderInfoList.getOrderInfoList().get(position).getCheckStatus());
		intent.putExtra("orderStatus",mOrderInfoList.getOrderInfoList().get(position).getOrderStatus());
		intent.putExtra("isChange",mOrderInfoList.getOrderInfoList().get(position).isChangeFlag());
		intent.putExtra("orderInfo",(Serializable) mOrderInfoList.getOrderInfoList().get(position));
		intent.putExtra("creataTime",mOrderInfoList.getOrderInfoList().get(position).getCreateTime());
		startActivity(intent);
	}
	
	@Override
	public void onDestroy() {
		//清除记录的来源的Key值
		SharedPreferencesUtil.remove(getActivity(), "state");
		super.onDestroy();
	}
	
}
