/*
 * Extends the single-layout adapter with an optional header at adapter position 0. When a header
 * is set, every other position maps to data index position - 1. The header reuses one view, and
 * its holder is never bound with data.
 */
package com.dralalia.xldutils.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

/**
 * 可添加头部的列表适配器，头部不计入数据下标
 */
public abstract class HeaderAndFooterRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * -100 only needs to differ from TYPE_ITEM, so that RecyclerView keeps header and item holders
     * apart.
     */
    private static final int TYPE_HEADER = -100;
    private static final int TYPE_ITEM = 0;

    private View headerView;

    public HeaderAndFooterRecyclerAdapter(List<T> mData, int layoutId) {
        super(mData, layoutId);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Every position shifts by one when a header appears, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            mContext = parent.getContext();
            return new ViewHolder(headerView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // With a header, adapter position 3 becomes data index 2, which is also the index that
        // click listeners report.
        bindItem(holder, headerView == null ? position : position - 1);
    }

    @Override
    public int getItemCount() {
        // For example, 5 items plus a header give 6 rows.
        return super.getItemCount() + (headerView == null ? 0 : 1);
    }
}
