/*
 * Shows a paged list of orders for the stored user and one order type. Pages come from
 * HttpManager.orderList on an IO thread, and results are applied on the main thread.
 * onFirstVisibleToUser reads the type argument and userId, then fetches page 1. Pull-down resets
 * pageIndex to 1, and load-more raises it before fetching. An empty or failed load-more steps
 * pageIndex back. The fragment owns the orders list and hands it to the adapter, so each change is
 * followed by notifyDataSetChanged. Tapping a row opens OrderDetailActivity, and an OK result
 * marks that row's DState as 1.
 */
package com.brilalio.payxsj.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brilalio.payxsj.adapter.OrderAdapter;
import com.brilalio.payxsj.bean.OrderItem;
import com.brilalio.payxsj.network.HttpManager;
import com.brilalio.payxsj.ui.OrderDetailActivity;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderFragment extends RecyclerViewFragment {
    /**
     * The adapter gets this same list instance in setAdapter, so it is changed in place with clear
     * and addAll; replacing it would leave the adapter showing the old list.
     */
    private List<OrderItem> orders = new ArrayList<>();
    private OrderAdapter orderAdapter;

    /**
     * Stays 1 unless onFirstVisibleToUser finds arguments.
     */
    private int type = 1;
    private String userId;
    /**
     * One-based page of the latest request, walked back when a later page brings nothing, so it
     * stays on the last page that had data.
     */
    private int pageIndex = 1;

    /**
     * The type goes into the arguments under "type" and is read back in onFirstVisibleToUser, not
     * at construction.
     */
    public static OrderFragment newInstance(int type) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        orderAdapter = new OrderAdapter(orders);
        orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position travels with the item so the detail screen can hand it back;
                // request code 0 is the one onActivityResult checks.
                ActivityUtil.create(OrderFragment.this)
                        .go(OrderDetailActivity.class)
                        .put("data", orders.get(position))
                        .put("position", position)
                        .startForResult(0);
            }
        });
        return orderAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (data != null) {
                // A missing extra falls back to row 0. The size check skips the update if the list
                // has since shrunk, for example after a refresh.
                int position = data.getIntExtra("position", 0);
                if (position < orders.size()) {
                    orders.get(position).setDState(1);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onFirstVisibleToUser() {
        // A fragment built without arguments keeps type 1.
        if (getArguments() != null) type = getArguments().getInt("type");
        userId = SharedPreferencesUtils.getString("userId");
        showDialog();
        getData();
    }

    private void getData() {
        HttpManager.orderList(userId, type, pageIndex).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<ArrayList<OrderItem>>(OrderFragment.this) {
                    @Override
                    public void onSuccess(String message, ArrayList<OrderItem> data) {
                        setRefreshing(false);
                        // Page 1 replaces the list; later pages append to it.
                        if (pageIndex == 1) orders.clear();
                        if (data != null && data.size() > 0) {
                            orders.addAll(data);
                        } else {
                            // If page 1 is empty, the list stays cleared and shows the empty text.
                            // If a later page is empty, loadMore has raised pageIndex from 3 to 4,
                            // say, and this puts it back to 3, so the next loadMore asks for page
                            // 4 again.
                            if (pageIndex == 1) {
                                setLoadMoreText("暂无订单信息");
                            } else if (pageIndex > 1) {
                                pageIndex--;
                                setLoadMoreText("没有更多了");
                            }
                        }
                        orderAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        setRefreshing(false);
                        // A failed load-more steps back, so the next one asks for the same page again.
                        if (pageIndex > 1) pageIndex--;
                    }
                });
    }

    @Override
    protected void pullDownRefresh() {
        // A refresh always starts again from the first page, and onSuccess then clears the list.
        pageIndex = 1;
        getData();
    }

    @Override
    protected void loadMore() {
        // The page is raised before the request, so onSuccess and onError see the page that was
        // asked for.
        pageIndex++;
        getData();
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }
}
