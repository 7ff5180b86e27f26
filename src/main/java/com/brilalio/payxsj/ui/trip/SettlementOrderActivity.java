/*
 * Shows the fare breakdown carried in the intent's OrderExpense and lets the driver add an extra
 * charge with a remark. After a confirmation dialog it sends the order number, extra amount and
 * remark to the server, and on success sets RESULT_OK and closes. The two text-change handlers
 * copy the inputs into otherMoney and remark on every edit, so the click check and the request
 * read those fields rather than the views. The back key does nothing here, and showLeftButton
 * returns false.
 */
package com.brilalio.payxsj.ui.trip;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.OrderExpense;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Utils;

import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettlementOrderActivity extends TitleActivity {
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_start_money)
    TextView tv_start_money;
    @BindView(R.id.tv_waiting_time)
    TextView tv_waiting_time;
    @BindView(R.id.tv_waiting_cost)
    TextView tv_waiting_cost;
    @BindView(R.id.et_other_money)
    EditText et_other_money;
    @BindView(R.id.tv_driving_distance)
    TextView tv_driving_distance;
    @BindView(R.id.tv_driving_price)
    TextView tv_driving_price;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.tv_serverMoney)
    TextView tv_serverMoney;
    /**
     * Read only in initView, to build the headline amount.
     */
    private double totalMoney;
    /**
     * Mirrors the extra-charge field; it is 0 whenever that text is empty or does not parse.
     */
    private double otherMoney;
    private String remark = "";
    private String orderNum;
    private int typeId;
    private int role;

    private OrderExpense orderExpense;

    @Override
    protected void initView() {
        super.initView();
        setTitle("确认费用");
        role = SharedPreferencesUtils.getInt("userRole");
        typeId = getIntent().getIntExtra("typeId", -1);
        orderNum = getIntent().getStringExtra("orderNum");
        // The intent must carry a Serializable OrderExpense under "total"; without it the next
        // line throws a NullPointerException.
        orderExpense=(OrderExpense) getIntent().getSerializableExtra("total");
        totalMoney=orderExpense.getOrderMoney();

        // For 35.5 this gives "35.50元"; the span runs from 0 to length - 1, so only the number and
        // not the trailing unit gets textColor and size 30.
        String money = String.format(Locale.CHINA, "%.2f元", totalMoney);
        tv_total_money.setText(StringUtils.getSpannableString(this, money, 0, money.length() - 1, R.color.textColor, 30));
        tv_start_money.setText(String.format(Locale.CHINA, "起步价:%.2f元", orderExpense.getStartPrice()));
        // The duration is divided by 60 for the minutes label, and unlike the other labels no
        // Locale is passed.
        tv_waiting_time.setText(String.format("%s分钟", orderExpense.getDuration()/60));
        tv_waiting_cost.setText(String.format(Locale.CHINA, "%.2f元", orderExpense.getDurationMoney()));
        tv_driving_distance.setText(String.format(Locale.CHINA,
                "%.2f公里", orderExpense.getMileage()));
        tv_driving_price.setText(String.format(Locale.CHINA, "%.2f元", orderExpense.getMileageMoney()));
        tv_serverMoney.setText(String.format(Locale.CHINA, "平台费:%.2f元", orderExpense.getServerMoney()));
    }

    @OnTextChanged(value = R.id.et_other_money, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onMoneyChanged(Editable s) {
        // The editable first goes through Utils.inputMoneyString with 2 and 999999, and the text
        // is then read back from the view, so the parse sees the text as it stands after that
        // call.
        Utils.inputMoneyString(this, s, 2, 999999);
        String otherM = et_other_money.getText().toString().trim();
        try {
            // An empty field or a lone "." throws here and falls back to 0, so clearing the field
            // removes the extra charge.
            otherMoney = Double.parseDouble(otherM);
        } catch (NumberFormatException e) {
            otherMoney = 0;
        }

    }

    @OnTextChanged(R.id.et_remark)
    void onTextChanged() {
        // Trimming makes a remark of only spaces count as empty in the check in onFinishOrder.
        remark = et_remark.getText().toString().trim();
    }

    private void confirmCost() {
        // Sends whatever otherMoney and remark hold at this moment, runs the request on the io
        // scheduler and delivers the result on the main thread; failures are left to
        // ResultDataSubscriber.
        HttpManager.confirmCost(orderNum, otherMoney,remark)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                @Override
                public void onSuccess(String message, JsonObject data) {
                    showToast(message);
                    setResult(RESULT_OK);
                    finish();
                }
            });
    }

    @OnClick(R.id.tv_action)
    void onFinishOrder() {
        // An extra charge needs a remark: 5.00 with a blank remark is stopped here, while 0 passes
        // with or without one.
        if (otherMoney > 0 && TextUtils.isEmpty(remark)) {
            showToast("请输入其他费用的说明！");
            return;
        }

        // Nothing is sent until the driver confirms; the dialog asks them to check the fee and to
        // have the passenger pay before getting out.
        DialogUtils.createNoticeDialog(this, "提示", "请您确认费用无误，并提示乘客先付款后下车！", "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // RESULT_OK is set as soon as the dialog is confirmed, before the
                        // request's outcome is known, and the loading dialog is shown before the
                        // request starts.
                        setResult(RESULT_OK);
                        showDialog();
                        confirmCost();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    protected int setContentId() {
        return R.layout.activity_settlement_order;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected boolean showLeftButton() {
        return false;
    }
}
