/*
 * Shrinks an image file by decoding it at a power-of-two sample size and re-encoding it as JPEG at
 * quality 80 into a new temp file. It returns the original file when decoding or writing fails.
 */
package com.dralalia.xldutils.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class BitmapUtils {

    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 80;

    /**
     * 把图片缩小到长边不超过1280并压缩成jpg，存到临时目录；不是图片或写入失败时返回原文件。
     * 较耗时，在子线程调用。
     */
    public static File compressImageFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills in outWidth and outHeight and
        // allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until the long side fits: a 4000x3000 image gives 4000, then
        // 2000, then 1000, so sampleSize is 4. A file that is not an image leaves outWidth and
        // outHeight at -1 and sampleSize at 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        FileOutputStream out = null;
        try {
            // createTempFile puts the file in the default temp directory under a unique name.
            File file = File.createTempFile("xld_compress_", ".jpg");
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return file;
        } catch (IOException e) {
            return new File(path);
        } finally {
            // Runs after compress has written the data, and frees the bitmap's pixels on the
            // success path and the failure path alike.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
