/*
 * Shows a paged list of bill records for the current user, under a header with a labelled total
 * and a start/end date filter. initView builds the header, formats the total passed in the intent
 * and starts the first load. Pull-down refresh, load-more and the search button all funnel into
 * getData, which asks getList for page pageIndex within the chosen time range and fills the shared
 * bills list that the adapter shows. The text fields and getList are package-visible, so a
 * subclass can swap the labels, icon, intent extra and request.
 */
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
import com.dralalia.xldutils.bean.ResultData;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * 收入明细
 */

public class FinanceListActivity extends RecyclerListActivity implements View.OnClickListener {

    TextView tv_name;
    TextView tvStartTime;
    TextView tvEndTime;

    private String driverId;
    /**
     * 0 means no date picked; the values are sent unchanged, so a search before picking dates
     * passes 0 for both.
     */
    private long startTime = 0, endTime = 0;
    /**
     * Pages start at 1; getData treats page 1 as a fresh load that replaces the list.
     */
    private int pageIndex = 1;
    private List<Bill> bills = new ArrayList<>();
    private BillAdapter billAdapter;
    /**
     * What this list shows; WithdrawalsListActivity sets its own.
     */
    String title = "收入明细", extra = "income", label = "收入", emptyText = "暂无明细信息";
    int icon = R.mipmap.ic_income;

    @Override
    protected void initView() {
        super.initView();
        setTitle(title);
        driverId = SharedPreferencesUtils.getString("userId");
        View headView = View.inflate(this, R.layout.head_bill_list, null);
        tv_name = ButterKnife.findById(headView, R.id.tv_name);
        tvStartTime = ButterKnife.findById(headView, R.id.tv_startTime);
        tvEndTime = ButterKnife.findById(headView, R.id.tv_endTime);
        View button = headView.findViewById(R.id.search);
        addView(1, headView);
        setItemDecoration(DEFAULT_DIVIDER);
        // The total comes from the intent extra named by extra and is 0 when the extra is missing.
        double money = getIntent().getDoubleExtra(extra, 0);
        String text = String.format(Locale.CHINA, "%s:¥%.2f", label, money);
        // Styling starts at index 3, just past the two-character label and colon, so for
        // "收入:¥12.50" the "¥12.50" part turns orange and size 20; a label of another length would
        // shift the styled range.
        Spannable spannable = StringUtils.getSpannableString(this, text, 3, text.length(), R.color.orange_fd);
        spannable = StringUtils.getSizeSpanString(spannable, 3, spannable.length(), 20);
        tv_name.setText(spannable);
        tv_name.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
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
                // DatePicker months are zero-based, so the text adds 1 while the calendar takes
                // the month as given: month 2 prints as "03". The stored time is local midnight of
                // the chosen day.
                String time = String.format(Locale.CHINA, "%d-%02d-%02d", year, (month + 1), dayOfMonth);
                GregorianCalendar ca = new GregorianCalendar(year, month, dayOfMonth);
                // type 0 sets the start; any other value sets the end.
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
        // The adapter wraps the same bills list, so getData only edits that list and calls
        // notifyDataSetChanged.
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
                // Search goes back to page 1 so the filtered results replace the list instead of
                // being appended.
                showDialog();
                pageIndex = 1;
                getData();
                break;
        }
    }

    /**
     * Default request for income details; overriding this changes which records the whole screen
     * loads.
     */
    Observable<ResultData<ArrayList<Bill>>> getList(String driverId, long startTime, long endTime, int pageIndex) {
        return HttpManager.getIncomeDetailList(driverId, startTime, endTime, pageIndex);
    }

    private void getData() {
        getList(driverId, startTime, endTime, pageIndex)
                .subscribe(new ResultDataSubscriber<ArrayList<Bill>>(this) {
                    @Override
                    public void onSuccess(String msg, ArrayList<Bill> obj) {
                        // Clearing only on page 1 makes a refresh or new search replace rows,
                        // while later pages append.
                        if (pageIndex == 1)
                            bills.clear();
                        if (obj != null && obj.size() > 0) {
                            bills.addAll(obj);
                        } else {
                            if (pageIndex == 1)
                                setLoadMoreText(emptyText);
                            else if (pageIndex > 1) {
                                pageIndex--;
                                setLoadMoreText("没有更多了");
                            }
                        }
                        // Runs in every success branch, including the empty one, so a cleared
                        // first page shows as empty.
                        billAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        // A failed load-more steps back, so the next one asks for the same page again.
                        if (pageIndex > 1) pageIndex--;
                    }
                });
    }
}
