/*
 * Lists carpool orders of one type for the stored driver. The "type" argument from getInstance
 * goes to both the adapter and the request. When the host is a CarPoolMainActivity, the fragment
 * registers itself as its RefreshListener on becoming visible and removes itself when hidden, so
 * the host can trigger onRefresh. onRefresh and pull-down both show a loading dialog and refetch.
 * Each success replaces the list, and an empty result shows a no-orders text.
 */
package com.brilalio.payxsj.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.brilalio.payxsj.adapter.CarPoolOrderAdapter;
import com.brilalio.payxsj.bean.CarPoolOrder;
import com.brilalio.payxsj.network.HttpManager;
import com.brilalio.payxsj.ui.carpool.CarPoolMainActivity;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

import java.util.ArrayList;

public class CarPoolListFragment extends RecyclerViewFragment implements CarPoolMainActivity.RefreshListener {

    private ArrayList<CarPoolOrder> orders = new ArrayList<>();
    private CarPoolOrderAdapter adapter;
    private String driverId;
    private int type;

    public static CarPoolListFragment getInstance(int type) {
        CarPoolListFragment fragment = new CarPoolListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {

        // Built around the shared orders list, which getData later fills in place.
        adapter = new CarPoolOrderAdapter(orders);
        return adapter;
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.Top;//不能上拉加载
    }

    @Override
    protected void onFirstVisibleToUser() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // With no arguments, type keeps its default of 0. The adapter from setAdapter must already
        // exist here.
        adapter.setType(type);
        adapter.setShowPassenger(true);
        driverId = SharedPreferencesUtils.getString("userId");
        // The host can call onRefresh on this fragment only while it is registered.
        if (context instanceof CarPoolMainActivity) {
            ((CarPoolMainActivity) context).addListener(this);
        }
        showDialog();
        getData();
    }

    private void getData() {
        // The type chosen by the argument also selects which orders the server returns.
        HttpManager.getSpellOrderList(type, driverId)
                .subscribe(new ResultDataSubscriber<ArrayList<CarPoolOrder>>(this) {
                    @Override
                    public void onSuccess(String msg, ArrayList<CarPoolOrder> data) {
                        orders.clear();
                        if (null != data && data.size() > 0) {
                            orders.addAll(data);
                        } else {
                            // A null or empty response still clears the list, and the text marks
                            // that there are no orders.
                            setLoadMoreText("暂无订单信息");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onVisibleToUser() {
        if (context instanceof CarPoolMainActivity) {
            ((CarPoolMainActivity) context).addListener(this);
        }
    }

    @Override
    protected void onInvisibleToUser() {
        // Nothing is unregistered when there is no context or the host is some other activity.
        if (context != null) {
            if (context instanceof CarPoolMainActivity) {
                ((CarPoolMainActivity) context).removeListener(this);
            }
        }
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Pull-down goes through onRefresh, so both paths show the loading dialog and fetch the
        // same way.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        showDialog();
        getData();
    }
}
