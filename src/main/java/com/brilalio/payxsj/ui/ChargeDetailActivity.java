/*
 * Shows the fee breakdown for one order. initView reads an OrderInfo from the "info" intent extra,
 * or uses an empty one if there is none, and then calls refreshUI. refreshUI formats the total,
 * taken from the separate "money" extra, and each fee component into two-decimal yuan strings on
 * the bound views. The remark row appears only when the order has remark text.
 */
package com.brilalio.payxsj.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.OrderInfo;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.utils.DensityUtil;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.view.TwoTextLinearView;

import java.util.Locale;

public class ChargeDetailActivity extends TitleActivity {
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.ttlv_start_money)
    TwoTextLinearView ttlv_start_money;
    @BindView(R.id.ttlv_wait_money)
    TwoTextLinearView ttlv_wait_money;
    @BindView(R.id.ttlv_mile_money)
    TwoTextLinearView ttlv_mile_money;
    @BindView(R.id.ttlv_discount_money)
    TwoTextLinearView ttlv_discount_money;
    @BindView(R.id.ttlv_platform_money)
    TwoTextLinearView ttlv_platform_money;
    @BindView(R.id.ttlv_other_money)
    TwoTextLinearView ttlv_other_money;
    @BindView(R.id.tv_other_detail)
    TextView tv_other_detail;

    //详情信息
    private OrderInfo orderInfo;

    @Override
    protected void initView() {
        super.initView();
        setTitle("收费明细");
        // The extra is cast directly, so whatever the caller put under "info" must be an
        // OrderInfo.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("info");
        if (orderInfo == null) {
            // This fallback keeps the getters in refreshUI from throwing a NullPointerException
            // when no order was passed; each row then shows whatever a fresh OrderInfo returns.
            orderInfo = new OrderInfo();
        }
        refreshUI();
    }

    void refreshUI() {
        //使用传进来的money作为最后显示价格
        double price = getIntent().getDoubleExtra("money", 0);
        // Locale.CHINA fixes the decimal point as '.', so 12.5 always becomes "12.50元" whatever
        // the device locale.
        String priceStr = String.format(Locale.CHINA, "%.2f元", price);
        // The span range is the string's last character, the "元" suffix, sized to 12sp converted
        // to pixels. For "12.50元" that is range 5 to 6.
        tv_price.setText(StringUtils.getSizeSpanString(priceStr, priceStr.length() - 1, priceStr.length(), DensityUtil.sp2px(mContext, 12.0F)));
        ttlv_wait_money.setRightText(String.format(Locale.CHINA, "%.2f元", orderInfo.getWaitMoney()));
        ttlv_discount_money.setRightText(String.format(Locale.CHINA, "%.2f元", orderInfo.getDeducMoney()));
        ttlv_mile_money.setRightText(String.format(Locale.CHINA, "%.2f元", orderInfo.getMileageMoney()));
        // The distance uses one decimal while the money uses two, so a mileage of 12.34 gives
        // "里程费(12.3公里)".
        ttlv_mile_money.setLeftText(String.format(Locale.CHINA, "里程费(%.1f公里)", orderInfo.getMileage()));
        ttlv_platform_money.setRightText(String.format(Locale.CHINA, "%.2f元", orderInfo.getServerMoney()));
        ttlv_start_money.setLeftText(String.format(Locale.CHINA, "起步费(含%.1f公里)", orderInfo.getStartMileage()));
        ttlv_start_money.setRightText(String.format(Locale.CHINA, "%.2f元", orderInfo.getStartMoney()));
        ttlv_other_money.setRightText(String.format(Locale.CHINA, "%.2f元", orderInfo.getOtherMoney()));
        // TextUtils.isEmpty treats null and "" alike, so either one hides the remark view.
        if (TextUtils.isEmpty(orderInfo.getRemark())) {
            tv_other_detail.setVisibility(View.GONE);
        } else {
            tv_other_detail.setVisibility(View.VISIBLE);
            tv_other_detail.setText(orderInfo.getRemark());
        }
    }

    @Override
    protected int setContentId() {
        return R.layout.activity_charge_detail;
    }
}
