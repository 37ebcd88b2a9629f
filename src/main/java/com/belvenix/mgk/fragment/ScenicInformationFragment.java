/*
 * Loads a list of news items over the network and shows it in a ListView, or shows a placeholder
 * view in its place when the load fails or returns nothing. initData calls getInformationListData,
 * which checks connectivity, builds a signed RequestXML and runs an InformationListTask with
 * mInformationListTaskListener attached. That listener's onPostExecute reads the parsed list from
 * the task and then either fills the list through InformationListAdapter or calls failure.
 * networkYesNo is shared by the offline check, the listener and the tap-to-retry handler. failure
 * and success use views that only initView looks up, so initView has to have run before any load
 * finishes.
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
import com.belvenix.mgk.activity.InformationDetailActivity;
import com.belvenix.mgk.adapter.InformationListAdapter;
import com.belvenix.mgk.dto.IndexInfoListXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.InformationListTask;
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

/**
 * Registers itself in initView as the ListView's item click listener, so taps arrive in
 * onItemClick.
 */
public class ScenicInformationFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Assigned only on an OK result. The adapter is built from this same object, so row positions
     * in onItemClick index into its news list.
     */
    public IndexInfoListXML mIndexInfoListXML;

    /**
     * The latest task. It is kept so a new load is skipped while one is RUNNING, and onPostExecute
     * reads the result and message from this field rather than from its genericTask argument.
     */
    private InformationListTask mInformationListTask;
    private ListView mListView;

    private TextView tv_network;
    /**
     * The placeholder container. It is shown in place of the list by failure and hidden again by
     * success.
     */
    private View network;
    /**
     * Starts true and stays true after an OK reply. It becomes false after a true isOffline result
     * or a non-OK task result. It picks the placeholder text and decides whether a tap on
     * tv_network retries.
     */
    private boolean networkYesNo = true;
    private LinearLayout llbackground;

    @Override
    protected int initArgs(Bundle bundle) {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_scenic_information, container, false);
    }

    private Bitmap bitmap;

    @Override
    protected int initView(Bundle bundle) {
        mListView = (ListView) mView.findViewById(R.id.listview_information);
        mListView.setOnItemClickListener(this);
        network = mView.findViewById(R.id.network);
        tv_network = (TextView) mView.findViewById(R.id.tv_network);
        tv_network.setOnClickListener(onClickListener);
        llbackground = (LinearLayout) mView.findViewById(R.id.llbackground);
        /**
         * 得到本地图片
         */
        LocalCacheFile localCacheFile = new LocalCacheFile();
        // If display returns null, the layout keeps its own background.
        bitmap = localCacheFile.display(getActivity(), R.drawable.bg_home);
        if (bitmap!=null){
            Drawable drawable = new BitmapDrawable(bitmap);
            llbackground.setBackgroundDrawable(drawable);
        }
        return 1;
    }

    @Override
    protected int initData() {

        // The same method string is used by the retry click handler, so both must change together
        // for a retry to hit the same endpoint.
        getInformationListData("newsInfo.htm");
        return 1;
    }

    public void getInformationListData(String Method) {
        // A true result from isOffline is handled as the offline case. No request is sent, and the
        // placeholder shows the tap-to-refresh message.
        if (AppUtils.isOffline(getActivity())) {
            networkYesNo = false;
            failure();
        } else {
            // A call made while a task is RUNNING does nothing, so repeated taps cannot start
            // parallel requests. A finished task is replaced by a new instance, because an
            // AsyncTask can only be executed once.
            if (mInformationListTask == null || mInformationListTask.getStatus() != AsyncTask.Status.RUNNING) {
                RequestXML httpRequestDto = new RequestXML();
                // The request carries no payload. Only the signing fields are filled.
                httpRequestDto.setDataInfo("");
                httpRequestDto.setSignType("md5");
                // The time is stored once and read back for signing, so the signature covers
                // exactly the transTime value that is sent.
                httpRequestDto.setTransTime(XmlUtil.getdate());
                httpRequestDto.setPartner("YOUR_PARTNER_ID");
                String sign = getMD5Sign(httpRequestDto.getTransTime());
                httpRequestDto.setSign(sign);
                mInformationListTask = new InformationListTask(getActivity(), httpRequestDto, Method);
                // The listener is attached before execute, so it is in place when the task starts.
                mInformationListTask.setListener(mInformationListTaskListener);
                TaskParams tp = new TaskParams();
                mInformationListTask.execute(tp);
            }
        }
    }

    /**
     * Retries only when networkYesNo is false. In the "no data" state, where the last reply was OK
     * but empty, a tap does nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_network:
                    if (!networkYesNo) {
                        getInformationListData("newsInfo.htm");
                    }
                    break;
            }
        }
    };


    public TaskListener mInformationListTaskListener = new TaskAdapter() {

        public String getName() {
            return super.getName();
        }

        public void onPreExecute(GenericTask genericTask) {
            // This showDialog is paired with the single disDialog at the end of onPostExecute,
            // which every branch reaches while the page is shown (a page left earlier closes it
            // in onDestroyView).
            showDialog();
            super.onPreExecute(genericTask);
        }

        public void onPostExecute(GenericTask genericTask, TaskResult taskResult) {
            super.onPostExecute(genericTask, taskResult);
            // Returns before anything touches views, getActivity or getResources, which need the
            // fragment to still be attached.
            if (!isAdded()) {
                return;
            }
            if (taskResult == TaskResult.OK) {
                // Set even when the list turns out empty, so an empty OK reply shows the "no data"
                // placeholder rather than the tap-to-refresh one.
                networkYesNo = true;
                mIndexInfoListXML = mInformationListTask.getIndexInfoListXML();
                // A null list and an empty list are both treated as failure. The toast shows the
                // task's message if it is non-empty, and a default text otherwise.
                if (mIndexInfoListXML.getNewsInfoXMLs() == null || mIndexInfoListXML.getNewsInfoXMLs().size() == 0) {
                    if (mInformationListTask.getMsg() == null || mInformationListTask.getMsg().length() == 0) {
                        ToastUtil.showShortToast(getActivity(), "提示: 加载失败请刷新");
                    } else {
                        ToastUtil.showShortToast(getActivity(), "提示: " + mInformationListTask.getMsg());
                    }
                    failure();
                } else {
                    success();
                    // Each successful load installs a new adapter, replacing any earlier one.
                    InformationListAdapter informationListAdapter = new InformationListAdapter(mIndexInfoListXML, getActivity());
                    mListView.setAdapter(informationListAdapter);
                }

            } else {
                // Any non-OK result switches failure to the tap-to-refresh text and icon, and
                // enables retry on tap.
                networkYesNo = false;
                if (mInformationListTask.getMsg() == null || mInformationListTask.getMsg().length() == 0) {
                    ToastUtil.showShortToast(getActivity(), "提示: 加载失败,请刷新");
                } else {
                    ToastUtil.showShortToast(getActivity(), "提示: " + mInformationListTask.getMsg());
                }
                failure();
            }
            disDialog();
        }

        public void onProgressUpdate(GenericTask task, Object param) {
            super.onProgressUpdate(task, param);
        }

        public void onCancelled(GenericTask task) {
            super.onCancelled(task);
        }
    };


    /**
     * MD5 of the partner id, then transTime, then R.string.key, joined with no separator. The
     * partner string matches the one set on the request.
     */
    public String getMD5Sign(String transTime) {
        String differentCode = "YOUR_PARTNER_ID";
        String sign = MD5Util.getMD5(differentCode + transTime + getResources().getString(R.string.key));
        return sign;
    }

    /**
     * Picks the placeholder by networkYesNo: true gives the "no data" text with wushuj, false
     * gives the network text with wuwangl.
     */
    private void failure() {
        if (networkYesNo) {
            tv_network.setText("没有任何数据哦");
            Drawable dbNetwork = getResources().getDrawable(R.drawable.wushuj);
            // setCompoundDrawables draws a drawable at its current bounds, so without setBounds
            // the icon would have no size and would not appear.
            dbNetwork.setBounds(0, 0, dbNetwork.getMinimumWidth(),
                    dbNetwork.getMinimumHeight());
            tv_network.setCompoundDrawables(null, dbNetwork, null, null);
        } else {
            tv_network.setText("找不到网络哦，请点击刷新");
            Drawable dbNetwork = getResources().getDrawable(R.drawable.wuwangl);
            dbNetwork.setBounds(0, 0, dbNetwork.getMinimumWidth(),
                    dbNetwork.getMinimumHeight());
            tv_network.setCompoundDrawables(null, dbNetwork, null, null);
        }
        mListView.setVisibility(View.GONE);
        network.setVisibility(View.VISIBLE);
    }

    private void success() {
        mListView.setVisibility(View.VISIBLE);
        network.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
        // Position i indexes getNewsInfoXMLs directly, so adapter rows must map one-to-one, in
        // order, onto that list. The cast is needed because putExtra is given a Serializable, so
        // each element must implement Serializable or the cast throws ClassCastException.
        intent.putExtra("data", (Serializable) mIndexInfoListXML.getNewsInfoXMLs().get(i));
        startActivity(intent);
    }
}
