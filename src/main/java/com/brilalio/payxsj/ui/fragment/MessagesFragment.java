/*
 * Lists messages or notices for the stored user, page by page. The "type" argument chooses the
 * mode. Type 1 uses MessageAdapter and the messages request. Any other value uses NoticeAdapter
 * and the notice request, and only notices open a detail page on tap. pageIndex is the shared
 * paging state: pull-down resets it to 1, load-more raises it before the request, and the handlers
 * step it back when a later page comes back empty or fails. Page 1 replaces the list and later
 * pages append to it. Returning from a detail page with RESULT_OK marks that row as read.
 */
package com.brilalio.payxsj.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brilalio.payxsj.adapter.MessageAdapter;
import com.brilalio.payxsj.adapter.NoticeAdapter;
import com.brilalio.payxsj.bean.Message;
import com.brilalio.payxsj.network.HttpManager;
import com.brilalio.payxsj.ui.more.MessageDetailActivity;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

//消息或通知
public class MessagesFragment extends RecyclerViewFragment {


    /**
     * Backs whichever adapter is built. It is changed in place, so the adapter sees every update.
     */
    private List<Message> messages = new ArrayList<>();
    private BaseRecyclerAdapter messageAdapter;
    /**
     * 1-based page number sent with each request.
     */
    private int pageIndex = 1;
    private String userId;
    private int type;//1.消息，其他.通知

    public static MessagesFragment newInstance(int type) {
        MessagesFragment fragment = new MessagesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Type must be known here because it decides the adapter. Without arguments it stays 0,
        // which means notices.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        Utils.systemErr("---->" + type);
        if (type == 1) {
            messageAdapter = new MessageAdapter(messages);
        } else {
            messageAdapter = new NoticeAdapter(messages);
            messageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped position indexes the list directly, so adapter rows must match
                    // the list order one to one.
                    Message message = messages.get(position);

                    // Request code 0 and the position extra are what onActivityResult checks to
                    // find the row to mark read.
                    ActivityUtil.create(MessagesFragment.this)
                            .go(MessageDetailActivity.class)
                            .put("position", position)
                            .put("id",message.getId())
                            .put("url", message.getContenturl())
                            .startForResult(0);
                }
            });
        }

        return messageAdapter;
    }

    @Override
    protected void onFirstVisibleToUser() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        userId = SharedPreferencesUtils.getString("userId");
        setItemDecoration(DEFAULT_MARGIN_DIVIDER);
        showDialog();
        getData();
    }

    private void getData() {
        // Each refresh or load-more is routed to the request that matches the type.
        if (type == 1) {
            getMessages();
        } else {
            getNotice();
        }
    }

    private void getNotice() {
        HttpManager.getNotice(userId, pageIndex)
                .subscribe(new ResultDataSubscriber<ArrayList<Message>>(this) {
                    @Override
                    public void onSuccess(String msg, ArrayList<Message> data) {
                        // The refresh indicator stops before the result is examined, including the
                        // early return below.
                        setRefreshing(false);
                        // A null list leaves both the items and pageIndex as they were.
                        if (null != data) {
                            if (data.size() <= 0) {
                                // Example: load-more raises pageIndex from 2 to 3, and page 3
                                // comes back empty. The "no more" text shows, pageIndex returns to
                                // 2, and the next load-more asks for page 3 again.
                                if (pageIndex != 1) {
                                    setLoadMoreText("没有更多了");
                                    pageIndex--;
                                    return;
                                } else {
                                    // An empty first page does not return, so it falls through and
                                    // clears any old items.
                                    setLoadMoreText("暂无消息");
                                }
                            }
                            // Page 1 replaces the list, and later pages are appended.
                            if (pageIndex == 1) {
                                messages.clear();
                            }
                            messages.addAll(data);
                            messageAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        setRefreshing(false);
                        setLoadMoreText("获取数据出错");
                        // A failed load-more steps back, so the next one asks for the same page again.
                        if (pageIndex > 1) pageIndex--;
                    }

                    @Override
                    protected boolean shouldShowErrorToast() {
                        return false;
                    }
                });
    }

    private void getMessages() {
        HttpManager.getMessages(userId, pageIndex)
                .subscribe(new ResultDataSubscriber<ArrayList<Message>>(this) {
                    @Override
                    public void onSuccess(String msg, ArrayList<Message> data) {
                        // The same paging rules apply as in the notice handler above.
                        setRefreshing(false);
                        if (null != data) {
                            if (data.size() <= 0) {
                                if (pageIndex != 1) {
                                    setLoadMoreText("没有更多了");
                                    pageIndex--;
                                    return;
                                } else {
                                    setLoadMoreText("暂无消息");
                                }
                            }
                            if (pageIndex == 1) {
                                messages.clear();
                            }
                            messages.addAll(data);
                            messageAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        setRefreshing(false);
                        setLoadMoreText("获取数据出错");
                        // A failed load-more steps back, so the next one asks for the same page again.
                        if (pageIndex > 1) pageIndex--;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 0 && data != null) {
            // -1 is the default when the detail page sends no position.
            int position = data.getIntExtra("position", -1);
            // The bounds check skips a position that no longer fits, for example after the list
            // has been reloaded shorter.
            if (position > -1 && position < messages.size()) {
                messages.get(position).setIsRead(1);
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void pullDownRefresh() {
        // Resetting to 1 makes the success handler clear the list before adding the first page.
        pageIndex = 1;
        getData();
    }

    @Override
    protected void loadMore() {
        // Raised before the request. The handlers undo it when the page is empty or the request
        // fails.
        pageIndex++;
        getData();
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected void onVisibleToUser() {
    }
}
