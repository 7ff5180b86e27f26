/*
 * Fills each appraisal row of the view_appraise_layout layout with the item's time text and
 * content, and sets its rating bar to the item's score.
 */
package com.brilalio.payxsj.adapter;

import android.widget.RatingBar;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.Appraise;
import com.dralalia.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

public class AppraiseAdapter extends HeaderAndFooterRecyclerAdapter<Appraise> {
    public AppraiseAdapter(List<Appraise> mData) {
        super(mData, R.layout.view_appraise_layout);
    }

    @Override
    public void onBind(int p, Appraise item, ViewHolder holder) {
        holder.setText(R.id.tv_time, item.getTimeStr());
        holder.setText(R.id.tv_content, item.getContent());
        RatingBar ratingBar = holder.bind(R.id.rb_score);
        ratingBar.setRating(item.getScore());
    }

}
