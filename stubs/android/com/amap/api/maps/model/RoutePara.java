/*
 * Stand-in for com.amap.api.maps.model.RoutePara (AMap map SDK): start and end of a route handed
 * to the AMap app by AMapUtils.openAMapDrivingRoute.
 */
package com.amap.api.maps.model;

public class RoutePara {
    private LatLng startPoint;
    private LatLng endPoint;

    public RoutePara() {
    }

    public void setStartPoint(LatLng startPoint) {
        this.startPoint = startPoint;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    public void setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }
}
