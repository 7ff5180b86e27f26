/*
 * Stand-in for com.amap.api.maps.model.PolylineOptions (AMap map SDK): nothing is drawn, so the
 * points, width and colour are accepted and dropped.
 */
package com.amap.api.maps.model;

public final class PolylineOptions {

    public PolylineOptions() {
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
