/*
 * Shows one travel-agency order and lets the agent pay for it, cancel it or apply for a refund.
 * initArgs reads the order id, payment state and status strings from the Intent; initView binds
 * the views and picks which buttons show; initData formats the creation time, sets the status
 * label from the passed OrderInfo and starts the detail request. When that request succeeds, its
 * listener stores the AgentOrder and loadData fills in the session, guide, agency and price
 * fields. Cancel and refund send the same kind of signed XML request to different endpoints. Each
 * signature is an MD5 over the partner, time, XML body and a key resource, built by re-serializing
 * the body with the shared xstream.
 */
package com.belvenix.mgk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvenix.mgk.BaseActivity;
import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.AgentCinemaOrder;
import com.belvenix.mgk.dto.AgentOrder;
import com.belvenix.mgk.dto.AgentOrderInfo;
import com.belvenix.mgk.dto.GuideInfo;
import com.belvenix.mgk.dto.OrderInfo;
import com.belvenix.mgk.dto.RequestXML;
import com.belvenix.mgk.dto.SessionReserveXML;
import com.belvenix.mgk.interfaces.ConformDialogInte;
import com.belvenix.mgk.task.GenericTask;
import com.belvenix.mgk.task.OrderTravelDetailTask;
import com.belvenix.mgk.task.TaskAdapter;
import com.belvenix.mgk.task.TaskListener;
import com.belvenix.mgk.task.TaskParams;
import com.belvenix.mgk.task.TaskResult;
import com.belvenix.mgk.task.TravelCancelOrderTask;
import com.belvenix.mgk.util.DialogUtil;
import com.belvenix.mgk.util.MD5Util;
import com.belvenix.mgk.util.StringUtil;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.mgk.widget.TitleBar;
import com.belvenix.mgk.widget.WarnDialog;
import com.belvenix.mgk.widget.autofitTextView.AutofitTextView;
import com.thoughtworks.xstream.XStream;

import java.text.DecimalFormat;

public class TravleAgencyDitailActivity extends BaseActivity {

    private TitleBar mWidgetHeadView;
    private View isshow;
    private TextView mOrderSession;
    private TextView mOrderTime;
    private TextView mLanguage;
    private TextView mTrvName;
    private TextView mTrvPhone;
    private TextView mTrvCard;
    private TextView mGroupName;
    private TextView mGroupPhone;
    private TextView mGroupAddr;
    private TextView mClientPrice;
    private TextView mOrderPeopleNumber;
    private TextView mPrice;
    private TextView mPercentage;
    private TextView mSumPrice;
    private TextView payWayView;
    private TextView mInfo;
    private TextView mNeedToPay;
    private AutofitTextView paidInfoView;
    private Button mCancel;
    private Button mPay;
    private Button mchargeback;
    private OrderInfo mOrderInfo;
    private String createTimeString;
    private TextView singleTimeView;
    private TextView ticketInfoView;
    public boolean isChange;
    /**
     * Compared against "1", "2" and "3" when the refund button is tapped, so it must be non-null
     * whenever that button can be pressed.
     */
    private String ticketStatus;

    @Override
    protected int initArgs(Intent intent) {
        // The caller must supply the extras; a missing "state" reads as 0, which gives the unpaid
        // layout.
        id = intent.getExtras().getString("orderid");
        state = intent.getExtras().getInt("state");
        ticketStatus = intent.getStringExtra("TicketStatus");
        orderStatus = intent.getStringExtra("orderStatus");
        isShow = intent.getStringExtra("ishow");
        isChange = intent.getBooleanExtra("isChange", false);
        mOrderInfo = (OrderInfo) intent.getSerializableExtra("orderInfo");
        createTimeString = intent.getStringExtra("creataTime");
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_travel_agency_ditail);
        mWidgetHeadView = (TitleBar) findViewById(R.id.titlebar);
        isshow         = findViewById(R.id.isshow);
        mOrderSession = (TextView) findViewById(R.id.orderSession);
        mOrderTime = (TextView) findViewById(R.id.orderTime);
        mLanguage = (TextView) findViewById(R.id.language);
        payWayView = (TextView) findViewById(R.id.pay_way);

        mTrvName = (TextView) findViewById(R.id.trvName);
        mTrvPhone = (TextView) findViewById(R.id.trvPhone);
        mTrvCard = (TextView) findViewById(R.id.idcard);

        mGroupName = (TextView) findViewById(R.id.groupName);
        mGroupPhone = (TextView) findViewById(R.id.groupPhone);
        mGroupAddr = (TextView) findViewById(R.id.groupAddr);

