package com.brilalio.payxsj.ui.wallet;

import android.app.DatePickerDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.adapter.BillAdapter;
import com.brilalio.payxsj.bean.Bill;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 提现记录
 */

public class WithdrawalsListActivity extends RecyclerListActivity implements View.OnClickListener {

    TextView tv_name;
    TextView tvStartTime;
    TextView tvEndTime;

    private String driverId;
    /**
     * 0 means no bound was picked; it is sent as is, like in FinanceListActivity.
     */
    private long startTime = 0, endTime = 0;
    private int pageIndex = 1;
    private List<Bill> bills = new ArrayList<>();
    private BillAdapter billAdapter;

    @Override
    protected void initView() {
        super.initView();
        setTitle("提现记录");
        driverId = SharedPreferencesUtils.getString("userId");
        View headView = View.inflate(this, R.layout.head_bill_list, null);
        tv_name = ButterKnife.findById(headView, R.id.tv_name);
        tvStartTime = ButterKnife.findById(headView, R.id.tv_startTime);
        tvEndTime = ButterKnife.findById(headView, R.id.tv_endTime);
        View button = headView.findViewById(R.id.search);
        addView(1, headView);
        setItemDecoration(DEFAULT_DIVIDER);
        double money = getIntent().getDoubleExtra("withdrawals", 0);
        String text = String.format(Locale.CHINA, "提现:¥%.2f", money);
        // Only "¥12.50" after "提现:" is coloured and resized.
        Spannable spannable = StringUtils.getSpannableString(this, text, 3, text.length(), R.color.orange_fd);
        spannable = StringUtils.getSizeSpanString(spannable, 3, spannable.length(), 20);
        tv_name.setText(spannable);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        button.setOnClickListener(this);
        showDialog();
        getData();
    }

    private void selectTime(final int type) {
        DialogUtils.createTimeDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String time = String.format(Locale.CHINA, "%d-%02d-%02d", year, (month + 1), dayOfMonth);
                GregorianCalendar ca = new GregorianCalendar(year, month, dayOfMonth);
                if (type == 0) {
                    startTime = ca.getTimeInMillis();
                    tvStartTime.setText(time);
                } else {
                    endTime = ca.getTimeInMillis();
                    tvEndTime.setText(time);
                }
            }
        });
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        billAdapter = new BillAdapter(bills);
        return billAdapter;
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

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_startTime:
                selectTime(0);
                break;
            case R.id.tv_endTime:
                selectTime(1);
                break;
            case R.id.search:
                showDialog();
                pageIndex = 1;
                getData();
                break;
        }
    }

    private void getData() {
        HttpManager.getWithdrawalsDetailList(driverId, startTime, endTime, pageIndex)
                .subscribe(new ResultDataSubscriber<ArrayList<Bill>>(this) {
                    @Override
                    public void onSuccess(String msg, ArrayList<Bill> obj) {
                        // Page 1 replaces the list, later pages append; an empty later page
                        // undoes loadMore's increment.
                        if (pageIndex == 1)
                            bills.clear();
                        if (obj != null && obj.size() > 0) {
                            bills.addAll(obj);
                        } else {
                            if (pageIndex == 1)
                                setLoadMoreText("暂无提现记录");
                            else if (pageIndex > 1) {
                                pageIndex--;
                                setLoadMoreText("没有更多了");
                            }
                        }
                        billAdapter.notifyDataSetChanged();
                    }
                });
    }
}
