/*
 * Lists the driver's past orders page by page, optionally limited to a start and end date picked
 * in a list header. initView adds the header with its date fields and search button, then loads
 * page 1. getData sends driverId, startTime, endTime and pageIndex; page 1 replaces the current
 * orders and later pages append. Tapping an order opens BusOrderDetailActivity, and an OK result
 * from any started screen reloads from page 1.
 */
package com.brilalio.payxsj.ui.bus;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.adapter.BusOrderAdapter;
import com.brilalio.payxsj.bean.BusOrder;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

import java.util.ArrayList;
import java.util.Locale;

/**
 * @Description: 旅游车历史订单
 **/

public class BusHistoryOrdersActivity extends RecyclerListActivity implements View.OnClickListener {


    private ArrayList<BusOrder> orders = new ArrayList<>();
    private BusOrderAdapter adapter;
    private String driverId;
    TextView tvStartTime;
    TextView tvEndTime;
    /**
     * Both stay null until a date is picked and are passed to the request as they are; picking a
     * date alone does not reload the list.
     */
    private String startTime;
    private String endTime;
    /**
     * One-based page shared by the refresh, load-more and search paths.
     */
    private int pageIndex = 1;

    @Override
    protected void initView() {
        super.initView();
        setTitle("历史订单");

        driverId = SharedPreferencesUtils.getString("userId");

        View headView = View.inflate(this, R.layout.head_history_orders_list, null);
         tvStartTime = ButterKnife.findById(headView, R.id.tv_startTime);
         tvEndTime = ButterKnife.findById(headView, R.id.tv_endTime);
        View search = headView.findViewById(R.id.search);
        addView(1, headView);

        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        search.setOnClickListener(this);

        getData();
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new BusOrderAdapter(orders);
        adapter.setShowPassenger(true);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActivityUtil.create(mContext).go(BusOrderDetailActivity.class)
                        .put("orderNum", orders.get(position).getShiftId()).startForResult(0);
            }
        });
        return adapter;
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        // Enables both pull-down refresh and load-more, which drive pullDownRefresh and loadMore.
        return SwipeRefreshRecyclerLayout.Mode.Both;
    }

    private void getData() {

        HttpManager.getBusHistoryOrderList(driverId, startTime, endTime, pageIndex)
                .subscribe(new ResultDataSubscriber<ArrayList<BusOrder>>(this) {
            @Override
            public void onSuccess(String message, ArrayList<BusOrder> busOrders) {
                // Clearing only on page 1 lets a refresh or search replace the list while
                // load-more adds to it.
                if (pageIndex == 1) {
                    orders.clear();
                }
                if (busOrders != null && busOrders.size() > 0) {
                    orders.addAll(busOrders);
                } else {
                    // An empty later page undoes loadMore's increment: page 4 empty resets
                    // pageIndex to 3, so the next load-more asks for page 4 again.
                    if (pageIndex == 1) {
                        setLoadMoreText("暂无订单信息");
                    } else if (pageIndex > 1) {
                        pageIndex--;
                        setLoadMoreText("没有更多了");
                    }
                }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the order detail: the order was deleted.
        if (resultCode == RESULT_OK) {
            pullDownRefresh();
        }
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
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1: choosing March 5 gives monthOfYear 2
                // and the text yyyy-03-05. Month and day are zero-padded to two digits.
                String time = String.format(Locale.CHINA, "%d-%02d-%02d", year, (monthOfYear + 1), dayOfMonth);

                // Type 0 sets the start date, and any other value sets the end date. Both the
                // field sent to the server and the header label are updated.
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
                // Search restarts from page 1 with whatever dates are currently stored, so
                // load-more after a search keeps the same date range.
                showDialog();
                pageIndex = 1;
                getData();
                break;
        }
    }
}
