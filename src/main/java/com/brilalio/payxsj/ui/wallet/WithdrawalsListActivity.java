/*
 * Fills FinanceListActivity's display fields with withdrawal texts and supplies its pages from the
 * withdrawals request.
 */
package com.brilalio.payxsj.ui.wallet;

import com.brilalio.payxsj.bean.Bill;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.bean.ResultData;

import java.util.ArrayList;

import rx.Observable;

/**
 * 提现记录: the list, header and date search of FinanceListActivity, over the withdrawals.
 */

public class WithdrawalsListActivity extends FinanceListActivity {

    {
        // The initializer runs right after the superclass constructor, before any lifecycle method
        // reads these fields.
        title = "提现记录";
        extra = "withdrawals";
        label = "提现";
        emptyText = "暂无提现记录";
        icon = 0;
    }

    @Override
    Observable<ResultData<ArrayList<Bill>>> getList(String driverId, long startTime, long endTime, int pageIndex) {
        // Passes the driver, time range and page index unchanged to the request.
        return HttpManager.getWithdrawalsDetailList(driverId, startTime, endTime, pageIndex);
    }
}
