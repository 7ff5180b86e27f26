/*
 * Stand-in for com.amap.api.services.route.DriveStep (AMap search SDK): a stretch of a DrivePath
 * as its list of points.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline = new ArrayList<>();

    DriveStep(LatLonPoint from, LatLonPoint to) {
        polyline.add(from);
        polyline.add(to);
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
