/*
 * Lists the signed-in driver's past carpool orders one page at a time, optionally filtered by a
 * start and end date picked from date dialogs. initView reads the stored user id, inflates a
 * header holding the two date labels and a search button, hands that header to the base list
 * screen, and loads page 1. Pull-down refresh, load-more and search each move pageIndex and then
 * call getData. The getData callback rewrites the orders list that the adapter also holds. The
 * date pickers only store and show the chosen date, and no query runs until search is pressed.
 */
package com.brilalio.payxsj.ui.carpool;

import android.app.DatePickerDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.adapter.CarPoolOrderAdapter;
import com.brilalio.payxsj.bean.CarPoolOrder;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CarPoolHistoryOrdersActivity extends RecyclerListActivity implements View.OnClickListener {

    TextView tvStartTime;
    TextView tvEndTime;

    private CarPoolOrderAdapter adapter;
    /**
     * This is the same list the adapter is built with, so it is mutated in place and followed by
     * notifyDataSetChanged. Replacing it with a new list would leave the adapter showing the old
     * one.
     */
    private ArrayList<CarPoolOrder> orders = new ArrayList<>();
    /**
     * One-based page number. It is reset to 1 by refresh and search, raised by loadMore, and
     * stepped back when a later page comes back empty or fails.
     */
    private int pageIndex = 1;
    private String driverId;
    /**
     * Both dates stay null until a date is picked, and they are passed to the request as they are.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void initView() {
        super.initView();
        setTitle("历史订单");
        // Read once here, and every request on this screen uses this value as the driver id.
        driverId = SharedPreferencesUtils.getString("userId");
        View headView = View.inflate(this, R.layout.head_history_orders_list, null);
        tvStartTime = ButterKnife.findById(headView, R.id.tv_startTime);
        tvEndTime = ButterKnife.findById(headView, R.id.tv_endTime);
        View search = headView.findViewById(R.id.search);
        addView(1, headView);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        search.setOnClickListener(this);
        // The first load asks for page 1 with no date filter set.
        getData();
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new CarPoolOrderAdapter(orders);
        return adapter;
    }

    private void getData() {
        HttpManager.getCarPoolHistoryOrderList(driverId, pageIndex, startTime, endTime).subscribe(new ResultDataSubscriber<ArrayList<CarPoolOrder>>(this) {
            @Override
            public void onSuccess(String msg, ArrayList<CarPoolOrder> result) {
                // Clearing only on page 1 makes a refresh or search replace the list, while later
                // pages append to it.
                if (pageIndex == 1) {
                    orders.clear();
                }
                if (result != null && result.size() > 0) {
                    orders.addAll(result);
                } else {
                    // An empty first page leaves the list cleared and shows the no-orders text. An
                    // empty later page undoes the increment: if page 3 returns nothing, pageIndex
                    // drops back to 2, so the next loadMore asks for page 3 again.
                    if (pageIndex == 1) {
                        setLoadMoreText("暂无订单信息");
                    } else if (pageIndex > 1) {
                        pageIndex--;
                        setLoadMoreText("没有更多了");
                    }
                }
                // This runs on every success path, including an empty first page, so a cleared
                // list is redrawn as empty.
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                // A failed load-more steps back, so the next one asks for the same page again.
                if (pageIndex > 1) pageIndex--;
            }
        });
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        getData();
    }

    @Override
    protected void loadMore() {
        pageIndex++;
        getData();
    }

    private void selectTime(final int type) {
        DialogUtils.createTimeDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1. Month 0 and day 5 give the year
                // followed by "-01-05", with %02d padding both parts.
                String time = String.format(Locale.CHINA, "%d-%02d-%02d", year, (month + 1), dayOfMonth);
                // Type 0 sets the start date, and any other value sets the end date.
                if (type == 0) {
                    startTime = time;
                    tvStartTime.setText(time);
                } else {
                    endTime = time;
                    tvEndTime.setText(time);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_startTime:
                selectTime(0);
                break;
            case R.id.tv_endTime:
                selectTime(1);
                break;
            case R.id.search:
                showDialog();
                // Resetting to page 1 makes the search results replace the current list instead of
                // being appended to it.
                pageIndex = 1;
                getData();
                break;
        }
    }
}
