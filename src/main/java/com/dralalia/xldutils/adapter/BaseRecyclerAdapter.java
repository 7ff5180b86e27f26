/*
 * Generic RecyclerView adapter with one item layout. Each row is inflated from layoutId, wrapped
 * in ViewHolder, and filled by the subclass's onBind with the item at its data index. bindItem is
 * the shared step that subclasses in this package call with an index they have already offset.
 */
package com.dralalia.xldutils.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

/**
 * RecyclerView通用适配器，一种条目布局
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    private int layoutId;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(List<T> mData, int layoutId) {
        this.mData = mData;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext is taken from the parent, so it stays null until the first holder is created.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    /**
     * p为数据下标
     */
    void bindItem(ViewHolder holder, final int p) {
        // The click listener is attached during binding and captures p, so it reports the data
        // index. A listener set later only reaches rows bound afterwards.
        onBind(p, mData.get(p), holder);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, p);
                }
            });
        }
    }

    public abstract void onBind(int p, T item, ViewHolder holder);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
