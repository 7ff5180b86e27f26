/*
 * Wraps a list item view and caches child lookups by id in a SparseArray, so repeated bind calls
 * for the same id skip findViewById.
 */
package com.dralalia.xldutils.adapter.util;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 列表通用ViewHolder，缓存查找过的子控件
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V bind(int id) {
        View view = views.get(id);
        // A stored null reads back as null, so an id that is missing from the item is searched for
        // again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is to whatever type the caller assigns the result to; a mismatch fails with
        // ClassCastException at the call site.
        return (V) view;
    }

    public void setText(int id, CharSequence text) {
        TextView textView = bind(id);
        textView.setText(text);
    }
}
