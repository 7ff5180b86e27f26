/*
 * Renders each CharterBusDay as a time label whose selected state mirrors the item's check flag.
 */
package com.brilalio.payxsj.adapter;

import android.view.View;
import android.widget.TextView;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.CharterBusDay;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

public class CharterBusDayAdapter extends BaseRecyclerAdapter<CharterBusDay> {

    public CharterBusDayAdapter(List<CharterBusDay> mData) {
        super(mData, R.layout.item_charter_bus_day_layout);
    }

    @Override
    public void onBind(int p, CharterBusDay item, ViewHolder holder) {
        TextView textView = holder.bind(R.id.tv_time);
        // An item whose week is -1 shows no text. INVISIBLE rather than GONE keeps its space, so
        // the cells around it do not shift.
        if (item.getWeek() == -1) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getShortTime());
        }
        // Applied to hidden cells as well, so a reused view never keeps a stale selection.
        textView.setSelected(item.isCheck());
    }

}
