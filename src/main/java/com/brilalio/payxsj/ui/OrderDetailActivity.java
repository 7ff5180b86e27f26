/*
 * Shows one order's details and lets the user pay it with Alipay or WeChat. initView reads the
 * OrderItem and its list position from the intent, then fetches the full OrderInfo; on success,
 * refreshUI fills the screen. Checking a payment radio button sets payType. tv_action then checks
 * that the matching app is available and calls pay(), which fetches PayInfo from the server and
 * hands it to the chosen SDK. An Alipay result arrives as a Message in handleMessage; on success
 * it sets isChanged so finish() returns RESULT_OK with the position, and it posts a
 * user_pay_action event.
 */
package com.brilalio.payxsj.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.application.MTApplication;
import com.brilalio.payxsj.bean.OrderInfo;
import com.brilalio.payxsj.bean.OrderItem;
import com.brilalio.payxsj.bean.PayInfo;
import com.brilalio.payxsj.bean.PayResult;
import com.brilalio.payxsj.network.HttpManager;
import com.brilalio.payxsj.utils.RxBus;
import com.brilalio.payxsj.utils.TPayUtil;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Utils;

import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends TitleActivity implements Handler.Callback{

    @BindView(R.id.rl_pay)
    RelativeLayout rl_pay;

    @BindView(R.id.et_appraise)
    EditText et_appraise;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.rb_score)
    RatingBar rb_score;
    @BindView(R.id.tv_action)
    TextView tv_action;
    @BindView(R.id.tv_price_detail)
    TextView tv_price_detail;
    @BindView(R.id.ll_appraise)
    LinearLayout ll_appraise;
    @BindView(R.id.icon_ali_pay)
    RadioButton icon_ali_pay;
    @BindView(R.id.icon_weChat_pay)
    RadioButton icon_weChat_pay;
    /**
     * The order passed in under the intent key "data". Status, addresses and price on screen are
     * drawn from it rather than from orderInfo.
     */
    private OrderItem order;
    /**
     * The order's index in the caller's list, 0 if absent. finish() hands it back when isChanged
     * is set.
     */
    private int position;
    /**
     * Null until the detail request succeeds; the price-detail screen receives it as "info".
     */
    private OrderInfo orderInfo;
    /**
     * Created on the main thread with this activity as its callback and given to TPayUtil.aliPay,
     * so messages sent to it reach handleMessage on the main thread.
     */
    private Handler handler;
    @Override
    protected void initView() {
        super.initView();
        setTitle("订单详情");
        addRightButton("投诉", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // orderType and userId are read at tap time; userId stays empty until refreshUI
                // copies it from the loaded OrderInfo.
                ActivityUtil.create(mContext).go(ComplaintActivity.class).put("orderId",order.getId()).put("type",orderType).put("id", userId).start();
            }
        });
        getRightButton(0).setTextColor(getResources().getColor(R.color.orange));
        // The caller must put an OrderItem under "data", because getOrderInfo dereferences it
        // right away.
        order = (OrderItem) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        handler = new Handler(this);
        TPayUtil.initWeChatPay(mContext,"YOUR_WECHAT_APP_ID");
        showDialog();
        getOrderInfo();
    }

    private void getOrderInfo() {
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // onSuccess can touch views directly.
        HttpManager.orderDetail(order.getId(),order.getCarType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<OrderInfo>(this){
                    @Override
                    public void onSuccess(String msg, OrderInfo orderInfo) {
                        // The result is also kept in the field so the price-detail screen can be
                        // given it later.
                        OrderDetailActivity.this.orderInfo = orderInfo;
                        refreshUI(orderInfo);
                    }
                });
    }

    private void refreshUI(OrderInfo orderInfo){
        // The pay-related views start hidden and are shown only when the cash-pay test below
        // passes, so a refresh never leaves them visible from an earlier state.
        et_appraise.setVisibility(View.GONE);
        rl_pay.setVisibility(View.GONE);
        tv_action.setVisibility(View.GONE);
        // Example: getIsCashPay() of 1 with getDState() of 0 or -1 shows the payment panel and
        // button. getDState() of 1, or getIsCashPay() of 0, keeps them hidden.
        if (order.getIsCashPay() == 1 && (order.getDState() == 0 || order.getDState() == -1)){
            rl_pay.setVisibility(View.VISIBLE);
            tv_action.setVisibility(View.VISIBLE);
        }
        String text = String.format("订单状态:%s",order.getStateStr());
        // Characters 0 to 5 get the hint colour; that span covers exactly the five-character label
        // "订单状态:".
        tv_order_status.setText(StringUtils.getSpannableString(mContext,text,0,5,R.color.textColorHint));
        tv_start_address.setText(order.getStartLoc());
        tv_end_address.setText(order.getEndLoc());
        // Role 1 hides the price-detail link; every other role sees it.
        if (MTApplication.role == 1){
            tv_price_detail.setVisibility(View.GONE);
        }else {
            tv_price_detail.setVisibility(View.VISIBLE);
        }
        // Example: 25.5 becomes "25.50元". The span below styles only the last character, 元, with
        // textColor at size 14.
        String priceTxt = String.format(Locale.CHINA,"%.2f元",order.getOrderMoney());
        tv_price.setText(StringUtils.getSpannableString(mContext,priceTxt,priceTxt.length()-1,priceTxt.length(),R.color.textColor,14));
        rb_score.setRating(orderInfo.getScore());
        rb_score.setIsIndicator(true);
        userId = orderInfo.getUserId();
        // When getIsEvaluate() is 1, the stored appraisal text is shown read-only; otherwise the
        // field stays hidden.
        if ( orderInfo.getIsEvaluate() != 1){
            et_appraise.setEnabled(false);
        }else{
            rb_score.setIsIndicator(true);
            et_appraise.setVisibility(View.VISIBLE);
            et_appraise.setText(orderInfo.getContent());
            et_appraise.setEnabled(false);
        }
    }

    @OnCheckedChanged({R.id.icon_ali_pay, R.id.icon_weChat_pay})
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that was just checked acts. Its setChecked(false) on the other button
        // fires this method again with isChecked false, which returns at once.
        if (isChecked) {
            // The button's tag must be a numeric String. In onClick and pay(), 1 selects Alipay
            // and 2 selects WeChat.
            payType = Integer.parseInt((String) buttonView.getTag());
            Utils.systemErr(buttonView.getId());
            // Unchecking the other button by hand keeps a single payment method selected.
            if (buttonView.getId() == R.id.icon_weChat_pay){
                icon_ali_pay.setChecked(false);
            }else{
                icon_weChat_pay.setChecked(false);
            }
        }
    }

    @OnClick({R.id.tv_action,R.id.tv_price_detail,R.id.tv_call_phone})
    void onClick(View view){
        switch (view.getId()){
            case R.id.tv_action:
                    // payType stays -1 until a radio button is checked, so this stops a payment
                    // with no method chosen.
                    if (payType == -1){
                        showToast("请先选择一种支付方式。");
                        return;
                    }
                    // pay() is called only if the chosen method's app check passes; otherwise a
                    // toast asks the user to install that app.
                    if (payType == 1){
                        if (TPayUtil.checkAliPayState(this)){
                            pay();
                        }else{
                            showToast("请先安装支付宝！");
                        }
                    }else if (payType == 2){
                        if (TPayUtil.checkSupportWeChat(this)){
                            pay();
                        }else{
                            showToast("请先安装微信！");
                        }
                    }
                break;
            case R.id.tv_call_phone:
                    Utils.callPhone(mContext,order.getUserPhone());
                break;
            case R.id.tv_price_detail:
                    // Passes the loaded OrderInfo and the order amount on to the charge-detail
                    // screen.
                    ActivityUtil.create(mContext).go(ChargeDetailActivity.class).put("info",orderInfo).put("money",order.getOrderMoney()).start();
                break;
        }
    }

    private void pay() {
        showDialog();
        // The amount comes from the order passed in, not from orderInfo, and payType decides which
        // server payment request is made.
        double money = order.getOrderMoney();
        HttpManager.getPayInfo(payType, order.getOrderNum(), "司机代付", "易行司机代付", money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<PayInfo>(this){
                    @Override
                    public void onSuccess(String msg, PayInfo payInfo) {
                        // payType is read again when the reply arrives, so the SDK used follows
                        // the selection at that moment.
                        if (payType == 1){
                            TPayUtil.aliPay(mContext,payInfo.getOrderInfo(),handler);
                        }else if(payType == 2){
                            TPayUtil.weChatPay(payInfo);
                        }
                    }
                });
    }

    /**
     * Set only by a successful Alipay result in handleMessage; finish() reads it.
     */
    private boolean isChanged = false;
    /**
     * Stays 0 in this class; it is only forwarded to the complaint screen.
     */
    private int orderType = 0;
    private String userId = "";
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the TPayUtil.initWeChatPay call in initView.
        TPayUtil.unregisterApp();
    }

    @Override
    public void finish() {
        // Without a successful payment no result is set, so the caller gets RESULT_CANCELED.
        if (isChanged) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * -1 means no payment method is chosen yet; onCheckedChanged sets it from the radio button's
     * tag.
     */
    private int payType = -1;
    @Override
    protected int setContentId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1 is handled, and its obj is read as an Alipay result string. Every message
        // is reported as consumed by returning true.
        if (msg.what == 1){
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                showToast("支付成功");
                // finish() then tells the list that this order is paid.
                isChanged = true;
                RxBus.get().post("user_pay_action", "");
            }else {
                // A status of "8000" shows a toast saying the result is being confirmed and,
                // unlike success, leaves isChanged unset.
                if (TextUtils.equals(resultStatus, "8000")) {
                    showToast("支付结果确认中");
                }else {
                    // 其他值判断为支付失败
                    showToast("支付失败");
                }
            }
        }
        return true;
    }
}
