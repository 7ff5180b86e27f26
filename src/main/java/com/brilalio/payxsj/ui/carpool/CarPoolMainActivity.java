/*
 * Carpool driver home screen with one tab per day, for today and the next two days, each backed by
 * a CarPoolListFragment chosen by tab position. Title-bar buttons open the more screen and the
 * driver info screen, and the refresh button calls every RefreshListener registered through
 * addListener. When a screen returns result code 11, signOut clears stored preferences, stops
 * CoreService and returns to sign-in. Pressing back twice within two seconds sends the task to the
 * background instead of finishing the activity.
 */
package com.brilalio.payxsj.ui.carpool;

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
import com.brilalio.payxsj.network.netty.service.CoreService;
import com.brilalio.payxsj.ui.DriverInfoActivity;
import com.brilalio.payxsj.ui.SignInActivity;
import com.brilalio.payxsj.ui.bus.BusMoreActivity;
import com.brilalio.payxsj.ui.fragment.CarPoolListFragment;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarPoolMainActivity extends TitleActivity {

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Shared with the pager adapter as its titles, so the adapter's page count is whatever getData
     * has put into this list.
     */
    private List<Date> dates = new ArrayList<>();
    private CarPoolPagerAdapter adapter;
    /**
     * Created lazily on the first addListener, so it stays null until then.
     */
    private ArrayList<RefreshListener> listeners;
    /**
     * Time of the last unconfirmed back press, or 0 when no second press is pending.
     */
    private long exitTime = 0;

    @Override
    protected int setContentId() {
        return R.layout.activity_car_pool_main;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("拼车司机");
        addRightButton(R.mipmap.home_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is sent, but onActivityResult checks only the result code.
                ActivityUtil.create(mContext).go(BusMoreActivity.class).startForResult(1);
            }
        });
        setLeftButtonTextLeft("", R.mipmap.home_user_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.create(mContext).go(DriverInfoActivity.class).put("isCarPool",1).start();
            }
        });
        MTApplication.servicePhone = SharedPreferencesUtils.getString("servicePhone");
        MTApplication.role = SharedPreferencesUtils.getInt("userRole");
        // The adapter starts over an empty dates list and has zero pages until getData fills the
        // list and notifies it.
        adapter = new CarPoolPagerAdapter(dates);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen that sets result code 11 triggers a sign-out, whatever the request
        // code was.
        if (resultCode == 11) {
            //退出登录
            signOut();
        }
    }

    private void getData() {
        Calendar calendar = Calendar.getInstance();
        // getData appends without clearing, so it expects to run only once. It adds today and then
        // two more days, three dates in total. Calendar is lenient by default, so setting
        // DAY_OF_MONTH to 31 + 1 rolls over to the 1st of the next month.
        dates.add(calendar.getTime());
        for (int i = 0; i < 2; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
            dates.add(calendar.getTime());
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter.notifyDataSetChanged();
        // min(3, 3) gives 3, which keeps all three day pages alive instead of recreating them when
        // swiping.
        mViewPager.setOffscreenPageLimit(Math.min(dates.size(), 3));
        // Called again after the data change so the tabs are rebuilt from the adapter's now-filled
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void signOut() {
        // clear wipes every stored value, and isFirst is then written back as false so it survives
        // the sign-out.
        SharedPreferencesUtils.clear();
        SharedPreferencesUtils.save("isFirst", false);
        stopService(new Intent(this, CoreService.class));
        ActivityUtil.create(mContext).go(SignInActivity.class).start();
        finish();
    }

    @OnClick({R.id.action_history_orders, R.id.action_refresh})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_refresh:
                // The loop walks the list directly, so a listener must not add or remove listeners
                // from inside onRefresh.
                if (listeners != null && listeners.size() > 0) {
                    for (RefreshListener listener : listeners) {
                        listener.onRefresh();
                    }
                }
                break;
            case R.id.action_history_orders:
                ActivityUtil.create(this).go(CarPoolHistoryOrdersActivity.class).start();
                break;
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice is called twice per refresh.
     */
    public void addListener(RefreshListener refreshListener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(refreshListener);
    }

    public void removeListener(RefreshListener refreshListener) {
        // Removes a single occurrence and does nothing if the listener was never added.
        if (listeners != null && listeners.contains(refreshListener)) {
            listeners.remove(refreshListener);
        }
    }

    @Override
    public void onBackPressed() {
        // For example, a first press at time t shows the toast and stores t. A second press at
        // t+1500 ms is within 2000 ms, so the task moves back. exitTime is then reset to 0, so the
        // next exit again needs two presses.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次回到桌面");
            exitTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
            exitTime = 0;
        }
    }

    private class CarPoolPagerAdapter extends FragmentStatePagerAdapter {

        private List<Date> titles;

        CarPoolPagerAdapter(List<Date> titles) {
            super(getSupportFragmentManager());
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is requested per position, so position 0 is today, 1 is tomorrow
            // and 2 is the day after.
            return CarPoolListFragment.getInstance(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the date at this position, passed as epoch milliseconds to
            // TimeUtils.getMMDDWeek.
            return TimeUtils.getMMDDWeek(titles.get(position).getTime());
        }
    }

    /**
     * Implemented by anything that registers through addListener, and called when the title-bar
     * refresh button is pressed.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
