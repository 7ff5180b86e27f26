/*
 * Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap map SDK): a marker icon. Nothing is
 * drawn, so it keeps the view the icon was made from (fromView); getView() lets a test read what
 * the marker shows.
 */
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {
    private final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void recycle() {
    }
}
