/*
 * Stand-in for com.amap.api.services.route.DrivePath (AMap search SDK): one step from start to
 * target and its straight-line distance in metres.
 */
package com.amap.api.services.route;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    private final float distance;
    private final List<DriveStep> steps = new ArrayList<>();

    DrivePath(LatLonPoint from, LatLonPoint to) {
        distance = AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(to.getLatitude(), to.getLongitude()));
        steps.add(new DriveStep(from, to));
    }

    public float getDistance() {
        return distance;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