        mClientPrice = (TextView) findViewById(R.id.clientPrice);
        mOrderPeopleNumber = (TextView) findViewById(R.id.orderPeopleNumber);
        mPrice = (TextView) findViewById(R.id.price);
        mPercentage = (TextView) findViewById(R.id.percentage);
        mSumPrice = (TextView) findViewById(R.id.sumPrice);

        mInfo = (TextView) findViewById(R.id.info);
        mNeedToPay = (TextView) findViewById(R.id.need_to_pay);
        paidInfoView = (AutofitTextView) findViewById(R.id.paid_info);
        mCancel = (Button) findViewById(R.id.cancel);
        mPay = (Button) findViewById(R.id.pay);
        mchargeback = (Button) findViewById(R.id.chargeback);
        singleTimeView = (TextView) findViewById(R.id.single_time);
        ticketInfoView = (TextView) findViewById(R.id.ticket_info);
        //为按钮添加监听
        mCancel.setOnClickListener(onClickListener);
        mPay.setOnClickListener(onClickListener);
        mchargeback.setOnClickListener(onClickListener);
        //根据状态的不同，设置不同的可见性
        changeVisibility(state);
        //判断按钮是否显示
        if (StringUtil.isBlank(isShow)) {
            isshow.setVisibility(View.GONE);
        } else {
            isshow.setVisibility(View.VISIBLE);
        }
        // Bound here so that initData can hide the creation-time row, which means initView must
        // run before initData.
        linearSingleTime = (LinearLayout) findViewById(R.id.linear_single_time);
        return 1;
    }

    private LinearLayout linearSingleTime;

    /**
     * State 0 shows the unpaid title with cancel and pay; any other value shows the paid title
     * with only the refund button. In the paid case orderStatus must be a numeric string, and a
     * value of 3 or more, e.g. "3" or "4", hides the refund button again.
     */
    private void changeVisibility(int state) {
        if (state == 0) {
            mWidgetHeadView.setCenterView("未支付订单详情");
            mCancel.setVisibility(View.VISIBLE);
            mPay.setVisibility(View.VISIBLE);
            mchargeback.setVisibility(View.GONE);
        } else {
            mWidgetHeadView.setCenterView("已支付订单详情");
            mCancel.setVisibility(View.GONE);
            mPay.setVisibility(View.GONE);
            mchargeback.setVisibility(View.VISIBLE);
            if (Integer.parseInt(orderStatus) >= 3) {
                mchargeback.setText("已退单了");
                mchargeback.setVisibility(View.GONE);
                mchargeback.setClickable(false);
            }
        }
    }

    @Override
    protected int initData() {
        // A value shaped like dayThh:mm:ss+zone becomes the day, three spaces, then hh:mm:ss. The
        // string must contain both 'T' and '+', since a missing one gives index -1 and the
        // substring call throws.
        if (!StringUtil.isBlank(createTimeString)) {
            //格式化创建时间：去掉"T"和时区部分
            int begin = createTimeString.lastIndexOf("T");

            createTimeString = (String) createTimeString.subSequence(0, begin) + "   "
                    + createTimeString.substring(begin + 1);
            begin = createTimeString.lastIndexOf("+");
            createTimeString = (String) createTimeString.subSequence(0, begin);
            singleTimeView.setText(createTimeString);
        } else {
            linearSingleTime.setVisibility(View.GONE);
        }
        //根据支付、订单和检票状态显示订单状态
        if (mOrderInfo != null) {
            if (mOrderInfo.getPayStatus().equals("1")) {
                if (mOrderInfo.getOrderStatus().equals("1") || mOrderInfo.getOrderStatus().equals("4")) {
                    if (mOrderInfo.checkStatus.equals("2")) {
                        payWayView.setText("已检票");
                        mchargeback.setVisibility(View.GONE);
                    } else if (mOrderInfo.checkStatus.equals("0")) {
                        payWayView.setText("待检票");
                    } else if (mOrderInfo.checkStatus.equals("3")) {
                        payWayView.setText("已过期");
                        mchargeback.setVisibility(View.GONE);
                    }
                } else if (mOrderInfo.getOrderStatus().equals("3")) {
                    if (mOrderInfo.checkStatus.equals("0") || mOrderInfo.checkStatus.equals("3")) {
                        payWayView.setText("已退单");
                        mchargeback.setVisibility(View.GONE);
                    }
                }
            } else if (mOrderInfo.getOrderStatus().equals("0")) {
                //待付款的
                payWayView.setText("待付款");
            } else if (mOrderInfo.getOrderStatus().equals("3")) {
                //已取消的
                payWayView.setText("已取消");
            } else if (mOrderInfo.getOrderStatus().equals("2")) {
                //已过期的
                payWayView.setText("已过期");
                mchargeback.setVisibility(View.GONE);
            }
        }
        ticketInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketInfoData("ticketInfo.htm");
            }
        });
        // Explains the split that loadData displays: 30% of the full price is prepaid and the
        // other 70% is paid at the ticket office.
        paidInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.ShowWarnDialog(TravleAgencyDitailActivity.this, "旅行社预订的预付金额为普通票价总额的30%，剩余的70%请在市区，数字展示中心售票中心办理", false);
            }
        });
        // The progress dialog opened here is closed in mOrderTaskListener.onPostExecute, whatever
        // the result.
        showDialog();
        getOrderDetail(id, "agent/agentOrderInfo.htm");
        return 1;
    }

    private String id, orderStatus;
    private int state;
    /**
     * Cancel and refund both end in getTravelCancelOrder and differ only in the endpoint. Refund
     * first checks ticketStatus: "1" means it must be at least half an hour ahead, "2" means the
     * ticket is already issued, and "3" means the order has expired. Only other values reach the
     * confirmation dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    final WarnDialog conformDialog = new WarnDialog(TravleAgencyDitailActivity.this, R.style.FullHeightDialog);
                    // Only the right-hand "yes" button sends the request; the left one just closes
                    // the dialog.
                    conformDialog.setView("你确定要取消该订单", "否", "是").setClickListener(new ConformDialogInte() {

                        @Override
                        public void rightClick() {
                            conformDialog.dismiss();
                            getTravelCancelOrder("agent/cancelOrder.htm");
                        }

                        @Override
                        public void leftClick() {
                            conformDialog.dismiss();
                        }
                    }).show();
                    break;
                case R.id.chargeback:
                    if (ticketStatus.equals("1")) {
                        DialogUtil.ShowWarnDialog(TravleAgencyDitailActivity.this, "得提前半小时，才能退票", false);
                    } else if (ticketStatus.equals("2")) {
                        DialogUtil.ShowWarnDialog(TravleAgencyDitailActivity.this, "已出票了，不能退单", false);
                    } else if (ticketStatus.equals("3")) {
                        DialogUtil.ShowWarnDialog(TravleAgencyDitailActivity.this, "该订单已过期", false);
                    } else {
                        final WarnDialog conformDialog1 = new WarnDialog(TravleAgencyDitailActivity.this, R.style.FullHeightDialog);
                        conformDialog1.setView("你确定要申请退单", "否", "是").setClickListener(new ConformDialogInte() {
                            @Override
                            public void rightClick() {
                                conformDialog1.dismiss();
                                getTravelCancelOrder("agent/backOrder.htm");
                            }

                            @Override
                            public void leftClick() {
                                conformDialog1.dismiss();
                            }
                        }).show();

                    }
                    break;
                case R.id.pay:
                    getPayDialog();
                    break;
                default:
                    break;
            }
        }
    };
    /*设置对话框中支付事件**/
    public void getPayDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.widget_pay_dialog);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp= dialog.getWindow().getAttributes();
        lp.width=(int)(display.getWidth()*0.7f);
        dialog.getWindow().setAttributes(lp);
        RadioGroup group = (RadioGroup)dialog.findViewById(R.id.group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.construction_bank_payment:
                        // The bank option needs the order number from the loaded detail, so it is
                        // refused until the detail request has succeeded.
                        if (orderDetail == null) {
                            ShowToast("订单详情未加载，不能付款");
                        } else {
                            getConstructionPayment(orderDetail.getAgentOrderInfo().getOrderNo(),"mobilePay.htm");
                        }
                        dialog.dismiss();
                        break;
                    case R.id.unionPay_payment:
                        Intent intent = new Intent(TravleAgencyDitailActivity.this,UnionPayPaymentActivity.class);
                        // Uses the id from the Intent, or else the passed OrderInfo's id. The
                        // UnionPay screen then replaces this one through finish().
                        if (StringUtil.isBlank(id)) {
                            intent.putExtra("orderId", mOrderInfo.getId());
                        } else {
                            intent.putExtra("orderId", id);
                        }
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show();
    }
    /**
     * Null until the detail request succeeds; the payment dialog checks it before reading the
     * order number.
     */
    private AgentOrder orderDetail;
    /**
     * Kept so that a second call while a request is running does nothing, and so the listener can
     * read the parsed result and message.
     */
    private OrderTravelDetailTask orderDetailTask;

    /**
     * Builds an AgentOrder holding the logged-in agent's account id and the order id, then sends
     * it as the XML header plus its annotated XStream serialization. The agentOrder and xstream
     * fields must be assigned before getMD5Sign runs, because the signature re-serializes that
     * same object with that same XStream; otherwise signature and body would not match.
     */
    protected void getOrderDetail(String id, String Method) {
        if (orderDetailTask == null
                || orderDetailTask.getStatus() != AsyncTask.Status.RUNNING) {
            RequestXML httpRequestDto = new RequestXML();
            xstream = new XStream();
            agentOrder = new AgentOrder();
            agentOrder.setAccountId(UserPerformanceUtil.getAgentUserInfo(this).getAccId());
            AgentOrderInfo mAgentOrderInfo = new AgentOrderInfo();
            mAgentOrderInfo.setId(id);
            agentOrder.setAgentOrderInfo(mAgentOrderInfo);
            xstream.processAnnotations(AgentOrder.class);
            httpRequestDto.setDataInfo((XmlUtil.XMLHEADER + xstream
                    .toXML(agentOrder)));
            httpRequestDto.setSignType("md5");
            httpRequestDto.setTransTime(XmlUtil.getdate());
            httpRequestDto.setPartner("YOUR_PARTNER_ID");
            // The signature is computed from the stored transTime, so the time sent and the time
            // signed are the same value.
            httpRequestDto.setSign(getMD5Sign(httpRequestDto.getTransTime()));
            orderDetailTask = new OrderTravelDetailTask(this, httpRequestDto,
                    Method);
            orderDetailTask.setListener(mOrderTaskListener);
            TaskParams tp = new TaskParams();
            orderDetailTask.execute(new TaskParams[]{tp});
        }
    }

    public TaskListener mOrderTaskListener = new TaskAdapter() {

        @Override
        public String getName() {
            return super.getName();
        }

        @Override
        public void onPreExecute(GenericTask task) {
            super.onPreExecute(task);
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            super.onPostExecute(task, result);
            disDialog();
            // Success stores the detail, which unlocks bank payment, and fills the screen; failure
            // only shows the task's message.
            if (result == TaskResult.OK) {
                orderDetail = orderDetailTask.getOrderDetail();
                loadData();
            } else {
                ShowToast(orderDetailTask.getMsg());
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
     * Takes the part of the day string before 'T' (it must contain one), then appends a full-width
     * space and the session times. Only the first guide and the first cinema order are shown, so
     * both lists must be non-empty.
     */
    private void loadData() {
        SessionReserveXML sessionReserve = orderDetail.getSessionReserve();
        mOrderSession.setText(sessionReserve.getDay().substring(0,
                sessionReserve.getDay().indexOf("T"))
                + "　"
                + sessionReserve.getBeginTime() + "~"
                + sessionReserve.getEndTime());
        mOrderTime.setText(sessionReserve.getDay().substring(0,
                sessionReserve.getDay().indexOf("T"))
                + "　"
                + sessionReserve.getInvalidTime());
        mLanguage.setText(getLanguage(sessionReserve.getLanguageType()));
        GuideInfo guideInfo = orderDetail.getGuideInfoList()
                .getGuideInfos().get(0);
        mTrvName.setText(guideInfo.getGuiderName());
        mTrvPhone.setText(guideInfo.getMobile());
        mTrvCard.setText(guideInfo.getIdcard());
        mTrvCard.setText(guideInfo.getGuiderCode());

        AgentOrderInfo agentOrderInfo = orderDetail.getAgentOrderInfo();

        mGroupName.setText(agentOrderInfo.getTravelName());
        mGroupPhone.setText(agentOrderInfo.getTravelPhone());
        mGroupAddr.setText(agentOrderInfo.getTravelAreaName());

        mClientPrice.setText(agentOrderInfo.getAreaName());
        AgentCinemaOrder agentCinemaOrder = orderDetail
                .getAgentCinemaOrderList().getAgentCinemaOrder().get(0);
        // The amount and the price must be written into their TextViews before getSumPrice runs,
        // because it parses them back from there.
        mOrderPeopleNumber.setText(agentCinemaOrder.getAmount());

        mPrice.setText(agentCinemaOrder.getPrice());
        mPercentage.setText(30 + "%");
        // Total price times 0.3 is the prepaid part; the next line shows the remaining 0.7.
        mSumPrice.setText("￥" + (getSumPrice(0.3)));

        mNeedToPay.setText("￥" + (getSumPrice(0.7)));

    }

    /**
     * Price must parse as a double and the people count as an int, or this throws
     * NumberFormatException. Example: price 50 and count 4 give 50*4*0.3 = 60.0, shown as "60.0",
     * and 50*4*0.7 gives "140.0".
     */
    private String getSumPrice(double proportion) {
        Double price = Double.valueOf(mPrice.getText().toString());
        int count = Integer.parseInt(mOrderPeopleNumber.getText().toString());
        return formatOneDecimal(price * count * proportion);
    }

    /**
     * The "0.0" pattern always gives one decimal place and at least one integer digit, e.g. 59.96
     * becomes "60.0". DecimalFormat built from a pattern uses the default locale's symbols, so the
     * decimal separator follows the device.
     */
    public static String formatOneDecimal(Object object) {
        String p = new String();
        DecimalFormat df = new DecimalFormat("0.0");
        p = df.format(object);
        return p;
    }

    /**
     * Codes "2" to "6" map to English, Japanese, Korean, French and German; every other code,
     * including "1", gives Chinese. The argument must be non-null.
     */
    private String getLanguage(String string) {
        return string.equals("2") ? "英语" : string.equals("3") ? "日语"
                : string.equals("4") ? "韩语" : string.equals("5") ? "法语"
                : string.equals("6") ? "德语" : "汉语";
    }

    private AgentOrder agentOrder;

    /**
     * Hashes the partner id, the transaction time, the XML header, the XML of agentOrder and the
     * string resource key joined in that order. It reads the xstream and agentOrder set by the
     * latest getOrderDetail, so it is only meaningful after that method has assigned them.
     */
    public String getMD5Sign(String transTime) {
        String sign = MD5Util.getMD5("YOUR_PARTNER_ID"
                + transTime + XmlUtil.XMLHEADER
                + xstream.toXML(agentOrder)
                + getResources().getString(R.string.key));
        return sign;
    }

    private TravelCancelOrderTask mTravelCancelOrderTask;
    /**
     * Holds the cancel or refund request body so getMD5Sign3 can serialize it again for the
     * signature.
     */
    private AgentOrderInfo mAgentOrderInfo;
    public boolean flag;
    private String isShow;

    /**
     * Same guard and request shape as getOrderDetail, but the body is an AgentOrderInfo carrying
     * only the order id. It replaces the shared xstream with one configured for AgentOrderInfo.
     */
    private void getTravelCancelOrder(String Method) {
        if (mTravelCancelOrderTask == null
                || mTravelCancelOrderTask.getStatus() != AsyncTask.Status.RUNNING) {
            RequestXML httpRequestDto = new RequestXML();
            xstream = new XStream();
            mAgentOrderInfo = new AgentOrderInfo();
            mAgentOrderInfo.setId(id);
            xstream.processAnnotations(AgentOrderInfo.class);
            httpRequestDto.setDataInfo((XmlUtil.XMLHEADER + xstream
                    .toXML(mAgentOrderInfo)));
            httpRequestDto.setSignType("md5");
            httpRequestDto.setTransTime(XmlUtil.getdate());
            httpRequestDto.setPartner("YOUR_PARTNER_ID");
            httpRequestDto.setSign(getMD5Sign3(httpRequestDto.getTransTime()));
            mTravelCancelOrderTask = new TravelCancelOrderTask(this,
                    httpRequestDto, Method);
            mTravelCancelOrderTask.setListener(mTravelCancelOrderTaskListener);
            TaskParams tp = new TaskParams();
            mTravelCancelOrderTask.execute(new TaskParams[]{tp});
        }
    }

    public TaskListener mTravelCancelOrderTaskListener = new TaskAdapter() {

        @Override
        public String getName() {
            return super.getName();
        }

        @Override
        public void onPreExecute(GenericTask task) {
            // Dismisses any progress dialog still showing, such as the one from the detail load,
            // before the cancel or refund runs.
            disDialog();
            super.onPreExecute(task);
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            super.onPostExecute(task, result);

            // The toast appears only when the message equals the cancel-success text, yet the
            // screen closes on every OK result, so a successful refund closes without a message.
            // Failures show the message and keep the screen open.
            if (result == TaskResult.OK) {
                if (mTravelCancelOrderTask.getMsg().equals("订单取消成功")) {
                    ShowToast(mTravelCancelOrderTask.getMsg());
                }
                finish();
            } else {
                ShowToast(mTravelCancelOrderTask.getMsg());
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
     * The same signing scheme as getMD5Sign, but over mAgentOrderInfo, so it must run after
     * getTravelCancelOrder has assigned that field and xstream.
     */
    public String getMD5Sign3(String transTime) {
        String sign = MD5Util.getMD5("YOUR_PARTNER_ID"
                + transTime + XmlUtil.XMLHEADER
                + xstream.toXML(mAgentOrderInfo)
                + getResources().getString(R.string.key));
        return sign;
    }
}
