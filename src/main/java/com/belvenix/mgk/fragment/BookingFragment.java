/*
 * Drives a booking search screen: the user picks a date, a language and a head count, then the
 * fragment asks a server for matching sessions and opens SearchScreeningsActivity with the
 * results. Tapping the date row first requests the account's booking window through
 * ConsumerCycleTask, stores the allowed days and maximum count in the "DaysAndNums" preferences
 * and opens a date wheel bounded by that window; the search button later reads that stored maximum
 * to validate the count. Both requests are built the same way: an XStream-serialized body after
 * the XML header, a transaction time, and an MD5 signature over partner, time, body and a key
 * resource. The static xstream field and the task fields carry state from request building to
 * signing and from each task to its listener.
 */
package com.belvenix.mgk.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mgk.BaseFragment;
import com.belvenix.mgk.R;
import com.belvenix.mgk.activity.SearchScreeningsActivity;
import com.belvenix.mgk.dto.CinemaSessionList;
import com.belvenix.mgk.dto.CinemaSessionXML;
import com.belvenix.mgk.dto.Consumer;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.popwindow.ActionItem;
import com.belvenix.mgk.popwindow.QuickAction;
import com.belvenix.mgk.task.CinemaShowTask;
import com.belvenix.mgk.task.ConsumerCycleTask;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.util.CalendarUtil;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.LocalCacheFile;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.wheel.SelectDate;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 预约fragment
 */
