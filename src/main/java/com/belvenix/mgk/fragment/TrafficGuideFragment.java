/*
 * Shows five transport entries, and tapping one builds a signed XML request and hands it to
 * StaticInfoXMLTask. The tap handler records a type code in a field, and getData serializes a
 * StaticInfoXML body with the shared static XStream. getMD5Sign then re-serializes that same
 * object, so it depends on getData having set xstream and mStaticInfoXML first. When the task
 * succeeds, the task listener opens TrafficNumberCenterActivity with the parsed list and a title
 * chosen from the stored type. On failure it shows the task's message as a toast.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvenix.mgk.BaseFragment;
import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.TrafficNumberCenterActivity;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.StaticInfoListXML;
import com.belvenix.mgk.dto.StaticInfoXML;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.StaticInfoXMLTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.LocalCacheFile;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.XmlUtil;
import com.thoughtworks.xstream.XStream;

public class TrafficGuideFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mLayout;
    private LinearLayout linearTrafficAirport;
    private LinearLayout linearTrafficRailwayStation;
    private LinearLayout linearTrafficPassengerStation;
    private LinearLayout linearTrafficDistence;
    private LinearLayout linearTrafficCenter;
    private StaticInfoXMLTask mStaticInfoXMLTask;
    /**
     * Written by onClick just before each request and read back in onPostExecute to pick the
     * screen title; the initial 0 matches no title case.
     */
    private int type = 0;
    private Bitmap bitmap;
    /**
     * Rebuilt on every getData call and reused by getMD5Sign, so the signature is computed from
     * the same serialization as the request body.
     */
    private static XStream xstream = null;
    public StaticInfoListXML mStaticInfoList;
    /**
     * Request body object: its XML is both sent as dataInfo and hashed again by getMD5Sign.
     */
    private StaticInfoXML mStaticInfoXML;// 打包数据对像

    @Override
    protected int initArgs(Bundle bundle) {
        return 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_traffic_guide, container, false);

        return view;
    }

    @Override
    protected int initView(Bundle bundle) {
        linearTrafficAirport = (LinearLayout) mView.findViewById(R.id.linear_traffic_airport);
        linearTrafficRailwayStation = (LinearLayout) mView.findViewById(R.id.linear_traffic_railway_station);
        linearTrafficPassengerStation = (LinearLayout) mView.findViewById(R.id.linear_traffic_passenger_station);
        linearTrafficDistence = (LinearLayout) mView.findViewById(R.id.linear_traffic_distence);
        linearTrafficCenter = (LinearLayout) mView.findViewById(R.id.linear_traffic_center);
        mLayout = (LinearLayout) mView.findViewById(R.id.linear_root);
        linearTrafficAirport.setOnClickListener(this);
        linearTrafficRailwayStation.setOnClickListener(this);
        linearTrafficPassengerStation.setOnClickListener(this);
        linearTrafficDistence.setOnClickListener(this);
        linearTrafficCenter.setOnClickListener(this);
        return 1;
    }

    @Override
    protected int initData() {
        // When LocalCacheFile returns null, the root layout keeps its layout-defined background.
        bitmap = LocalCacheFile.display(getActivity(), R.drawable.bg_home);
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            mLayout.setBackgroundDrawable(drawable);
        }
        return 1;
    }

    @Override
    public void onClick(View v) {
        // Each case stores a type and then calls getData with a class code and an endpoint name.
        // The distance and center entries send an empty class code.
        switch (v.getId()) {
            case R.id.linear_traffic_airport:
                type = 2;
                getData("002006", "staticHb.htm");
                break;
            case R.id.linear_traffic_railway_station:
                type = 3;
                getData("002007", "staticLc.htm");
                break;
            case R.id.linear_traffic_passenger_station:
                type = 1;
                getData("002005", "staticJt.htm");
                break;
            case R.id.linear_traffic_distence:
                type = 4;
                getData("", "distance.htm");
                break;
            case R.id.linear_traffic_center:
                type = 5;
                getData("", "travelTo.htm");
                break;
        }
    }

    /**
     * 获取数据
     *
     * @param classCode
     */
    protected void getData(String classCode, String method) {
        // A tap while the previous task is still RUNNING starts no new request.
        if (mStaticInfoXMLTask == null
                || mStaticInfoXMLTask.getStatus() != AsyncTask.Status.RUNNING) {
            RequestXML httpRequestDto = new RequestXML();
            xstream = new XStream();
            mStaticInfoXML = new StaticInfoXML();
            mStaticInfoXML.setClassCode(classCode);
            xstream.processAnnotations(StaticInfoXML.class);
            // dataInfo is the XML header followed by the serialized StaticInfoXML, which carries
            // only the class code.
            httpRequestDto.setDataInfo(XmlUtil.XMLHEADER + xstream.toXML(mStaticInfoXML));
            httpRequestDto.setSignType("md5");
            httpRequestDto.setTransTime(XmlUtil.getdate());
            httpRequestDto.setPartner("YOUR_PARTNER_ID");
            // This must come after transTime is set and after xstream and mStaticInfoXML are
            // assigned above, because getMD5Sign reads all three.
            httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
            mStaticInfoXMLTask = new StaticInfoXMLTask(getActivity(), httpRequestDto, method);
            mStaticInfoXMLTask.setListener(mStaticInfoXMLTaskListener);

            TaskParams tp = new TaskParams();
            // The listener's onPreExecute shows the progress dialog before the request runs.
            mStaticInfoXMLTask.execute(tp);
        }
    }

    public TaskListener mStaticInfoXMLTaskListener = new TaskAdapter() {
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
            // A fragment that is no longer attached cannot use getActivity, so the result is
            // dropped.
            if (!isAdded()) {
                return;
            }
            if (result == TaskResult.OK) {
                mStaticInfoList = mStaticInfoXMLTask.getStaticInfoListXML();
                Intent toTrafficNumberCenterActivity = new Intent(getActivity(), TrafficNumberCenterActivity.class);
                toTrafficNumberCenterActivity.putExtra("transportationData", mStaticInfoList);
                // The title comes from the type stored at tap time, for example a tap on the
                // airport entry sets 2 and gives the flights title.
                switch (type) {
                    case 1:
                        toTrafficNumberCenterActivity.putExtra("name", "客运站");
                        break;
                    case 2:
                        toTrafficNumberCenterActivity.putExtra("name", "航班");
                        break;
                    case 3:
                        toTrafficNumberCenterActivity.putExtra("name", "列车班次");
                        break;
                    case 4:
                        toTrafficNumberCenterActivity.putExtra("name", "敦煌各景点距离参考");
                        break;
                    case 5:
                        toTrafficNumberCenterActivity.putExtra("name", "莫高窟数字展示中心");
                        break;
                }
                startActivity(toTrafficNumberCenterActivity);
            } else {
                // On any result other than OK, the task's own message is shown as a long toast and
                // no activity is opened.
                Toast.makeText(getActivity(), mStaticInfoXMLTask.msg(), Toast.LENGTH_LONG)
                        .show();
            }
            // Reached on both the success and the failure branch, so the dialog opened in
            // onPreExecute is closed either way.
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
     * Returns the MD5 of the partner string, transTime, the XML header, the serialized request
     * body and the key string resource, concatenated in that order. It needs xstream and
     * mStaticInfoXML already set by getData, otherwise they are null here.
     */
    public String getMD5Sign(String transTime) {
        xstream.processAnnotations(StaticInfoXML.class);
        String sign = MD5Util.getMD5("YOUR_PARTNER_ID"
                + transTime
                + XmlUtil.XMLHEADER
                + xstream.toXML(mStaticInfoXML)
                + getResources().getString(R.string.key));
        return sign;
    }
}
