/*
 * Loads a list of travel strategy entries once at startup through TravelRaiderTask and shows them
 * in a ListView via TravelsRaidersAdapter. Tapping an entry opens TravelsRaidersDetailActivity
 * with that entry. When the device is offline, the request fails or the list comes back empty, the
 * list is hidden and a placeholder is shown instead. The networkYesNo flag, set on each outcome,
 * decides which placeholder text appears and whether tapping it retries. Requests carry an empty
 * dataInfo and are signed from the partner string, time and key.
 */
package com.belvenix.mgk.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.mgk.BaseFragment;
import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.TravelsRaidersDetailActivity;
import com.belvenix.mgk.adapter.TravelsRaidersAdapter;
import com.belvenix.mgk.dto.IndexInfoListXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TravelRaiderTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.AppUtils;
import com.belvenix.mgk.util.LocalCacheFile;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.ToastUtil;
import com.belvenix.mgk.util.XmlUtil;

import java.io.Serializable;

public class TravelNotesFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private ListView mListView;
    private TravelRaiderTask mTravelRaiderTask;
    public IndexInfoListXML mIndexInfoListXML;
    private Bitmap bitmap;
    private LinearLayout llbackground;
    private TravelsRaidersAdapter adapter;
    /**
     * Placeholder shown in place of the list by failure() and hidden again by success().
     */
    private View network;// 网络状況
    private TextView tv_network;
    /**
     * False after an offline check or a non-OK result, which makes the placeholder show the
     * network message and lets a tap retry. True after an OK result, where an empty list shows the
     * no-data text and a tap does nothing.
     */
    private boolean networkYesNo = true;
    @Override
    protected int initArgs(Bundle bundle) {
        return 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel_notes,container,false);
        return view;
    }

    @Override
    protected int initView(Bundle bundle) {
        network = mView.findViewById(R.id.network);
        tv_network = (TextView) mView.findViewById(R.id.tv_network);
        tv_network.setOnClickListener(onClickListener);
        llbackground = (LinearLayout)mView.findViewById(R.id.llbackground);
        bitmap = LocalCacheFile.display(getActivity(), R.drawable.bg_home);
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            llbackground.setBackgroundDrawable(drawable);
        }
        return 1;
    }

    @Override
    protected int initData() {
        // The list view is looked up before the request, because the offline path calls failure()
        // at once and failure() hides mListView.
        mListView = (ListView)mView.findViewById(R.id.travel_raider_list);
        mListView.setOnItemClickListener(this);
        getTravelRaidersData("strategy.htm");
        return 1;
    }


    private void getTravelRaidersData(String method){
        // When isOffline returns true, nothing is sent and the offline message is shown
        // immediately.
        if(AppUtils.isOffline(getActivity())){
            networkYesNo = false;
            failure();
        }else if(mTravelRaiderTask == null || mTravelRaiderTask.getStatus() != AsyncTask.Status.RUNNING) {
            RequestXML httpRequestDto = new RequestXML();
            // The body is empty, so getMD5Sign signs only the partner string, time and key.
            httpRequestDto.setDataInfo("");
            httpRequestDto.setSignType("md5");
            httpRequestDto.setTransTime(XmlUtil.getdate());
            httpRequestDto.setPartner("YOUR_PARTNER_ID");
            httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
            mTravelRaiderTask = new TravelRaiderTask(this, httpRequestDto,method);
            mTravelRaiderTask.setListener(mTravelRaiderTaskListener);

            TaskParams tp = new TaskParams();
            mTravelRaiderTask.execute(tp);
        }
    }

    //网络请求失败时的图片
    private void failure() {
        if (networkYesNo == true) {
            tv_network.setText("没有任何数据哦");
            Drawable img = getResources().getDrawable(R.drawable.wushuj);
            // setCompoundDrawables draws a drawable with its existing bounds, so they are set to
            // the image's minimum size first.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tv_network.setCompoundDrawables(null, img, null, null);
        } else {
            tv_network.setText("找不到网络哦，请点击刷新");
            Drawable img = getResources().getDrawable(R.drawable.wuwangl);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tv_network.setCompoundDrawables(null, img, null, null);
        }
        mListView.setVisibility(View.GONE);
        network.setVisibility(View.VISIBLE);
    }

    private void success() {
        mListView.setVisibility(View.VISIBLE);
        network.setVisibility(View.GONE);
    }

    public TaskListener mTravelRaiderTaskListener = new TaskAdapter() {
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
            if (!isAdded()) {
                return;
            }
            if (result == TaskResult.OK) {
                // An OK result marks the network as reachable even if the list turns out empty, so
                // the placeholder shows the no-data text and does not retry on tap.
                networkYesNo = true;
                mIndexInfoListXML = mTravelRaiderTask.getIndexInfoListXML();
                // A null or empty list is treated as a failure. The server message is shown when
                // it is non-empty, otherwise a generic reload prompt.
                if (mIndexInfoListXML.getStrategyXMLs()==null||mIndexInfoListXML.getStrategyXMLs().size() == 0 ) {
                    if (mTravelRaiderTask.getMsg() != null&&mTravelRaiderTask.getMsg().length() != 0) {
                        ToastUtil.showShortToast(getActivity(),"提示: "+mTravelRaiderTask.getMsg());
                    } else {
                        ToastUtil.showShortToast(getActivity(),"提示: 加载失败请刷新");
                    }
                    failure();
                } else {
                    success();
                    // A fresh adapter is built from the new result on every successful load.
                    adapter = new TravelsRaidersAdapter(getActivity(),mIndexInfoListXML);
                    mListView.setAdapter(adapter);
                }
            } else {
                // Any non-OK result is handled like a network problem, so the placeholder offers a
                // tap to retry.
                networkYesNo = false;
                if (mTravelRaiderTask.getMsg() != null && mTravelRaiderTask.getMsg().length() != 0) {
                    ToastUtil.showShortToast(getActivity(),"提示: "+mTravelRaiderTask.getMsg());
                } else {
                    ToastUtil.showShortToast(getActivity(),"提示: 加载失败,请刷新");
                }
                failure();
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

    /**
     * MD5 over the partner string, transTime and the key string resource. It matches the empty
     * dataInfo sent by getTravelRaidersData.
     */
    public String getMD5Sign(String transTime) {
        String sign = MD5Util.getMD5("YOUR_PARTNER_ID"
                + transTime + getResources().getString(R.string.key));
        return sign;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_network:
                    // Retries only when the last outcome was offline or a failed request, as set
                    // by the offline check or a non-OK result.
                    if(networkYesNo != true){
                        getTravelRaidersData("strategy.htm");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), TravelsRaidersDetailActivity.class);
        // The position indexes the same getStrategyXMLs list the adapter was built from. The cast
        // to Serializable selects the putExtra overload that takes a Serializable.
        intent.putExtra("data", (Serializable) mIndexInfoListXML.getStrategyXMLs().get(position));
        startActivity(intent);
    }
}