public class BookingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shows the chosen language name; the numeric code sent to the server is kept separately in
     * str_yuzhong.
     */
    private TextView yuzhong;
    /**
     * Date text written by the SelectDate wheel and sent as-is as the session day.
     */
    private TextView yuyueriqi;
    private EditText ed;
    private LinearLayout bookTimeLayout;
    private LinearLayout bookLanglageLayout;
    private LinearLayout bookNumberLayout;
    private LinearLayout mLayout;
    private Button sousuo;
    private SharedPreferences share;
    /**
     * Latest session list from CinemaShowTask, handed on to the results screen.
     */
    CinemaSessionList mRespones2;
    private Calendar mCalPlayTime;
    private SelectDate mSelectDate;

    @Override
    protected int initArgs(Bundle bundle) {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_booking, container ,false);
    }

    @Override
    protected int initView(Bundle bundle) {
        yuzhong = (TextView) mView.findViewById(R.id.yuyueyuzhong);
        yuyueriqi = (TextView) mView.findViewById(R.id.yuyueriqi);
        ed = (EditText) mView.findViewById(R.id.yuyuerenshu);
        sousuo = (Button) mView.findViewById(R.id.sousuo);
        bookTimeLayout = (LinearLayout) mView.findViewById(R.id.linear_book_time);
        bookLanglageLayout = (LinearLayout) mView.findViewById(R.id.linear_book_langlage);
        bookNumberLayout = (LinearLayout) mView.findViewById(R.id.linear_book_number);
        mLayout = (LinearLayout) mView.findViewById(R.id.root);
        bookNumberLayout.setOnClickListener(this);
        bookLanglageLayout.setOnClickListener(this);
        bookTimeLayout.setOnClickListener(this);
        // List order defines the language codes: position pos becomes code pos + 1 in onItemClick,
        // so reordering entries changes what the server receives.
        countrys = new ArrayList<String>();
        countrys.add("汉语");
        countrys.add("英语");
        countrys.add("日语");
        countrys.add("韩语");
        countrys.add("法语");
        countrys.add("德语");
        return 1;
    }

    @Override
    protected int initData() {
        // Background image comes from LocalCacheFile and is applied only when a bitmap is
        // returned.
        bitmap = LocalCacheFile.display(getActivity(), R.drawable.bg_home);
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            mLayout.setBackgroundDrawable(drawable);
        }
        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferences are reopened on every click so the latest "Nums" written by the
                // consumer-cycle listener is used.
                share = getActivity().getSharedPreferences("DaysAndNums", Context.MODE_APPEND);
                if (StringUtil.isBlank(XmlUtil.getAccIdString(getActivity()))) {
                    DialogUtil.ShowWarnDialog(getActivity(), "请先登录", false);
                } else {
                    if (StringUtil.isBlank(yuyueriqi.getText().toString().trim())) {
                        DialogUtil.ShowWarnDialog(getActivity(), "预约日期不能为空！", false);
                    } else if (StringUtil.isBlank(yuzhong.getText().toString().trim())) {
                        DialogUtil.ShowWarnDialog(getActivity(), "语种不能为空！", false);
                    } else if (StringUtil.isBlank(ed.getText().toString().trim())) {
                        DialogUtil.ShowWarnDialog(getActivity(), "预约人数不能为空！", false);
                    } else if (Integer.parseInt(ed.getText().toString().trim()) == 0) {
                        DialogUtil.ShowWarnDialog(getActivity(), "预约人数不能为0", false);
                    } else if (share.getInt("Nums",0) != 0 && (Integer.parseInt(ed.getText().toString().trim()) > share.getInt("Nums",0) || Integer.parseInt(ed.getText().toString().trim()) <= 0)) {
                        DialogUtil.ShowWarnDialog(getActivity(), "预约人数不能大于" + share.getInt("Nums",0), false);
                    } else {
                        // User info is checked before agent info; if neither holds an account id,
                        // nothing is sent even though the login check passed.
                        if (!StringUtil.isBlank(UserPerformanceUtil.getUserInfo(getActivity()).getAccountId())) {
                            getCinemaShow(ed.getText().toString().trim(), yuyueriqi.getText().toString(), str_yuzhong, "customSessionShow.htm");
                        } else if (!StringUtil.isBlank(UserPerformanceUtil.getAgentUserInfo(getActivity()).getAccId())) {
                            getCinemaShow(ed.getText().toString().trim(), yuyueriqi.getText().toString(), str_yuzhong, "travelSessionShow.htm");
                        }
                    }

                }

            }
        });
        initPickDate();
        return 1;
    }
    //创建工具类对象
    private static XStream xstream = null;
    private ConsumerCycleTask mConsumerCycleTask;

    public void getConsumerCycle(String Method, Integer acctype) {
        // A new request starts only when no earlier task is still RUNNING; a finished task object
        // is simply replaced.
        if (mConsumerCycleTask == null || mConsumerCycleTask.getStatus() != AsyncTask.Status.RUNNING) {
            RequestXML httpRequestDto = new RequestXML();
            xstream = new XStream();
            consumer = new Consumer();
            consumer.setAccType(acctype);
            xstream.processAnnotations(Consumer.class);
            // Body is the XML header plus the serialized Consumer, which carries only the account
            // type.
            httpRequestDto.setDataInfo(XmlUtil.XMLHEADER + xstream.toXML(consumer));
            // 签名类型为：MD5
            httpRequestDto.setSignType("md5");
            httpRequestDto.setTransTime(XmlUtil.getdate());
            httpRequestDto.setPartner("YOUR_PARTNER_ID");
            // The signature re-serializes consumer, so it must still match the text just placed in
            // dataInfo.
            httpRequestDto.setSign(getMD5Sign2(httpRequestDto.getTransTime()));

            // Method names the server endpoint; the listener later reads the result back from this
            // same field.
            mConsumerCycleTask = new ConsumerCycleTask(getActivity(), httpRequestDto, Method);
            mConsumerCycleTask.setListener(mConsumerCycleTaskListener);
            TaskParams tp = new TaskParams();
            mConsumerCycleTask.execute(tp);
        }

    }

    // 调用Listener
    public TaskListener mConsumerCycleTaskListener = new TaskAdapter() {

        @Override
        public String getName() {
            return super.getName();
        }

        @Override
        public void onPreExecute(GenericTask task) {
            // The progress dialog opened here is closed in both the success and failure branches
            // of onPostExecute.
            showDialog();
            super.onPreExecute(task);
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            super.onPostExecute(task, result);
            // The task can finish after the fragment is detached, when getActivity and the views
            // are no longer usable.
            if (!isAdded()) {
                return;
            }
            if (result == TaskResult.OK) {
                disDialog();
                consumer1 = mConsumerCycleTask.getConsumer();
                // Falls back to "7" when the server sends no days value; the value must parse as
                // an integer below.
                String days = "7";
                if (!StringUtil.isBlank(consumer1.getDays())) {
                    days = consumer1.getDays();
                }
                // Days is stored as a string and Nums as an int; the search button reads Nums back
                // with getInt.
                preferencesEditor("DaysAndNums").putString("Days",days).commit();
                preferencesEditor("DaysAndNums").putInt("Nums",consumer1.getNums()).commit();
                // The wheel's bounds come from getriqi(days) and getriqi(1), both parsed with
                // STR_FOMATER_DATA.
                mSelectDate = new SelectDate(getActivity(), CalendarUtil.getCalendar(CalendarUtil.getriqi(Integer.parseInt(days)), CalendarUtil.STR_FOMATER_DATA), CalendarUtil.getCalendar(CalendarUtil.getriqi(1), CalendarUtil.STR_FOMATER_DATA));
                mSelectDate.showAtLocation((View) mView.findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
                // Links the wheel to the date field so a confirmed choice is written into
                // yuyueriqi.
                mSelectDate.setTextView(yuyueriqi);

            } else {
                disDialog();// 关闭对话框
                // On failure the task's own message is shown to the user.
                DialogUtil.ShowWarnDialog(getActivity(), mConsumerCycleTask.getMsg(), false);

            }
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
     * Kept as fields because getMD5Sign serializes mCinemaSession again and the listener reads
     * results from mCinemaShowTask.
     */
    CinemaSessionXML mCinemaSession;
    CinemaShowTask mCinemaShowTask;
    // 计算请求签名
    public String getMD5Sign(String transTime) {
        // Signature input order is partner, transaction time, XML header with body, then the key
        // string resource; the body text must match dataInfo exactly.
        String sign = MD5Util.getMD5("YOUR_PARTNER_ID"
                + transTime + XmlUtil.XMLHEADER + xstream.toXML(mCinemaSession)
                + getResources().getString(R.string.key));
        return sign;
    }
    Consumer consumer;
    Consumer consumer1;
    /**
     * Same scheme as getMD5Sign, but over the Consumer built by getConsumerCycle.
     */
    public String getMD5Sign2(String transTime) {
        String sign = MD5Util.getMD5("YOUR_PARTNER_ID"
                + transTime + XmlUtil.XMLHEADER + xstream.toXML(consumer)
                + getResources().getString(R.string.key));
        return sign;
    }
    /**
     * amout is the trimmed count text, day the unmodified date text and language the numeric code
     * from the language popup.
     */
    public void getCinemaShow(String amout, String day, String language,String Method) {

        if (mCinemaShowTask == null || mCinemaShowTask.getStatus() != AsyncTask.Status.RUNNING) {
            RequestXML httpRequestDto = new RequestXML();
            xstream = new XStream();
            mCinemaSession = new CinemaSessionXML();
            mCinemaSession.setAmout(amout);
            mCinemaSession.setDay(day);
            mCinemaSession.setLanguageType(language);
            xstream.processAnnotations(CinemaSessionXML.class);
            // Annotations are processed before toXML so the element names follow the
            // CinemaSessionXML mapping.
            httpRequestDto.setDataInfo(XmlUtil.XMLHEADER + xstream.toXML(mCinemaSession));
            // 签名类型为：MD5
            httpRequestDto.setSignType("md5");
            httpRequestDto.setTransTime(XmlUtil.getdate());
            httpRequestDto.setPartner("YOUR_PARTNER_ID");
            httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));

            mCinemaShowTask = new CinemaShowTask(getActivity(), httpRequestDto,Method);
            mCinemaShowTask.setListener(mCinemaShowTaskListener);
            TaskParams tp = new TaskParams();
            mCinemaShowTask.execute(tp);
        }

    }

    /**
     * Null until a language is picked from the popup; then holds "1" to "6" matching the countrys
     * order.
     */
    String str_yuzhong;

    // 调用Listener
    public TaskListener mCinemaShowTaskListener = new TaskAdapter() {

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
                disDialog();
                mRespones2 = mCinemaShowTask.getCinemaSessionList();
                // An empty result list keeps the user on this screen with a warning instead of
                // opening the results screen.
                if(mRespones2.getCinemaSessionList().size() == 0){
                    DialogUtil.ShowWarnDialog(getActivity(), "暂无搜索到符合要求的场次", false);
                }else {
                    Intent it = new Intent(getActivity(), SearchScreeningsActivity.class);
                    // putExtra accepts the list only as Serializable or Parcelable, so
                    // CinemaSessionList must remain one of these.
                    it.putExtra("cinemasessionlist_key", mRespones2);
                    it.putExtra("riqi_key", yuyueriqi.getText().toString());
                    it.putExtra("renshu_key", ed.getText().toString().trim());
                    it.putExtra("yuzhong_key", yuzhong.getText().toString().trim());
                    // Extra "1" carries the language code; extra "2" is true only when the
                    // displayed language equals "汉语".
                    it.putExtra("1", str_yuzhong);
                    if (!yuzhong.getText().toString().equals("汉语")) {
                        it.putExtra("2", false);
                    } else {
                        it.putExtra("2", true);
                    }
                    startActivity(it);
                }

            } else {
                disDialog();// 关闭对话框
                DialogUtil.ShowWarnDialog(getActivity(), mCinemaShowTask.getMsg(), false);

            }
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


    private void initPickDate() {
        // On the first call, only the default calendar is prepared and the date field stays empty.
        // The field is filled only once mCalPlayTime already exists.
        if (mCalPlayTime == null) {

            mCalPlayTime = CalendarUtil.getCalendar(CalendarUtil.getriqi(1), CalendarUtil.STR_FOMATER_DATA);
        } else {

            yuyueriqi.setText(CalendarUtil.getCalDateString(mCalPlayTime, CalendarUtil.STR_FOMATER_DATA));
        }

    }

    private Bitmap bitmap;
    List<String> countrys;
    QuickAction quickAction;

    @Override
    public void onClick(View view) {
        // The three rows handle date, language and count; the search button has its own listener
        // in initData.
        switch (view.getId()) {
            case R.id.linear_book_time:
                // Opening the date picker needs a login because the booking window is fetched per
                // account; acctype 0 is sent for user info and 1 for agent info.
                if (StringUtil.isBlank(XmlUtil.getAccIdString(getActivity()))) {
                    DialogUtil.ShowWarnDialog(getActivity(), "请先登录", false);
                } else {
                    if (!StringUtil.isBlank(UserPerformanceUtil.getUserInfo(getActivity()).getAccountId())) {
                        getConsumerCycle("consumerCycle.htm", 0);
                    } else if (!StringUtil.isBlank(UserPerformanceUtil.getAgentUserInfo(getActivity()).getAccId())) {
                        getConsumerCycle("consumerCycle.htm", 1);
                    }
                }

                break;
            case R.id.linear_book_langlage:
                // A new popup is built on every tap, with each entry's action id equal to its list
                // index.
                quickAction = new QuickAction(getActivity(), LinearLayout.VERTICAL);
                ActionItem actionItem = null;
                for (int i = 0; i < countrys.size(); i++) {
                    actionItem = new ActionItem(i, countrys.get(i));
                    quickAction.addActionItem(actionItem);
                }
                quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos, int actionId) {
                        yuzhong.setText(countrys.get(pos));
                        // Example: tapping the third entry gives pos 2 and code "3".
                        str_yuzhong = "" + (pos + 1);

                    }


                });
                quickAction.show(view);
                break;
            case R.id.linear_book_number:
                // The count row only moves focus to the count field; no picker is shown.
                ed.setFocusable(true);
                ed.requestFocus();
                break;
        }

    }

}
