package com.brilalio.payxsj.adapter;

import android.view.View;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.Message;
import com.dralalia.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

/**
 * Platform notices: title and time; the content opens in MessageDetailActivity. Unread notices
 * (isRead not 1) are marked 未读.
 */
public class NoticeAdapter extends HeaderAndFooterRecyclerAdapter<Message> {

    public NoticeAdapter(List<Message> mData) {
        super(mData, R.layout.item_notice);
    }

    @Override
    public void onBind(int p, Message item, ViewHolder holder) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, item.getTimeStr());
        holder.bind(R.id.tv_read).setVisibility(item.getIsRead() == 1 ? View.GONE : View.VISIBLE);
    }

}
