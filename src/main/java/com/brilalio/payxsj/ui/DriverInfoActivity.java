/*
 * Shows the signed-in user's profile as the header of a paged list of reviews, and lets the user
 * replace the profile photo. setAdapter inflates the header and binds its views. initView reads
 * the user id and role, adjusts the header for the role and triggers the first getData call.
 * getData fills the header on page 1 and appends reviews on every page, with pullDownRefresh and
 * loadMore moving pageIndex. Changing the photo runs through three activity results: the photo
 * picker (request 0), the cropper (request 1), then updateHead, which uploads the file and saves
 * the returned URL as the new head.
 */
package com.brilalio.payxsj.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.adapter.AppraiseAdapter;
import com.brilalio.payxsj.application.MTApplication;
import com.brilalio.payxsj.bean.Appraise;
import com.brilalio.payxsj.bean.UserInfo;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.CropImageActivity;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.dralalia.xldutils.bean.ResultData;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Utils;
import com.dralalia.xldutils.view.XTwoTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DriverInfoActivity extends RecyclerListActivity implements View.OnClickListener {


    private SimpleDraweeView headImage;
    private TextView tv_edit;
    private TextView tv_score;
    private TextView nameView;
    private TextView tv_signature;
    private TextView tv_idCard;
    private XTwoTextView ttv_order_num;
    private XTwoTextView ttv_ranking;
    private AppraiseAdapter appraiseAdapter;
    /**
     * Backing list handed to the adapter by reference, so getData mutates it in place and then
     * calls notifyDataSetChanged instead of building a new adapter.
     */
    private List<Appraise> appraises = new ArrayList<>();
    /**
     * 1-based page sent to personalCenter; pullDownRefresh resets it to 1, loadMore increments it,
     * and an empty or failed later page steps it back by one.
     */
    private int pageIndex = 1;
    private String userId;
    private int role;
    private LinearLayout ll;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The header views are looked up here and nowhere else, so ll, tv_signature and the other
        // header fields are null until this method has run; initView's role branch depends on
        // that.
        appraiseAdapter = new AppraiseAdapter(appraises);
        View view = View.inflate(this, R.layout.activity_driver_info, null);
        headImage = view.findViewById(R.id.headImage);
        tv_edit = view.findViewById(R.id.tv_edit);
        nameView = view.findViewById(R.id.tv_name);
        tv_signature = view.findViewById(R.id.tv_signature);
        tv_idCard = view.findViewById(R.id.tv_idCard);
        tv_score = view.findViewById(R.id.tv_score);
        ttv_order_num = view.findViewById(R.id.ttv_order_num);
        ttv_ranking = view.findViewById(R.id.ttv_ranking);
        ll = view.findViewById(R.id.ll);
        View action_back = view.findViewById(R.id.action_back);
        // The isCarPool extra (default 0) only picks the top label of the ranking cell; the bottom
        // value is always userInfo.getCancel() in getData.
        if (getIntent().getIntExtra("isCarPool", 0) == 1) {
            ttv_ranking.setTopText("服务次数");
        } else {
            ttv_ranking.setTopText("消单率");
        }
        // The inflated layout becomes the adapter's header, so the profile scrolls together with
        // the review rows.
        appraiseAdapter.setHeaderView(view);
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return appraiseAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        removeTitleBar();
        setSwipeRefreshLayoutBackground(Color.WHITE);
        userId = SharedPreferencesUtils.getString("userId");
        // A cached application role wins when it is 0 or more; e.g. MTApplication.role == -1 falls
        // back to the "userRole" preference.
        role = MTApplication.role > -1 ? MTApplication.role : SharedPreferencesUtils.getInt("userRole");
        // Role 4 hides the ll block and leaves an empty gap where the signature was (INVISIBLE
        // keeps its space); any other role shows both.
        if (role == 4) {
            ll.setVisibility(View.GONE);
            tv_signature.setVisibility(View.INVISIBLE);
        } else {
            ll.setVisibility(View.VISIBLE);
            tv_signature.setVisibility(View.VISIBLE);
        }

        setItemDecoration(DEFAULT_MARGIN_DIVIDER);
        setLoadMoreText("正在载入");
        initListener();
        // The loading dialog is shown before the first request; the ResultDataSubscriber built
        // with this activity receives the result.
        showDialog();
        getData();
    }

    private void initListener() {
        headImage.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
    }

    private void getData() {
        HttpManager.personalCenter(userId, role, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<UserInfo>(this) {
                    @Override
                    public void onSuccess(String message, UserInfo userInfo) {
                        setRefreshing(false);
                        // Only the first page rewrites the header and clears old reviews, so a
                        // pull-down refresh replaces the list while load-more pages append to it.
                        if (pageIndex == 1) {
                            appraises.clear();
                            Utils.systemErr(userInfo.getHeadUrl());
                            headImage.setImageURI(Uri.parse(userInfo.getHeadUrl()));
                            tv_score.setText(String.valueOf(userInfo.getScore()));
                            ttv_order_num.setBottomText(String.valueOf(userInfo.getTotalCount()));
                            ttv_ranking.setBottomText(String.valueOf(userInfo.getCancel()));
                            // Car number and car name are joined with a full-width space.
                            tv_signature.setText(String.format("%s　%s", userInfo.getCarNum(), userInfo.getCarName()));
                            nameView.setText(userInfo.getName());
                            tv_idCard.setText(String.format("身份证号　%s", StringUtils.hideIDCardNumber(userInfo.getCardNum())));
                        }

                        ArrayList<Appraise> appraiseList = userInfo.getCommentList();
                        // A null or empty comment list means there is nothing on this page: page 1
                        // shows the no-review footer, while a later page rolls back, e.g. a
                        // load-more for page 3 returning nothing resets pageIndex to 2 so the next
                        // loadMore asks for page 3 again.
                        if (appraiseList != null && appraiseList.size() > 0) {
                            appraises.addAll(appraiseList);
                        } else {
                            if (pageIndex == 1) {
                                setLoadMoreText("暂无评价");
                            } else if (pageIndex > 1) {
                                pageIndex--;
                                setLoadMoreText("没有更多了");
                            }
                        }
                        // Runs on every success, including an empty page, so the footer text
                        // change is redrawn.
                        appraiseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        setRefreshing(false);
                        setLoadMoreText(msg);
                        // A failed load-more steps back, so the next one asks for the same page again.
                        if (pageIndex > 1) pageIndex--;
                    }
                });
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        getData();
    }

    @Override
    protected void loadMore() {
        pageIndex++;
        getData();
    }

    /**
     * Uploads the cropped file first; flatMap passes the URL string it emits to updateHead, so the
     * profile is only changed after the upload succeeds.
     */
    private void updateHead(final String path) {
        showDialog();
        HttpManager.uploadFile(this, new File(path))
                .flatMap(new Func1<String, Observable<ResultData<JsonObject>>>() {
                    @Override
                    public Observable<ResultData<JsonObject>> call(String url) {
                        return HttpManager.updateHead(userId, url);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        // Shows the local file instead of reloading the server URL, so the new
                        // photo appears without another download.
                        headImage.setImageURI(Uri.parse("file://" + path));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the photo picker opened by onClick and request 1 is the cropper started by
        // cropImage; a cancelled result or a null intent at either step ends the flow.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (data != null) {
                    String uri = data.getStringExtra("path");
                    cropImage(uri);
                }
            } else if (requestCode == 1) {
                if (data != null) {
                    String path = data.getStringExtra("path");
                    updateHead(path);
                }
            }
        }
    }

    private void cropImage(String uri) {
        // Passes the picked path to CropImageActivity with mode 1 and waits for request code 1,
        // whose "path" extra onActivityResult sends to updateHead.
        ActivityUtil.create(mContext)
                .go(CropImageActivity.class)
                .put("uri", uri)
                .put("mode", 1)
                .startForResult(1);
    }


    @Override
    public void onClick(View view) {
        // Tapping the avatar or the edit label does the same thing: it opens the photo picker for
        // request 0.
        switch (view.getId()) {
            case R.id.headImage:
            case R.id.tv_edit:
                ActivityUtil.create(mContext).go(SelectPhotoDialog.class).startForResult(0);
                break;
        }
    }
}
