package com.brilalio.payxsj.adapter;

import android.view.View;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.OrderItem;
import com.dralalia.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * My orders: car type, state, route and amount. Cash orders the driver has not paid yet
 * (DState 0 or -1, as in OrderDetailActivity) are marked 待支付.
 */
public class OrderAdapter extends HeaderAndFooterRecyclerAdapter<OrderItem> {

    public OrderAdapter(List<OrderItem> mData) {
        super(mData, R.layout.item_order);
    }

    @Override
    public void onBind(int p, OrderItem item, ViewHolder holder) {
        holder.setText(R.id.tv_car_type, getCarTypeName(item.getCarType()));
        holder.setText(R.id.tv_state, item.getStateStr());
        holder.setText(R.id.tv_start_address, "起点：" + item.getStartLoc());
        holder.setText(R.id.tv_end_address, "终点：" + item.getEndLoc());
        holder.setText(R.id.tv_money, String.format(Locale.CHINA, "%.2f元", item.getOrderMoney()));
        boolean unpaid = item.getIsCashPay() == 1 && (item.getDState() == 0 || item.getDState() == -1);
        holder.bind(R.id.tv_pay_state).setVisibility(unpaid ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Same names as MainActivity: 1, 2 and 3 have their own, every other type is 快车.
     */
    private String getCarTypeName(int carType) {
        if (carType == 3)
            return "代驾";
        else if (carType == 1)
            return "出租车";
        else if (carType == 2)
            return "专车";
        return "快车";
    }
}
