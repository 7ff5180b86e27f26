/*
 * Wallet home screen that shows the user's balance, a second amount and whether a bank card is
 * bound, with links to income details, withdrawal records and card binding. getMyWallet fetches
 * the wallet from HttpManager.mineWallet and keeps balance, diff and the bound flag in fields.
 * onClick reads those fields to pick the destination and the values to pass, so they reflect the
 * last successful fetch. Returning with RESULT_OK refetches the wallet.
 */
package com.brilalio.payxsj.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.view.TwoTextLinearView;

import java.util.Locale;

/**
 * 我的钱包
 */

public class MineWalletActivity extends TitleActivity {

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tlv_bind_bank)
    TwoTextLinearView tlv_bind_bank;

    /**
     * Both stay 0 until the first successful fetch, so a tap before then passes 0 to the list
     * screens.
     */
    private double balance, diff;
    private boolean isBindBankCard;
    private String driverId;

    @Override
    protected int setContentId() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的钱包");
        setTitleColor(R.color.white);
        driverId = SharedPreferencesUtils.getString("userId");
        setTitleBackgroundResource(R.color.green42);
        setLeftButtonTextLeft("", R.mipmap.white_arraw, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showDialog();
        getMyWallet();
    }

    /**
     * 我的钱包
     */
    private void getMyWallet() {
        HttpManager.mineWallet(driverId)
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject json) {
                        // A missing key keeps the previous value and a JSON null counts as 0, so
                        // {"balance":null} shows 0.00.
                        if (json.has("balance"))
                            balance = json.get("balance").isJsonNull() ? 0 : json.get("balance").getAsDouble();
                        if (json.has("diff"))
                            diff = json.get("diff").isJsonNull() ? 0 : json.get("diff").getAsDouble();
                        tv_money.setText(String.format(Locale.CHINA, "%.2f", balance));
                        tv_balance.setText(String.format(Locale.CHINA, "%.2f", diff));
                        if (json.has("isbank")) {
                            // null maps to -1, and any value other than 1 means not bound; if
                            // "isbank" is absent the previous state stays.
                            int bank = (json.get("isbank").isJsonNull()) ? -1 : json.get("isbank").getAsInt();
                            isBindBankCard = bank == 1;
                        }
                        tlv_bind_bank.setRightText(isBindBankCard ? "已绑定" : "未绑定");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            showDialog();
            getMyWallet();
        }
    }

    @OnClick({R.id.tlv_bind_bank, R.id.tlv_finance, R.id.tlv_withdrawals_record})
    void onClick(View view) {
        switch (view.getId()) {
            // balance goes under "income", the extra FinanceListActivity reads by default and
            // shows as its header total.
            case R.id.tlv_finance:
                //收入明细
                ActivityUtil.create(mContext)
                        .go(FinanceListActivity.class).put("income", balance)
                        .start();
                break;
            // diff is passed under "withdrawals" for the withdrawal list's header total.
            case R.id.tlv_withdrawals_record:
                //提现记录
                ActivityUtil.create(mContext)
                        .go(WithdrawalsListActivity.class).put("withdrawals", diff)
                        .start();
                break;
            case R.id.tlv_bind_bank:
                //银行卡
                if (isBindBankCard) {
                    ActivityUtil.create(mContext).go(ChangeBindBankCardActivity.class).start();
                } else
                    ActivityUtil.create(mContext).go(BindBankCardActivity.class).startForResult(1);
                break;
        }
    }

}
