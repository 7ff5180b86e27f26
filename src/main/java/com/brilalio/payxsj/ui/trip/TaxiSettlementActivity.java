/*
 * Shows the start and end addresses of a Parcelable Order taken from the intent, and lets the
 * driver call the passenger or enter a fare. On submit the typed amount is checked for being
 * present and non-zero, then posted with the order number. A successful response sets RESULT_OK
 * and finishes the screen. money keeps the raw text of the amount field after every edit, and it
 * is parsed only on submit.
 */
package com.brilalio.payxsj.ui.trip;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.Order;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaxiSettlementActivity extends TitleActivity {

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    /**
     * Null until the first edit; TextUtils.isEmpty treats null as empty, so submitting before
     * typing gets the same toast.
     */
    private String money;

    private Order order;

    @Override
    protected void initView() {
        super.initView();
        setTitle("确认费用");

        // The intent must carry the order under "order"; otherwise the next line throws a
        // NullPointerException.
        order = getIntent().getParcelableExtra("order");

        tv_start_address.setText(order.getStartLoc());
        tv_end_address.setText(order.getEndLoc());
    }

    @OnTextChanged(value = R.id.et_money, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onMoneyChanged(Editable editable) {
        Utils.inputMoneyString(this, editable, 2, 99999);
        money = editable.toString();
    }

    @OnClick({R.id.tv_call_phone, R.id.tv_action})
    void onClick(View v) {
        // Both bound views share this handler, and the view id picks the branch.
        switch (v.getId()) {
            case R.id.tv_call_phone:
                Utils.callPhone(this, order.getuPhone());
                break;
            case R.id.tv_action:
                if (TextUtils.isEmpty(money)) {
                    showToast("金额不能为空！");
                    return;
                }
                confirmMoney();
                break;
        }
    }

    private void confirmMoney() {
        // A parse failure leaves price at 0, so "." is refused the same way as "0".
        double price = 0;
        try {
            price = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // An exact comparison: "0", "0.0" and "0.00" all parse to 0.0 and are refused, while 0.01
        // passes.
        if (price == 0) {
            showToast("金额不能低于0.01");
            return;
        }
        // The loading dialog is shown only after validation has passed, just before the request is
        // sent.
        showDialog();
        HttpManager.taxiConfirm(order.getOrderNum(), price)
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

    @Override
    protected int setContentId() {
        return R.layout.activity_taxi_settlement;
    }
}
