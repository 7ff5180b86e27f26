/*
 * A list fragment that loads a driver's bus shift orders for one time value and shows them with
 * passengers. The time comes from the "time" argument set in getInstance, and the adapter is built
 * with it. On first visibility the fragment reads the stored user id, shows a loading dialog and
 * fetches the orders. Pull-down refresh fetches again. Each successful response replaces the whole
 * list. The list mode refreshes from the top only, so there is no paging.
 */
package com.brilalio.payxsj.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.brilalio.payxsj.adapter.BusOrderAdapter;
import com.brilalio.payxsj.bean.BusOrder;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

import java.util.ArrayList;

public class BusListFragment extends RecyclerViewFragment {

    private ArrayList<BusOrder> orders = new ArrayList<>();
    private BusOrderAdapter adapter;
    private String time;
    private String driverId;

    public static BusListFragment getInstance(String time) {
        BusListFragment fragment = new BusListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.Top;//不能上拉加载
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The time field is still null on the first call, so it is read from the arguments here.
        // Missing arguments give an empty string. The adapter keeps the value it was built with.
        if (time == null) {
            if (getArguments() != null) {
                time = getArguments().getString("time");
            } else {
                time = "";
            }
        }
        // onFirstVisibleToUser dereferences this adapter, so it must already exist by then.
        adapter = new BusOrderAdapter(orders, time);
        return adapter;
    }

    @Override
    protected void onFirstVisibleToUser() {
        if (getArguments() != null) {
            time = getArguments().getString("time");
        } else {
            time = "";
        }
        // The driver id and the time together form the shift request made by getData.
        driverId = SharedPreferencesUtils.getString("userId");
        adapter.setShowPassenger(true);
        showDialog();
        getData();
    }

    private void getData() {
        HttpManager.getDriverShift(driverId, time)
                .subscribe(new ResultDataSubscriber<ArrayList<BusOrder>>(this) {
                    @Override
                    public void onSuccess(String msg, ArrayList<BusOrder> data) {
                        // The list is cleared even when the response is null or empty, so an empty
                        // answer empties the screen.
                        orders.clear();
                        if (null != data && data.size() > 0) {
                            orders.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Refetches with the same time and driver id that the first load used.
        getData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    protected void onInvisibleToUser() {
    }

    @Override
    protected void onVisibleToUser() {
    }

}
