/*
 * Binds each Message in the list to an item_message row. The constructor hands the list and layout
 * to HeaderAndFooterRecyclerAdapter, and onBind fills the row's title, time and content text views
 * from one item.
 */
package com.brilalio.payxsj.adapter;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.Message;
import com.dralalia.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

/**
 * System messages, shown whole: title, time and content.
 */
public class MessageAdapter extends HeaderAndFooterRecyclerAdapter<Message> {

    public MessageAdapter(List<Message> mData) {
        super(mData, R.layout.item_message);
    }

    @Override
    public void onBind(int p, Message item, ViewHolder holder) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, item.getTimeStr());
        holder.setText(R.id.tv_content, item.getContent());
    }

}
