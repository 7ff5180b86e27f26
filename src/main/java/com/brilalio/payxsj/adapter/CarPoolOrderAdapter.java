/*
 * Lists carpool orders. Each row shows the car image, name and plate, route, ride time, passenger
 * count, a state label and up to two buttons. The main button starts a trip when the state is 1 by
 * sending 2, ends it when the state is 2 by sending 3, and in any other state asks for
 * confirmation and deletes the order on the server. Both network paths first show the activity's
 * progress dialog, and on success they update or remove the item and refresh the list.
 * setShowPassenger and setType decide which buttons and label appear from the next bind on.
 */
package com.brilalio.payxsj.adapter;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.CarPoolOrder;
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

public class CarPoolOrderAdapter extends HeaderAndFooterRecyclerAdapter<CarPoolOrder> {
    /**
     * True shows the real state label and the passenger button. False forces the label to read
     * completed and keeps the main button visible.
     */
    private boolean show;
    /**
     * Only compared with zero: a positive type hides the main button, and only while show is true.
     */
    private int type;
    private String driverId;

    public CarPoolOrderAdapter(List<CarPoolOrder> mData) {
        super(mData, R.layout.item_car_pool_orders_list);
        driverId = SharedPreferencesUtils.getString("userId");
    }

    @Override
    public void onBind(int p, final CarPoolOrder item, ViewHolder holder) {
        SimpleDraweeView imageView = holder.bind(R.id.image);
        // Uri.parse throws NullPointerException if the car image URL is null.
        imageView.setImageURI(Uri.parse(item.getCarImg()));

        TextView actionView = holder.bind(R.id.action);
        TextView action0View = holder.bind(R.id.action0);

        holder.setText(R.id.tv_carName, String.format(Locale.CHINA, "%s(%s)", item.getCarName(), item.getCarNum()));
        holder.setText(R.id.tv_Address, String.format(Locale.CHINA, "%s→%s", item.getStartLoc(), item.getEndLoc()));
        holder.setText(R.id.tv_time, item.getTakeTimeStr() + "　" + item.getTime());
        holder.setText(R.id.tv_count, String.format(Locale.CHINA, "%s人", item.getTakeNumber()));
        // When show is false the label reads 已完成 (completed), whatever the item's state.
        holder.setText(R.id.tv_state, show ? item.getStateStr() : "已完成");

        actionView.setText(item.getActionStr());
        action0View.setVisibility(show ? View.VISIBLE : View.GONE);

        // For example: show false gives visible; show true with type 0 gives visible; show true
        // with type 1 gives gone.
        if (!show || type <= 0) {
            actionView.setVisibility(View.VISIBLE);
        } else {
            actionView.setVisibility(View.GONE);
        }

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the item when the button is tapped, not when the row is
                // bound.
                if (item.getState() == 1) {
                    startOrStopTrip(item, 2);
                } else if (item.getState() == 2) {
                    startOrStopTrip(item, 3);
                } else {
                    DialogUtils.createNoticeDialog(mContext, "请注意",
                            "确定删除该订单？删除将不可恢复。", "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteOrder(item);
                                }
                            });
                }
            }
        });

        action0View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the shift id as "id" and the take-time string as "takeTime".
                ActivityUtil.create(mContext)
                        .go(PassengerListActivity.class)
                        .put("id", item.getShiftId())
                        .put("takeTime", item.getTakeTimeStr())
                        .start();
            }
        });

    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowPassenger(boolean show) {
        this.show = show;
    }

    /**
     * The cast requires the context to be a BaseActivity. On success the item's state becomes the
     * requested value, and the list is rebound.
     */
    private void startOrStopTrip(final CarPoolOrder order, final int state) {
        ((BaseActivity) mContext).showDialog();
        HttpManager.startOrEndTrip(driverId, order.getShiftId(), state)
                .subscribe(new ResultDataSubscriber<CarPoolOrder>((BaseActivity) mContext) {
                    @Override
                    public void onSuccess(String msg, CarPoolOrder result) {
                        order.setState(state);
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * The take-time string is sent along with the shift id to identify which order to delete.
     */
    private void deleteOrder(final CarPoolOrder order) {
        ((BaseActivity) mContext).showDialog();
        HttpManager.deleteCarPoolHistoryOrder(driverId, order.getShiftId(), order.getTakeTimeStr())
                .subscribe(new ResultDataSubscriber<JsonObject>((BaseActivity) mContext) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        // Checking for null and membership avoids a needless refresh if the order
                        // is no longer in the list when the response arrives.
                        if (mData != null && mData.contains(order)) {
                            mData.remove(order);
                            notifyDataSetChanged();
                        }
                    }
                });
    }

}
