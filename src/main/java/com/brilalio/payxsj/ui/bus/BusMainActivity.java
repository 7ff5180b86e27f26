/*
 * Shows the bus driver's main screen: a tab strip of sixteen consecutive dates, starting today,
 * where each tab pages to a BusListFragment for that day. initView reads the saved session into
 * fields and static MTApplication values, attaches the adapter while the date list is still empty,
 * then getData fills the list and rebuilds the tabs. Toolbar and button clicks open the more,
 * profile, calendar, history and QR scanner screens. onActivityResult routes their replies: a
 * calendar pick moves the pager, a scanned code is verified with the server, and result code 11
 * signs the driver out.
 */
package com.brilalio.payxsj.ui.bus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.application.MTApplication;
import com.brilalio.payxsj.bean.Ticket;
import com.brilalio.payxsj.network.HttpManager;
import com.brilalio.payxsj.ui.SignInActivity;
import com.brilalio.payxsj.ui.fragment.BusListFragment;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.PermissionManager;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BusMainActivity extends TitleActivity {
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private CharterBusPagerAdapter adapter;
    /**
     * Shared by reference with CharterBusPagerAdapter, so the dates getData appends are what the
     * pager and tabs show; it stays empty until getData runs.
     */
    private ArrayList<Date> days = new ArrayList<Date>();
    private String driverId;

    @Override
    protected int setContentId() {
        return R.layout.activity_bus_main;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("巴士司机");
        addRightButton(R.mipmap.home_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.create(mContext).go(BusMoreActivity.class).startForResult(1);
            }
        });
        setLeftButtonTextLeft("", R.mipmap.home_user_info,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtil.create(mContext).go(BusDriverInfoActivity.class).start();
                    }
                });
        // These statics are read by other screens; BusMoreActivity shows and dials servicePhone.
        MTApplication.role = SharedPreferencesUtils.getInt("userRole");
        MTApplication.servicePhone = SharedPreferencesUtils.getString("servicePhone");
        // Kept for getTicketDetail, which sends it with every scanned ticket.
        driverId = SharedPreferencesUtils.getString("userId");
        // The adapter is attached while days is still empty; getData adds the dates and notifies
        // it afterwards.
        adapter = new CharterBusPagerAdapter(days);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(Math.min(days.size(), 4));
        mTabLayout.setupWithViewPager(mViewPager);
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the calendar screen and request 3 is the QR scanner; result code 11 comes
        // back from BusMoreActivity when the driver signs out there.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                // The calendar screen returns the index of the chosen day under "position", with 0
                // as the default; indexes at or above the list size are set to days.size().
                int position = data.getIntExtra("position", 0);
                if (position >= days.size()) {
                    position = days.size();
                }
                mViewPager.setCurrentItem(position);
            } else if (requestCode == 3) {
                if (data != null) {
                    // The scanner returns the decoded ticket text under "result".
                    String ticketNum = data.getStringExtra("result");
                    getTicketDetail(ticketNum);
                }
            }
        } else if (resultCode == 11) {
            signOut();
        }
    }

    void getTicketDetail(String ticketNum) {
        showDialog();
        // The server verifies the ticket for this driver; on success the returned Ticket is passed
        // under "data" to ScanTicketDetailActivity, started with request code 5.
        HttpManager.driverScanVerify(driverId, ticketNum)
                .subscribe(new ResultDataSubscriber<Ticket>(this) {
                    @Override
                    public void onSuccess(String message, Ticket result) {
                        ActivityUtil.create(mContext).go(ScanTicketDetailActivity.class)
                                .put("data", result).startForResult(5);
                    }
                });
    }

    private void signOut() {
        // Clearing comes first because it would also erase the "isFirst" flag saved on the next
        // line.
        SharedPreferencesUtils.clear();
        SharedPreferencesUtils.save("isFirst", false);
        ActivityUtil.create(mContext).go(SignInActivity.class).start();
        finish();
    }

    /** Fills the tabs with today and the following 15 days. */
    private void getData() {
        Calendar calendar = Calendar.getInstance();
        days.add(calendar.getTime());
        for (int i = 0; i < 15; i++) {
            // The lenient Calendar rolls past month ends, e.g. the 31st of January plus one
            // becomes the 1st of February.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
            days.add(calendar.getTime());
        }
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The adapter is notified first, then the tab layout is wired to the pager again so it
        // rebuilds one tab per date from getPageTitle.
        adapter.notifyDataSetChanged();
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick({R.id.action_more, R.id.action_history_orders, R.id.action_refresh})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_more:
                ActivityUtil.create(this).go(BusCalendarActivity.class).startForResult(0);
                break;
            case R.id.action_history_orders:
                ActivityUtil.create(this).go(BusHistoryOrdersActivity.class).start();
                break;
            case R.id.action_refresh:
                // The scanner opens only when request returns true; otherwise the camera
                // permission is asked for with request code 0x10.
                if (PermissionManager.request(this, Manifest.permission.CAMERA, "获取使用摄像头权限", 0x10)) {
                    ActivityUtil.create(this).go(QRTicketActivity.class).startForResult(3);
                }
                break;
        }
    }

    private class CharterBusPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Date> titles;

        public CharterBusPagerAdapter(ArrayList<Date> titles) {
            super(getSupportFragmentManager());
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a fresh fragment for its date, passed as a year-month-day string
            // built from the date's milliseconds.
            return BusListFragment.getInstance(TimeUtils.getMilliTimeYMD(titles.get(position).getTime()));
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label is the date in month-day form with its weekday.
            return TimeUtils.getMMDDWeek(titles.get(position).getTime());
        }
    }
}
