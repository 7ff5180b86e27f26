/*
 * Lists the users the current user has invited. setAdapter wraps mInviteRecords in
 * InviteRecordAdapter. getData runs on open and on each pull-down refresh; it replaces that list's
 * contents in place and notifies the adapter, and there is no paging.
 */
package com.brilalio.payxsj.ui;

import android.support.v7.widget.RecyclerView;

import com.brilalio.payxsj.adapter.InviteRecordAdapter;
import com.brilalio.payxsj.bean.InviteRecord;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

import java.util.ArrayList;

public class InviteRecordsActivity extends RecyclerListActivity {

    private InviteRecordAdapter inviteRecordAdapter;
    /**
     * The adapter holds this same list, so the list must be changed in place rather than
     * reassigned.
     */
    private ArrayList<InviteRecord> mInviteRecords=new ArrayList<>();
    private String userId;

    @Override
    protected void initView() {
        super.initView();
        setTitle("邀请记录");
        userId = SharedPreferencesUtils.getString("userId");
        showDialog();
        getData();
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.Top;
    }

    void getData() {
        HttpManager.getInviteRecords(userId).subscribe(new ResultDataSubscriber<ArrayList<InviteRecord>>(this) {
            @Override
            public void onSuccess(String msg, ArrayList<InviteRecord> inviteRecords) {
                mInviteRecords.clear();
                mInviteRecords.addAll(inviteRecords);
                // inviteRecordAdapter is only set in setAdapter, so this callback needs setAdapter
                // to have run first.
                inviteRecordAdapter.notifyDataSetChanged();
                // An empty result shows a no-records message in place of more items.
                if(mInviteRecords.isEmpty()){
                    setLoadMoreText("暂无记录");
                }
            }
        });
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        inviteRecordAdapter=new InviteRecordAdapter(mInviteRecords);
        return inviteRecordAdapter;
    }

    @Override
    protected void pullDownRefresh() {
        getData();
    }

    @Override
    protected void loadMore() {
        // There are no further pages, so this only stops the refresh indicator.
        setRefreshing(false);
    }
}
