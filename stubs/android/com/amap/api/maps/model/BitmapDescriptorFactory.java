/*
 * Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory (AMap map SDK).
 */
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }
}
