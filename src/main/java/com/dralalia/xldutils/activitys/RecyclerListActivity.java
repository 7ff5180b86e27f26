package com.dralalia.xldutils.activitys;

import android.support.v7.widget.RecyclerView;

import com.dralalia.xldutils.R;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

/**
 * Title screen whose content is a pull-to-refresh list. Dismissing the loading dialog also stops
 * the refresh and load-more indicators.
 */
public abstract class RecyclerListActivity extends TitleActivity {

    public static final int DEFAULT_DIVIDER = SwipeRefreshRecyclerLayout.DIVIDER;
    public static final int DEFAULT_MARGIN_DIVIDER = SwipeRefreshRecyclerLayout.MARGIN_DIVIDER;

    private SwipeRefreshRecyclerLayout refreshLayout;

    @Override
    protected int setContentId() {
        return R.layout.xld_activity_recycler_list;
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = findViewById(R.id.xld_refresh_layout);
        refreshLayout.setMode(getMode());
        refreshLayout.setAdapter(setAdapter());
        refreshLayout.setOnRefreshListener(() -> pullDownRefresh());
        refreshLayout.setOnLoadMoreListener(() -> loadMore());
    }

    protected abstract RecyclerView.Adapter setAdapter();

    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.Both;
    }

    protected void pullDownRefresh() {
        setRefreshing(false);
    }

    protected void loadMore() {
        setRefreshing(false);
    }

    /**
     * False stops both the pull-down and the load-more indicator.
     */
    protected void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    protected void setLoadMoreText(String text) {
        refreshLayout.setLoadMoreText(text);
    }

    /**
     * @param type DEFAULT_DIVIDER or DEFAULT_MARGIN_DIVIDER
     */
    protected void setItemDecoration(int type) {
        refreshLayout.setItemDecoration(type);
    }

    /**
     * @param color a colour value, not a resource id
     */
    protected void setSwipeRefreshLayoutBackground(int color) {
        refreshLayout.setBackgroundColor(color);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        runOnUiThread(() -> setRefreshing(false));
    }
}
