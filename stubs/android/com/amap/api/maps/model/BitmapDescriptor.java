/*
 * Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap map SDK): a marker icon bitmap.
 * getView() gives the view an icon was drawn from (fromView), so a test can read what the marker shows.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final View view;

    BitmapDescriptor(Bitmap bitmap, View view) {
        this.bitmap = bitmap;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        bitmap.recycle();
    }
}
