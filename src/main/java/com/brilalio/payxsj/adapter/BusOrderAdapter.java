/*
 * Lists bus shift orders. Each row shows status, route, departure time, seat counts, a
 * state-dependent action button and an optional passenger-list button. Tapping the action button
 * moves the order on: state 0 requests 1, state 1 requests 2, and state 2 or 4 and above open a
 * confirmation that requests 3, meaning delete. Every change goes through updateOrderState, which
 * sends the driver id read from shared preferences at construction. On success it updates or
 * removes the item and refreshes the whole list. setShowPassenger decides whether the passenger
 * button appears from the next bind on.
 */
package com.brilalio.payxsj.adapter;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.BusOrder;
import com.brilalio.payxsj.network.HttpManager;
import com.brilalio.payxsj.ui.bus.PassengerListActivity;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.Locale;

public class BusOrderAdapter extends HeaderAndFooterRecyclerAdapter<BusOrder> {
    /**
     * Optional time given to the two-argument constructor; it is null when the one-argument
     * constructor is used.
     */
    private String time;
    /**
     * Whether rows show the passenger-list button; it stays false until setShowPassenger is
     * called.
     */
    private boolean show;
    private String driverId;

    public BusOrderAdapter(List<BusOrder> mData) {
        this(mData, null);
    }

    public BusOrderAdapter(List<BusOrder> mData, String time) {
        super(mData, R.layout.item_bus_order_layout);
        this.time = time;
        // Read once here, so a userId saved after the adapter is built is not used for its
        // requests.
        driverId = SharedPreferencesUtils.getString("userId");
    }

    @Override
    public void onBind(int p, final BusOrder item, ViewHolder holder) {
        TextView tvStatus = holder.bind(R.id.tv_status);
        tvStatus.setText(item.getStateStr());
        // State 2 is drawn in orange and every other state in the default text color.
        tvStatus.setTextColor(ContextCompat.getColor(mContext,
                (item.getState() == 2 ? R.color.orange_fd : R.color.textColor)));

        holder.setText(R.id.tv_title, item.getStartPoint() + "⇀" + item.getEndPoint());
        holder.setText(R.id.tv_content, "发车时间：" + item.getTime());
        holder.setText(R.id.tv_people_count, String.format(Locale.CHINA, "应坐:%s人", item.getShould()));
        holder.setText(R.id.tv_thing_count, String.format(Locale.CHINA, "已坐%s人", item.getSit()));

        // Captured as final, so the listener acts on the state the row was bound with; a
        // successful update refreshes the list, which rebinds and captures the new state.
        final int state = item.getState();
        TextView actionView = holder.bind(R.id.tv_action0);
        // This default label also covers states with no case below, such as 3.
        String tip = "开始发车";
        // Labels: 0 is start departure, 1 is arrived safely, and 2 or 4 and above is delete order,
        // for example state 5 shows the delete label.
        if (state == 0) {
            tip = "开始发车";
        } else if (state == 1) {
            tip = "安全到达";
        } else if (state == 2 || state >= 4) {
            tip = "删除订单";
        }
        actionView.setText(tip);

        TextView action1View = holder.bind(R.id.tv_action1);
        action1View.setVisibility(show ? View.VISIBLE : View.GONE);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 3 and negative states match no branch, so for them the button does
                // nothing.
                if (state == 0) {
                    updateOrderState(item, 1);
                } else if (state == 1) {
                    if (TextUtils.isEmpty(time)) {
                        updateOrderState(item, 2);
                    } else {
                        updateOrderState(item, 2);
                    }
                } else if (state == 2) {
                    showDeleteDialog(item);
                } else if (state >= 4) {
                    showDeleteDialog(item);
                }
            }
        });

        action1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the passenger list with the shift id as "id" and the order date as
                // "takeTime".
                ActivityUtil.create(mContext)
                        .go(PassengerListActivity.class)
                        .put("id", item.getShiftId())
                        .put("takeTime", item.getDate())
                        .start();
            }
        });

    }

    public void setShowPassenger(boolean show) {
        this.show = show;
    }

    /**
     * The cast requires the adapter's context to be a BaseActivity, otherwise it throws
     * ClassCastException. Only onSuccess is handled here; a failed request leaves the item
     * unchanged.
     */
    private void updateOrderState(final BusOrder item, final int state) {
        HttpManager.updOrderState(driverId, item.getShiftId(), state, item.getDate())
                .subscribe(new ResultDataSubscriber<JsonObject>((BaseActivity) mContext) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        // state 3 means the order was deleted
                        if (state == 3) {
                            mData.remove(item);
                        } else {
                            item.setState(state);
                        }
                        BusOrderAdapter.this.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Only the confirm listener passed here sends the request, as state 3.
     */
    private void showDeleteDialog(final BusOrder item) {
        DialogUtils.createNoticeDialog(mContext, "请注意",
                "您确定删除该订单吗？", "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateOrderState(item, 3);
                    }
                });
    }

}
