/*
 * Shows the passengers of one shift as item_passenger rows. onBind writes name and phone, appends
 * 人 to the seat count, and turns verify into both the check text and its colour.
 */
package com.brilalio.payxsj.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.Passenger;
import com.dralalia.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * Passengers of one shift: name, phone, seats and whether the ticket was checked (verify 1).
 */
public class PassengerAdapter extends HeaderAndFooterRecyclerAdapter<Passenger> {

    public PassengerAdapter(List<Passenger> mData) {
        super(mData, R.layout.item_passenger);
    }

    @Override
    public void onBind(int p, Passenger item, ViewHolder holder) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_phone, item.getPhone());
        // %s on an int prints its decimal text, so a num of 3 shows as 3人.
        holder.setText(R.id.tv_num, String.format(Locale.CHINA, "%s人", item.getNum()));
        TextView tvVerify = holder.bind(R.id.tv_verify);
        // Only the value 1 counts as checked; 0 or any other value shows 未验票 in orange_fd.
        boolean verified = item.getVerify() == 1;
        tvVerify.setText(verified ? "已验票" : "未验票");
        tvVerify.setTextColor(ContextCompat.getColor(mContext, verified ? R.color.green42 : R.color.orange_fd));
    }

}
