/*
 * Shows the signed-in driver's own profile page: a header with photo, name, car, masked ID number,
 * score, driving age, service count and a preview of the driver's pictures, above a paged list of
 * appraisals. setAdapter builds that header and the appraisal adapter, and getData loads one page
 * at a time using the shared pageIndex. Page 1 refreshes the header and picture preview and
 * restarts the appraisal list, while later pages append to it. Changing the photo runs as a chain
 * of screens: picker (request 0), crop (request 1), then upload and profile update. The picture
 * editor (request 2) reloads page 1 when it returns.
 */
package com.brilalio.payxsj.ui.bus;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.adapter.AppraiseAdapter;
import com.brilalio.payxsj.adapter.DriverImageAdapter;
import com.brilalio.payxsj.bean.Appraise;
import com.brilalio.payxsj.bean.DriverImage;
import com.brilalio.payxsj.bean.UserInfo;
import com.brilalio.payxsj.network.HttpManager;
import com.dralalia.xldutils.activitys.CropImageActivity;
import com.dralalia.xldutils.activitys.ImagePagerActivity;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.dralalia.xldutils.bean.ResultData;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.JsonUtils;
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

/**
 * @Description:旅游车 司机主页
 **/

public class BusDriverInfoActivity extends RecyclerListActivity implements View.OnClickListener {

    private List<Appraise> appraises = new ArrayList<>();
    private AppraiseAdapter appraiseAdapter;
    private SimpleDraweeView headImage;
    private TextView nameView;
    private TextView tv_edit;
    private RecyclerView picsView;
    /**
     * Pictures shown in the header grid: at most the first two of originalImages.
     */
    private ArrayList<DriverImage> images = new ArrayList<>();
    /**
     * Full picture list from the last page-1 load, passed to both the all-pictures viewer and the
     * picture editor.
     */
    private ArrayList<DriverImage> originalImages = new ArrayList<>();
    private DriverImageAdapter imageAdapter;
    private String userId;
    private View noPicView;
    private TextView tv_signature;
    private TextView tv_score;
    private TextView tv_idCard;
    private XTwoTextView ttv_drive_age;
    private XTwoTextView ttv_service_count;
    private TextView tv_all_pic;
    /**
     * One-based appraisal page; stepped back whenever a later page comes back empty or fails.
     */
    private int pageIndex = 1;

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的主页");
        setSwipeRefreshLayoutBackground(Color.WHITE);
        userId = SharedPreferencesUtils.getString("userId");
        setItemDecoration(DEFAULT_MARGIN_DIVIDER);
        setLoadMoreText("正在载入");
        initListener();

        showDialog();
        getData();
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {

        appraiseAdapter = new AppraiseAdapter(appraises);
        // The profile views live in this inflated header rather than the activity layout, so they
        // exist only after this method has run.
        View headView = View.inflate(this, R.layout.activity_charter_bus_driver_info, null);
        headImage = headView.findViewById(R.id.headImage);
        tv_edit = headView.findViewById(R.id.tv_edit);
        nameView = headView.findViewById(R.id.tv_name);
        tv_signature = headView.findViewById(R.id.tv_signature);
        tv_idCard = headView.findViewById(R.id.tv_idCard);
        tv_score = headView.findViewById(R.id.tv_score);
        ttv_drive_age = headView.findViewById(R.id.ttv_drive_age);
        ttv_service_count = headView.findViewById(R.id.ttv_service_count);
        noPicView = headView.findViewById(R.id.noPicView);
        tv_all_pic = headView.findViewById(R.id.tv_all_pic);
        View tv_editImage = headView.findViewById(R.id.tv_editImage);
        picsView = headView.findViewById(R.id.mRecyclerView);
        picsView.setHasFixedSize(true);
        picsView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new DriverImageAdapter(images);
        picsView.setAdapter(imageAdapter);

        appraiseAdapter.setHeaderView(headView);

        tv_editImage.setOnClickListener(this);
        tv_all_pic.setOnClickListener(this);
        return appraiseAdapter;
    }

    /**
     * Uses headImage and tv_edit, which setAdapter assigns, so it must run after setAdapter or it
     * fails on null views.
     */
    private void initListener() {
        headImage.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
    }


