/*
 * Looks up child views of one item view by id and caches each one in a SparseArray, so later calls
 * skip findViewById; setVisibility and setOnClickListener both go through bind.
 */
package com.dralalia.xldutils.view.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 页面(ViewPager)通用ViewHolder，缓存查找过的子控件
 */
public class ViewHolder {

    private View itemView;
    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V bind(int id) {
        // A stored null and a missing key both give null, so ids not found are searched again on
        // each call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast; asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (V) view;
    }

    public void setVisibility(int id, int visibility) {
        bind(id).setVisibility(visibility);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        bind(id).setOnClickListener(listener);
    }
}
