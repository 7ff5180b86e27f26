/*
 * Shows the passengers of one shift for one take time, requested with the shift id and take time
 * from the intent and the user id from SharedPreferences. The first load runs from initView behind
 * a progress dialog, each pull-down refresh repeats the same request, and loadMore does nothing.
 */
package com.brilalio.payxsj.ui.bus;

import android.support.v7.widget.RecyclerView;

import com.brilalio.payxsj.adapter.PassengerAdapter;
import com.brilalio.payxsj.bean.Passenger;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

import java.util.ArrayList;

public class PassengerListActivity extends RecyclerListActivity {
    private ArrayList<Passenger> passengers = new ArrayList<>();
    private PassengerAdapter     adapter;
    private String shiftId;
    private String takeTime;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new PassengerAdapter(passengers);
        return adapter;
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.Top;
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("乘客列表");
        shiftId = getIntent().getStringExtra("id");

        // A missing id becomes an empty string rather than null; takeTime gets no such default and
        // is passed as is.
        shiftId = shiftId == null ? "" : shiftId;
        takeTime = getIntent().getStringExtra("takeTime");
        setItemDecoration(RecyclerListActivity.DEFAULT_DIVIDER);
        showDialog();
        getData();
    }

    private void getData() {
        String userId = SharedPreferencesUtils.getString("userId");
        HttpManager.getPassengerList(shiftId,userId,takeTime)
                .subscribe(new ResultDataSubscriber<ArrayList<Passenger>>(this) {
                    @Override
                    public void onSuccess(String message, ArrayList<Passenger> bean) {
                        // Clearing before refilling makes each refresh replace the list instead of
                        // appending to it; a null or empty result leaves the list empty and sets
                        // the no-passenger text.
                        passengers.clear();
                        if (bean != null && 0 < bean.size()) {
                            passengers.addAll(bean);
                        } else {
                            setLoadMoreText("暂无乘客数据");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void pullDownRefresh() {
        getData();
    }
}
