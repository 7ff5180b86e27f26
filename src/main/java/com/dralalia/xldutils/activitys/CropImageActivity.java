package com.dralalia.xldutils.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dralalia.xldutils.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops the image at extra "uri" (a file path) to its centre square and, on 确定, writes it to a
 * cache file and returns RESULT_OK with "path". Extra "mode" (1 = avatar, the only mode callers
 * use) gets the same square crop.
 */
public class CropImageActivity extends TitleActivity {

    /** the shorter side is decoded at least this large, at most twice as large */
    private static final int MIN_SIZE = 640;

    private Bitmap cropped;

    @Override
    protected int setContentId() {
        return R.layout.xld_activity_crop_image;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.xld_crop_title));
        cropped = cropSquare(getIntent().getStringExtra("uri"));
        if (cropped == null) {
            showToast(getString(R.string.xld_image_failed));
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.xld_crop_image)).setImageBitmap(cropped);
        addRightButton(getString(R.string.xld_confirm), v -> save());
    }

    private Bitmap cropSquare(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int shorter = Math.min(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (shorter / (options.inSampleSize * 2) >= MIN_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    private void save() {
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            showToast(getString(R.string.xld_save_failed));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }
}
