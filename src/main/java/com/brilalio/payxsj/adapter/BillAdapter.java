/*
 * Fills each bill row with the item's time text and its balance as a currency amount.
 */
package com.brilalio.payxsj.adapter;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.Bill;
import com.dralalia.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;
import java.util.Locale;

public class BillAdapter extends HeaderAndFooterRecyclerAdapter<Bill> {

    public BillAdapter(List<Bill> mData) {
        super(mData, R.layout.item_bill_view);
    }

    @Override
    public void onBind(int p, Bill item, ViewHolder holder) {
        holder.setText(R.id.tv_time, item.getTimeStr());
        // Two decimals after a ¥ sign, for example a balance of 12.5 shows as ¥12.50. Locale.CHINA
        // keeps the decimal point independent of the device locale.
        holder.setText(R.id.tv_money, String.format(Locale.CHINA, "¥%.2f", item.getBalance()));
    }

}
