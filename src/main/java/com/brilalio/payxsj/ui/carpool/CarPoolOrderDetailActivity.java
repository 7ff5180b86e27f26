/*
 * Shows the order-detail layout under the title 订单详情 and otherwise leaves everything to
 * TitleActivity.
 */
package com.brilalio.payxsj.ui.carpool;

import com.brilalio.payxsj.R;
import com.dralalia.xldutils.activitys.TitleActivity;

public class CarPoolOrderDetailActivity extends TitleActivity {
    @Override
    protected int setContentId() {
        return R.layout.activity_car_pool_order_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("订单详情");
    }
}
