/*
 * Shows the driver's charter days in a seven-column grid and hands the chosen day back to the
 * caller. initView sets up the grid and its adapter over the shared charterBusDays list, and
 * getData then fetches the days for the stored user id. On a non-empty reply the days are
 * appended, and refreshUI pads the front of the list with empty CharterBusDay items so the first
 * day falls in its weekday column. A tap on a selectable cell returns RESULT_OK with a "position"
 * extra and closes the screen.
 */
package com.brilalio.payxsj.ui.bus;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.adapter.CharterBusDayAdapter;
import com.brilalio.payxsj.bean.CharterBusDay;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:包车日历
 **/

public class BusCalendarActivity extends TitleActivity {

    private List<CharterBusDay> charterBusDays = new ArrayList<>();
    private CharterBusDayAdapter charterBusDayAdapter;
    private String driverId;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Count of padding items inserted before the first real day; it stays 0 when the first day's
     * week is 1 or less, so tapped positions then need no shift.
     */
    private int offsetPosition = 0;


    @Override
    protected void initView() {
        super.initView();
        setTitle("包车日历");

        driverId = SharedPreferencesUtils.getString("userId");

        if (charterBusDays == null) {
            charterBusDays = new ArrayList<>();
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        charterBusDayAdapter = new CharterBusDayAdapter(charterBusDays);
        charterBusDayAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only items whose week is above -1 count as selectable; taps on any other cell do
                // nothing.
                if (charterBusDays.get(position).getWeek() > -1) {
                    Intent intent = new Intent();
                    // position relative to the first real day, skipping the leading placeholders
                    int dayIndex = position - offsetPosition;
                    intent.putExtra("position", dayIndex);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mRecyclerView.setAdapter(charterBusDayAdapter);

        showDialog();
        getData();
    }

    @Override
    protected int setContentId() {
        return R.layout.activity_bus_calendar;
    }


    private void getData() {
        HttpManager.getOrderBagCalendar(driverId)
                .subscribe(new ResultDataSubscriber<ArrayList<CharterBusDay>>(this) {
            @Override
            public void onSuccess(String message, ArrayList<CharterBusDay> charterBusDays) {
                if (charterBusDays != null && charterBusDays.size() > 0) {

                    // Appends to the list the adapter already holds instead of replacing it, so
                    // the adapter needs only a notify, which refreshUI sends.
                    BusCalendarActivity.this.charterBusDays.addAll(charterBusDays);
                    refreshUI();
                } else {
                    showToast("获取日历出错！");
                }
            }
        });
    }

    private void refreshUI() {
        // Relies on the list being non-empty, which getData checks first. Example: a first-day
        // week of 4 gives offsetPosition 3 and three items inserted at index 0, so a tap at
        // position 5 returns day index 2.
        int week = this.charterBusDays.get(0).getWeek();
        if (week > 1) {
            offsetPosition = week - 1;
            for (int i = 0; i < offsetPosition; i++) {
                this.charterBusDays.add(0, new CharterBusDay());
            }
        }
        charterBusDayAdapter.notifyDataSetChanged();
    }
}
