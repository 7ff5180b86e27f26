/*
 * Fills each invite record row with the invitee's head image, name, phone and add time.
 */
package com.brilalio.payxsj.adapter;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.InviteRecord;
import com.dralalia.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.List;

public class InviteRecordAdapter extends HeaderAndFooterRecyclerAdapter<InviteRecord> {

    public InviteRecordAdapter(List<InviteRecord> mData) {
        super(mData, R.layout.item_invite_record);
    }

    @Override
    public void onBind(int p, InviteRecord item, ViewHolder holder) {
        SimpleDraweeView imageView = holder.bind(R.id.headImage);
        // Uri.parse throws NullPointerException if the head image URL is null.
        imageView.setImageURI(Uri.parse(item.getHeadUrl()));
        holder.setText(R.id.tv_name, item.getBname());
        holder.setText(R.id.tv_phone, item.getBphone());
        // The add time is passed through TimeUtils.getCurrentTimeMillisecond before display, so
        // that method sets the text shown.
        holder.setText(R.id.tv_time, TimeUtils.getCurrentTimeMillisecond(item.getAddTime()));

    }

}
