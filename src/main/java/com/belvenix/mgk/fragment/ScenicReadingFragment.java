/*
 * Loads a reading list over the network and shows each entry as an expandable group whose single
 * child holds that entry's details, with a placeholder shown in place of the list on failure or
 * empty data. The load starts at the end of initView, once the views it uses have been found.
 * getScenicReadingData checks connectivity, builds a signed RequestXML and runs a
 * ScenicReadingFragmentTask. Its listener's onPostExecute either passes the static info list to
 * initializeData or calls failure. networkYesNo links the offline check, the listener and the
 * tap-to-retry handler. xstream, assigned in getScenicReadingData, is then read by getMD5Sign.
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mgk.BaseFragment;
import com.belvenix.mgk.R;
import com.belvenix.mgk.adapter.MyExpandableListViewAdapter;
import com.belvenix.mgk.dto.ConsumerXML;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.ScenicExpandableChildern;
import com.belvenix.mgk.dto.ScenicExpandableGroup;
import com.belvenix.mgk.dto.ScenicReadingInfos;
import com.belvenix.mgk.dto.StaticInfoXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.ScenicReadingFragmentTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.AppUtils;
import com.belvenix.mgk.util.LocalCacheFile;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.ToastUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.List;

public class ScenicReadingFragment extends BaseFragment {

    private ExpandableListView expList;
    private ScenicReadingFragmentTask mScenicReadingFragmentTask;
    /**
     * Holds the parsed reply from the last OK result, read from the task in onPostExecute.
     */
    private ScenicReadingInfos mScenicReadingInfo;
    private List<ScenicExpandableGroup> groupList;
    private List<List<ScenicExpandableChildern>> childernList;
    /**
     * Rebuilt on each successful load. The group-expand listener reads its group count, so it must
     * be assigned before that listener can fire.
     */
    private MyExpandableListViewAdapter adapter;
    /**
     * A new instance is created for each request that is actually sent.
     */
    public XStream xstream;
    private View network;
    private TextView tv_network;
    /**
     * Starts true and stays true after an OK reply. It becomes false after a true isOffline result
     * or a non-OK result. It picks the placeholder text and whether a tap on tv_network retries.
     */
    private boolean networkYesNo = true;
    private LinearLayout llbackground;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scenic_reading, container, false);
    }

    private Bitmap bitmap;

    @Override
    protected int initView(Bundle bundle) {
        expList = (ExpandableListView) mView.findViewById(R.id.list);
        network = mView.findViewById(R.id.network);
        tv_network = (TextView) mView.findViewById(R.id.tv_network);
        llbackground = (LinearLayout) mView.findViewById(R.id.llbackground);

        // The click handler is attached before the load starts, so an immediate offline failure
        // already leaves the retry tap working.
        tv_network.setOnClickListener(onClickListener);
        /**
         * 得到本地图片
         */
        LocalCacheFile localCacheFile = new LocalCacheFile();
        bitmap = localCacheFile.display(getActivity(), R.drawable.bg_home);
        if (bitmap!=null){
            Drawable drawable = new BitmapDrawable(bitmap);
            llbackground.setBackgroundDrawable(drawable);
        }

        // The load is started here rather than in initData, which does nothing. That way expList,
        // network and tv_network are all found before failure or success can use them.
        getScenicReadingData("read.htm");
        return 1;
    }

    @Override
    protected int initData() {
        return 1;
    }

    @Override protected int initArgs(Bundle bundle) {
        return 1;
    }

    public void getScenicReadingData(String Method) {
        // A true result from isOffline is handled as the offline case. No request is sent, and the
        // placeholder shows the tap-to-refresh message.
        if (AppUtils.isOffline(getActivity())) {
            networkYesNo = false;
            failure();
        } else {
            // Skips the request while a task is RUNNING. A finished task is replaced by a new one,
            // because an AsyncTask can only execute once.
            if (mScenicReadingFragmentTask == null
                    || mScenicReadingFragmentTask.getStatus() != AsyncTask.Status.RUNNING) {
                RequestXML httpRequestDto = new RequestXML();
                // This has to come before getMD5Sign below, which calls processAnnotations on
                // xstream. If these lines moved after the signing call, the first load would throw
                // NullPointerException.
                xstream = new XStream();
                xstream.processAnnotations(ConsumerXML.class);
                httpRequestDto.setDataInfo("");
                httpRequestDto.setSignType("md5");
                // The time is stored once and read back for signing, so the signature matches the
                // transTime that is sent.
                httpRequestDto.setTransTime(XmlUtil.getdate());
                httpRequestDto.setPartner("YOUR_PARTNER_ID");
                String sign = getMD5Sign(httpRequestDto.getTransTime());
                httpRequestDto.setSign(sign);
                mScenicReadingFragmentTask = new ScenicReadingFragmentTask(getActivity(), httpRequestDto,
                        Method);
                // The listener is attached before execute, so it is in place when the task starts.
                mScenicReadingFragmentTask.setListener(mScenicReadingFragmentTaskListener);
                TaskParams tp = new TaskParams();
                mScenicReadingFragmentTask.execute(tp);
            }
        }
    }

    /**
     * Only a tap on tv_network while networkYesNo is false retries. Taps in the "no data" state
     * and clicks from other ids are ignored.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View viewid) {
            switch (viewid.getId()) {
                case R.id.tv_network:
                    if (!networkYesNo) {
                        getScenicReadingData("read.htm");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public TaskListener mScenicReadingFragmentTaskListener = new TaskAdapter() {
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
            // Returns before anything touches views or resources, which need the fragment to still
            // be attached.
            if (!isAdded()) {
                return;
            }
            if (taskResult == TaskResult.OK) {
                // Set even for an empty reply, so that case shows the "no data" placeholder and a
                // tap does not retry.
                networkYesNo = true;
                mScenicReadingInfo = mScenicReadingFragmentTask
                        .getmScenicReadingInfo();
                List<StaticInfoXML> static_ = mScenicReadingInfo.getStaticInfoList();
                // A null list and an empty list both count as failure. The toast prefers the
                // task's non-empty message over the default text.
                if (static_ == null || static_.size() == 0) {
                    if (mScenicReadingFragmentTask.getMsg() == null
                            || mScenicReadingFragmentTask.getMsg().length() == 0) {
                        ToastUtil.showShortToast(getActivity(), "提示: 加载失败请刷新");
                    } else {
                        ToastUtil.showShortToast(getActivity(), "提示: " + mScenicReadingFragmentTask.getMsg());
                    }
                    failure();
                } else {
                    success();
                    initializeData(mScenicReadingInfo.getStaticInfoList());
                }
            } else {
                networkYesNo = false;
                if (mScenicReadingFragmentTask.getMsg() == null
                        || mScenicReadingFragmentTask.getMsg().length() == 0) {
                    ToastUtil.showShortToast(getActivity(), "提示: 加载失败请刷新");
                } else {
                    ToastUtil.showShortToast(getActivity(), "提示: " + mScenicReadingFragmentTask.getMsg());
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
     * Builds two parallel lists from one input list. For each entry at index i, a group holding
     * only parkName is added, plus a one-element child list holding content, createTime, classCode
     * and id. For example, three entries give three groups, each with exactly one child, and group
     * i and child list i come from the same entry. An empty input gives an adapter with no groups.
     */
    private void initializeData(List<StaticInfoXML> staticInfoList) {
        // 初始化组元素
        List<StaticInfoXML> groupList = new ArrayList<StaticInfoXML>();
        // 初始化子元素
        List<List<StaticInfoXML>> childernList = new ArrayList<List<StaticInfoXML>>();
        for (int i = 0; i < staticInfoList.size(); i++) {
            // Fresh StaticInfoXML objects are filled with copied fields, so the adapter never
            // holds the task's own entries.
            StaticInfoXML group = new StaticInfoXML();
            group.setParkName(staticInfoList.get(i).getParkName());
            groupList.add(group);
            List<StaticInfoXML> cList = new ArrayList<StaticInfoXML>();
            StaticInfoXML childern = new StaticInfoXML();
            childern.setContent(staticInfoList.get(i).getContent());
            childern.setCreateTime(staticInfoList.get(i).getCreateTime());
            childern.setClassCode(staticInfoList.get(i).getClassCode());
            childern.setId(staticInfoList.get(i).getId());
            cList.add(childern);
            childernList.add(cList);
        }
        // Each call replaces the adapter and sets the expand listener again, so a reload resets
        // which group is open.
        adapter = new MyExpandableListViewAdapter(getActivity(),groupList, childernList);
        expList.setGroupIndicator(null); // 去掉ExpandableListView的左边箭头
        expList.setAdapter(adapter);
        expList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Accordion behaviour: expanding one group collapses every other, so at most one
                // group is open. For example, with group 2 open, expanding group 0 collapses
                // groups 1 and 2. Collapsing a group that is already closed has no effect.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expList.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Chooses the placeholder by networkYesNo: true gives the "no data" text with wushuj, false
     * gives the network text with wuwangl. Both drawables get bounds from their minimum size,
     * because setCompoundDrawables draws a drawable at its current bounds.
     */
    private void failure() {
        if (networkYesNo) {
            tv_network.setText("没有任何数据哦");
            Drawable dbNetwork = getResources().getDrawable(R.drawable.wushuj);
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
        // Shows the placeholder and hides the expandable list, the reverse of success.
        network.setVisibility(View.VISIBLE);
        expList.setVisibility(View.GONE);
    }

    private void success() {
        network.setVisibility(View.GONE);
        expList.setVisibility(View.VISIBLE);
    }

    /**
     * MD5 of the partner id, then transTime, then R.string.key, joined with no separator. In this
     * class only getScenicReadingData assigns xstream, so calling this before that method has run
     * throws NullPointerException.
     */
    public String getMD5Sign(String transTime) {
        xstream.processAnnotations(ConsumerXML.class);
        String differentCode = "YOUR_PARTNER_ID";
        String sign = MD5Util.getMD5(differentCode + transTime + getResources().getString(R.string.key));
        return sign;
    }

}