    private void getData() {
        HttpManager.getCharterBusDriverInfo(userId, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<UserInfo>(this) {
            @Override
            public void onSuccess(String message, UserInfo driverInfo) {
                setRefreshing(false);
                // Header fields and pictures are refreshed only for page 1; load-more replies
                // touch only the appraisal list.
                if (pageIndex == 1) {
                    originalImages = driverInfo.getImgList();
                    images.clear();
                    // With five pictures, for example, only the first two are copied into images;
                    // all five stay in originalImages for the viewer and editor.
                    if (originalImages.size() > 2) {
                        images.addAll(originalImages.subList(0, 2));
                    } else {
                        images.addAll(originalImages);
                    }
                    // An empty picture list shows the placeholder view and hides both the grid and
                    // the "all pictures" link.
                    if (images.size() > 0) {
                        noPicView.setVisibility(View.GONE);
                        picsView.setVisibility(View.VISIBLE);
                        tv_all_pic.setVisibility(View.VISIBLE);
                    } else {
                        noPicView.setVisibility(View.VISIBLE);
                        picsView.setVisibility(View.GONE);
                        tv_all_pic.setVisibility(View.GONE);
                    }
                    imageAdapter.notifyDataSetChanged();


                    // Clearing here, only on page 1, is what makes a pull-down refresh replace the
                    // appraisals while load-more appends to them.
                    appraises.clear();
                    Utils.systemErr(driverInfo.getHeadUrl());
                    headImage.setImageURI(Uri.parse(driverInfo.getHeadUrl()));
                    tv_score.setText(String.valueOf(driverInfo.getAverage()));
                    ttv_drive_age.setBottomText(String.valueOf(driverInfo.getDriverAgeStr()));
                    ttv_service_count.setBottomText(String.valueOf(driverInfo.getTotalCount()));
                    tv_signature.setText(String.format("%s　%s", driverInfo.getCarNum(), driverInfo.getCarName()));
                    nameView.setText(driverInfo.getName());
                    // The ID number goes through StringUtils.hideIDCardNumber before display.
                    tv_idCard.setText(String.format("身份证号　%s", StringUtils.hideIDCardNumber(driverInfo.getCardNum())));
                }
                // This local list shadows the field, which is why the add below names the outer
                // instance.
                ArrayList<Appraise> appraises = driverInfo.getCommentList();
                if (appraises != null && appraises.size() > 0) {
                    BusDriverInfoActivity.this.appraises.addAll(appraises);
                } else {
                    // An empty first page shows the no-appraisals text. An empty later page undoes
                    // the increment from loadMore: page 3 empty leaves pageIndex at 2, so the next
                    // loadMore requests 3 again.
                    if (pageIndex == 1) {
                        setLoadMoreText("暂无评价");
                    } else if (pageIndex > 1) {
                        pageIndex--;
                        setLoadMoreText("没有更多了");
                    }
                }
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
        // Increments before the request, so getData always sees the page being fetched; onSuccess
        // and onError roll it back when needed.
        pageIndex++;
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 and 1 carry a file path in the "path" extra. Code 2 needs no data and only
        // reloads page 1. No branch handles code 3, from the picture viewer.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (data != null) {
                    String path = data.getStringExtra("path");
                    cropImage(path);
                }
            } else if (requestCode == 1) {
                if (data != null) {
                    String path = data.getStringExtra("path");
                    updateHead(path);
                }
            } else if (requestCode == 2) {
                pageIndex = 1;
                getData();
            }
        }
    }

    private void updateHead(final String path) {
        showDialog();
        // Two requests run in sequence: the file upload, then updateHead with the "str" value
        // taken from the upload reply. flatMap makes the second call start only after the first
        // one succeeds. Both calls run on the io scheduler, and the result is delivered on the
        // main thread.
        HttpManager.uploadFile(new File(path))
                .flatMap(new Func1<ResultData<JsonObject>, Observable<ResultData<JsonObject>>>() {
                    @Override
                    public Observable<ResultData<JsonObject>> call(ResultData<JsonObject> jsonObjectResultData) {
                        JsonObject data = jsonObjectResultData.getData();
                        JsonUtils jsonUtils = new JsonUtils(data);
                        String key = jsonUtils.optString("str");
                        return HttpManager.updateHead(userId, key);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String message, JsonObject jsonObject) {
                        headImage.setImageURI(Uri.parse("file://" + path));
                    }
                });
    }

    private void cropImage(String path) {
        // Mode 1 is passed to the crop screen as it is, and its result comes back to
        // onActivityResult as request 1.
        ActivityUtil.create(mContext).go(CropImageActivity.class)
                .put("uri", path).put("mode", 1).startForResult(1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the photo and the edit label start the same change-photo chain.
            case R.id.headImage:
            case R.id.tv_edit:
                ActivityUtil.create(mContext).go(SelectPhotoDialog.class).startForResult(0);
                break;
            case R.id.tv_all_pic:
                ArrayList<String> imageUrls = new ArrayList<>();
                // Builds the URL list from originalImages, not images, so the viewer gets every
                // picture rather than the two shown.
                for (DriverImage image : originalImages) {
                    imageUrls.add(image.getImgUrl());
                }
                ActivityUtil.create(mContext).go(ImagePagerActivity.class)
                        .putStringList("urls", imageUrls).startForResult(3);
                break;
            case R.id.tv_editImage:
                // The editor receives the full picture list; when it returns OK, request 2 reloads
                // page 1.
                ActivityUtil.create(mContext).go(EditDriverImagesActivity.class)
                        .putParcelableList("images", originalImages).startForResult(2);
                break;
        }
    }
}
