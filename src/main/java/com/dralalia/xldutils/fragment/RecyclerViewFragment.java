/*
 * Hosts a SwipeRefreshRecyclerLayout whose adapter and mode come from the subclass. It routes
 * pull-down and load-more events to pullDownRefresh and loadMore, whose default bodies only stop
 * the indicators. Visibility reaches dispatchVisible by two paths: setUserVisibleHint once the
 * view exists, and onViewCreated replaying the current hint, so a hint that arrives before the
 * view is built is not lost. The prepared flag gates both paths, and firstVisible decides whether
 * a showing counts as the first.
 */
package com.dralalia.xldutils.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralalia.xldutils.R;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

/**
 * Pull-to-refresh list page that loads lazily: onFirstVisibleToUser() runs once, the first time the
 * page is shown (as reported by setUserVisibleHint from a FragmentPagerAdapter), later showings call
 * onVisibleToUser() and hidings onInvisibleToUser(). The dialog is the host BaseActivity's;
 * dismissing it also stops the refresh and load-more indicators.
 */
public abstract class RecyclerViewFragment extends Fragment {

    public static final int DEFAULT_DIVIDER = SwipeRefreshRecyclerLayout.DIVIDER;
    public static final int DEFAULT_MARGIN_DIVIDER = SwipeRefreshRecyclerLayout.MARGIN_DIVIDER;

    /**
     * Bound to the main looper so dismissDialog can be called from a background thread, such as a
     * network callback, and the indicator is still stopped on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Context context;

    private SwipeRefreshRecyclerLayout refreshLayout;
    /** the view exists, so visibility changes can be dispatched */
    private boolean prepared;
    /**
     * Not reset in onDestroyView, so after the view is rebuilt, a showing calls onVisibleToUser
     * and not onFirstVisibleToUser again.
     */
    private boolean firstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xld_activity_recycler_list, container, false);
        refreshLayout = view.findViewById(R.id.xld_refresh_layout);
        refreshLayout.setMode(getMode());
        // setAdapter runs each time the view is created, not once per fragment.
        refreshLayout.setAdapter(setAdapter());
        refreshLayout.setOnRefreshListener(() -> pullDownRefresh());
        refreshLayout.setOnLoadMoreListener(() -> loadMore());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepared = true;
        // Replays a hint that was set while prepared was still false.
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        prepared = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (prepared) {
            dispatchVisible(isVisibleToUser);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible) {
            if (firstVisible) {
                firstVisible = false;
                onFirstVisibleToUser();
            } else {
                onVisibleToUser();
            }
        } else if (!firstVisible) {
            onInvisibleToUser();
        }
    }

    protected abstract RecyclerView.Adapter setAdapter();

    /**
     * Defaults to both pull-down and load-more; override it to allow only one of them.
     */
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.Both;
    }

    protected abstract void onFirstVisibleToUser();

    protected abstract void onVisibleToUser();

    protected abstract void onInvisibleToUser();

    protected void pullDownRefresh() {
        setRefreshing(false);
    }

    protected void loadMore() {
        setRefreshing(false);
    }

    public void showDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog();
        }
    }

    public void dismissDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissDialog();
        }
        // Posted rather than called directly, so the refresh layout is only touched on the main
        // thread.
        mainHandler.post(() -> setRefreshing(false));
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
}
