/*
 * Backs a ViewPager with pages inflated from a single layout, one page per list item. Pages
 * removed by destroyItem are pushed onto recycledViews, and instantiateItem takes the most
 * recently removed page before it inflates anything new, so views are only created while no
 * removed page is waiting. Each view carries its ViewHolder as its tag, and onBind runs on every
 * instantiation, whether the view is recycled or new.
 */
package com.dralalia.xldutils.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralalia.xldutils.view.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager通用适配器，移除的页面会被复用
 */
public abstract class RecyclingPagerAdapter<T> extends PagerAdapter {

    private Context context;
    private List<T> list;
    private int layoutId;
    /**
     * Detached page views waiting for reuse; each one still holds its ViewHolder in its tag.
     */
    private List<View> recycledViews = new ArrayList<>();

    public RecyclingPagerAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so comparing identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        ViewHolder holder;
        if (recycledViews.isEmpty()) {
            view = LayoutInflater.from(context).inflate(layoutId, container, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = recycledViews.remove(recycledViews.size() - 1);
            holder = (ViewHolder) view.getTag();
        }
        // A recycled view still shows the previous item's content, so onBind has to set every
        // child it uses.
        onBind(position, list.get(position), holder);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    protected abstract void onBind(int p, T item, ViewHolder holder);
}
