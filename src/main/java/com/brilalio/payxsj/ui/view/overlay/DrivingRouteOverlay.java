/*
 * Draws a driving route on an AMap map. The constructor turns the start, every step's polyline
 * points and the end into one ordered list. addToMap draws that list as a line with start and end
 * markers, and removeFromMap takes them off again. zoomToSpan uses the same list, so it works
 * whether or not the overlay has been drawn.
 */
package com.brilalio.payxsj.ui.view.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起点、终点的marker和路线
 */
public class DrivingRouteOverlay {
    private Context mContext;
    private AMap mAMap;
    private LatLng startPoint;
    private LatLng endPoint;
    // 起点、各路段的点、终点
    private List<LatLng> points = new ArrayList<>();
    private Marker startMarker;
    private Marker endMarker;
    private Polyline routeLine;

    /**
     * Points are converted once here; changes made to the path later are not reflected.
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = amap;
        startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        endPoint = new LatLng(end.getLatitude(), end.getLongitude());
        // Start and end are added even when the first or last step already contains them.
        points.add(startPoint);
        for (DriveStep step : path.getSteps())
            for (LatLonPoint point : step.getPolyline())
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
        points.add(endPoint);
    }

    /**
     * 设置节点marker是否显示；本图层不画节点marker
     */
    public void setNodeIconVisibility(boolean visible) {
    }

    public void addToMap() {
        // Line width is 6 dp converted to pixels, for example 18 px at density 3.
        float width = 6 * mContext.getResources().getDisplayMetrics().density;
        routeLine = mAMap.addPolyline(new PolylineOptions().addAll(points).width(width).color(Color.parseColor("#4A90E2")));
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint).title("起点"));
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint).title("终点"));
    }

    public void removeFromMap() {
        // Null checks let this run before addToMap or more than once.
        if (startMarker != null)
            startMarker.remove();
        if (endMarker != null)
            endMarker.remove();
        if (routeLine != null)
            routeLine.remove();
        // Cleared so that a repeated call does nothing.
        startMarker = null;
        endMarker = null;
        routeLine = null;
    }

    /**
     * 移动镜头到能看到整条路线
     */
    public void zoomToSpan() {
        // Bounds include every route point and not just the endpoints, since the route can lie
        // outside the box those two span.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points)
            builder.include(point);
        // Moves the camera at once, without animation, leaving 50 px padding around the bounds.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
