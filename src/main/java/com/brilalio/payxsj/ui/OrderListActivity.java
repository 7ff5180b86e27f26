/*
 * Titles the screen 我的订单 and supplies two tab titles, 全部 and 待支付. For each position the base class
 * asks for, getFragment returns a new OrderFragment built from that position.
 */
package com.brilalio.payxsj.ui;

import android.support.v4.app.Fragment;

import com.brilalio.payxsj.ui.fragment.OrderFragment;
import com.dralalia.xldutils.activitys.TabLayoutActivity;

public class OrderListActivity extends TabLayoutActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的订单");
    }

    @Override
    protected Fragment getFragment(int position) {
        return OrderFragment.newInstance(position);
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"全部", "待支付"};
    }
}
