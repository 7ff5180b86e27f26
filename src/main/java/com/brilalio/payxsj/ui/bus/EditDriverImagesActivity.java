/*
 * Lets a driver edit a grid of photos: images passed in the intent are shown followed by an add
 * tile, and a photo picked through SelectPhotoDialog is inserted before that tile and compressed
 * and uploaded in the background. The images list is shared by the adapter, the upload callbacks
 * and the submit step. New entries start as type 1 and become type 0 when their upload succeeds,
 * and the right title button refuses to submit while any entry is type 1. A successful submit of
 * the type 0 URLs for the stored user id returns RESULT_OK and closes the screen.
 */
package com.brilalio.payxsj.ui.bus;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.adapter.EditDriverImageAdapter;
import com.brilalio.payxsj.bean.DriverImage;
import com.brilalio.payxsj.network.HttpManager;
import com.brilalio.payxsj.network.utils.ProgressListener;
import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.bean.ResultData;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.BitmapUtils;
import com.dralalia.xldutils.utils.DensityUtil;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.JsonUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EditDriverImagesActivity extends TitleActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView            mRecyclerView;
    private EditDriverImageAdapter editDriverImageAdapter;
    /**
     * Backs the adapter directly, so every add or remove must be followed by notifyDataSetChanged;
     * after initView its last entry is the add tile.
     */
    private ArrayList<DriverImage> images;
    private String driverId;

    @Override
    protected int setContentId() {
        return R.layout.activity_edit_driver_images;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("司机/车辆图片");
        driverId = SharedPreferencesUtils.getString("userId");
        addRightButton("修改", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed upload leaves its entry at type 1, so it blocks submission until that
                // entry is deleted.
                if (!canUploadData()) {
                    showToast("有图片未上传完成或成功，请等待或重新上传后再提交！");
                    return;
                }
                showDialog();
                upLoadData();
            }
        });
        images = getIntent().getParcelableArrayListExtra("images");
        if (images == null) {
            images = new ArrayList<>();
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerView.setHasFixedSize(true);


        // Sizes the grid to two rows of width / 5: a 1080 px screen at density 3 gives 1080 - 48 =
        // 1032, a row of 1032 / 5 = 206 px by integer division, and a height of 2 * 206 + 48 = 460
        // px.
        int width = mScreenWidth - DensityUtil.dip2px(this, 16);
        mRecyclerView.getLayoutParams().height = 2 * (width / 5) + DensityUtil.dip2px(this, 16);

        editDriverImageAdapter = new EditDriverImageAdapter(images);
        mRecyclerView.setAdapter(editDriverImageAdapter);
        editDriverImageAdapter.setOnItemClickListener(new EditDriverImageAdapter.OnItemClickListener() {
            @Override
            public void onAddImageClick() {
                // The count includes the add tile, so 10 entries means nine photos plus the tile,
                // and further picks are refused.
                if (images.size() >= 10) {
                    showToast("最多上传9张图片！");
                    return;
                }
                ActivityUtil.create(EditDriverImagesActivity.this).go(SelectPhotoDialog.class).startForResult(0);
            }

            @Override
            public void onDeleteClick(final int position) {
                DialogUtils.createNoticeDialog(mContext, "请注意", "您确定要删除该图片吗？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // position is the adapter position at click time; after removal the full
                        // refresh moves every later entry down one index.
                        images.remove(position);
                        editDriverImageAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Appending the add tile last is what lets onActivityResult insert new photos just before
        // it.
        images.add(images.size(), DriverImage.getAddDriverImage());
        editDriverImageAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 0) {
            String path = data.getStringExtra("path");
            final DriverImage driverImage = new DriverImage();
            driverImage.setType(1);
            driverImage.setLocalUrl(path);
            // Inserting at size - 1 places the new photo before the add tile: [a, b, add] becomes
            // [a, b, new, add].
            if (images.size() >= 1) {
                final int addIndex = images.size() - 1;
                images.add(addIndex, driverImage);
            } else {
                images.add(0, driverImage);
            }
            // The entry is shown before the upload starts, and uploadFile updates this same object
            // as progress and the result arrive.
            uploadFile(path, driverImage);
            editDriverImageAdapter.notifyDataSetChanged();
        }
    }

    private void uploadFile(final String path, final DriverImage driverImage) {
        // Compression runs on the io scheduler, and flatMap hands the compressed file to
        // HttpManager.uploadFile.
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(final Subscriber<? super File> subscriber) {
                File file = BitmapUtils.compressImageFile(path);
                subscriber.onNext(file);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Func1<File, Observable<ResultData<JsonObject>>>() {
                    @Override
                    public Observable<ResultData<JsonObject>> call(File file) {
                        return HttpManager.uploadFile(file, new ProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long contentLength, boolean done) {
                                // One is subtracted from any percentage above 1, so the bar tops
                                // out at 99 while bytes are sent and only onSuccess sets 100; 512
                                // of 1024 bytes gives 50, shown as 49.
                                float percent = bytesRead * 100.0F / contentLength;
                                driverImage.setPercent(percent > 1.0F ? percent - 1.0F : percent);
                                // The progress callback may arrive off the main thread, so the
                                // adapter refresh is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        editDriverImageAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>(EditDriverImagesActivity.this) {
                    @Override
                    public void onSuccess(String message, JsonObject bean) {
                        // Marks the entry uploaded and stores the response's "str" value as its
                        // image URL, which unblocks canUploadData.
                        driverImage.setType(0);
                        driverImage.setPercent(100.0F);
                        JsonUtils jsonUtils = new JsonUtils(bean);
                        driverImage.setImgUrl(jsonUtils.optString("str"));
                        editDriverImageAdapter.notifyDataSetChanged();
                    }
                });
    }

    private boolean canUploadData() {
        boolean can = true;
        for (DriverImage driverImage : images) {
            if (driverImage.getType() == 1) {
                can = false;
                break;
            }
        }
        return can;
    }

    private void upLoadData() {
        List<String> urls = new ArrayList<>();
        for (DriverImage image : images) {
            // Only type 0 entries contribute URLs, sent in list order from getOriginalUrl.
            if (image.getType() == 0) {
                urls.add(image.getOriginalUrl());
            }
        }
        HttpManager.submitDriverImages(driverId, urls)
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String message, JsonObject bean) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
