/*
 * Shows one bus order looked up by the "orderNum" extra and lets the driver delete it. initView
 * shows a progress dialog and calls getData, which fills the detail rows and keeps the order in
 * mBusOrder. Delete is offered only once that order has loaded; after confirmation the order's
 * shift id is sent to the server, and on success the screen finishes with RESULT_OK.
 */
package com.brilalio.payxsj.ui.bus;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.BusOrder;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.view.TwoTextLinearView;

public class BusOrderDetailActivity extends TitleActivity {
    @BindView(R.id.ttlv_state)
    TwoTextLinearView ttlv_state;
    @BindView(R.id.ttlv_order_number)
    TwoTextLinearView ttlv_order_number;
    @BindView(R.id.ttlv_contact_people)
    TwoTextLinearView ttlv_contact_people;
    @BindView(R.id.ttlv_luggage_count)
    TwoTextLinearView ttlv_luggage_count;
    @BindView(R.id.ttlv_people_count)
    TwoTextLinearView ttlv_people_count;
    @BindView(R.id.ttlv_start_time)
    TwoTextLinearView ttlv_start_time;
    @BindView(R.id.ttlv_end_time)
    TwoTextLinearView ttlv_end_time;
    @BindView(R.id.ttlv_start_address)
    TwoTextLinearView ttlv_start_address;
    @BindView(R.id.ttlv_order_time)
    TwoTextLinearView ttlv_order_time;
    @BindView(R.id.ttlv_order_money)
    TwoTextLinearView ttlv_order_money;
    @BindView(R.id.action)
    TextView action;
    /**
     * Never null after initView: a missing extra becomes an empty string, which is still sent to
     * the server.
     */
    private String orderNum;
    /**
     * Set only by a successful load, so it is null while loading or after a failed request.
     */
    private BusOrder mBusOrder;
    private int state;

    @Override
    protected int setContentId() {
        return R.layout.activity_bus_order_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("订单详情");
        orderNum = getIntent().getStringExtra("orderNum");
        if (orderNum == null) {
            orderNum = "";
        }
        // The dialog is shown before the request starts, and the request runs once per screen
        // creation.
        showDialog();
        getData();
    }

    /**
     * Loads the order; a successful result is kept in mBusOrder and shown.
     */
    public void getData() {
        HttpManager.getBagOrderInfo(orderNum)
                .subscribe(new ResultDataSubscriber<BusOrder>(this) {
                    @Override
                    public void onSuccess(String message, BusOrder result) {
                        mBusOrder = result;
                        ttlv_state.setRightText(result.getStateStr());
                        ttlv_start_address.setRightText(result.getStartPoint());
                        // The passenger count gets the "人" suffix, e.g. 3 is shown as "3人".
                        ttlv_people_count.setRightText(result.getShould() + "人");
                        // The date and time are joined with a single space into one row.
                        ttlv_start_time.setRightText(result.getDate() + " " + result.getTime());
                        // The row shows the number from the intent, not a value from the response.
                        ttlv_order_number.setRightText(orderNum);
                    }
                });
    }

    @OnClick({R.id.action, R.id.action_delete})
    void onClick(View v) {
        switch (v.getId()) {
            // The action button is bound but does nothing.
            case R.id.action: //操作按钮
                break;
            case R.id.action_delete: //删除
                // Only an order that has loaded can be deleted.
                if (mBusOrder != null)
                    showDeleteDialog(mBusOrder);
                break;
        }
    }

    /**
     * The order is captured when the dialog opens, so the later delete acts on that same object.
     */
    private void showDeleteDialog(final BusOrder order) {
        DialogUtils.createNoticeDialog(mContext, "请注意", "您确定删除该订单吗？",
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrder(order);
                    }
                });
    }

    private void deleteOrder(BusOrder order) {
        showDialog();
        // The delete call is keyed by the order's shift id, not by the order number used to load
        // it.
        HttpManager.deleteCharterBusOrder(order.getShiftId())
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String message, JsonObject result) {
                        // RESULT_OK tells the screen that started this one that the order was
                        // deleted.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}
