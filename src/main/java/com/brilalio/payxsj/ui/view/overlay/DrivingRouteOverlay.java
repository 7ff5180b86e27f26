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
 * 驾车路线图层：起点、终点、各路段节点的marker和路线
 */
public class DrivingRouteOverlay {
    private Context mContext;
    private AMap mAMap;
    private DrivePath drivePath;
    private LatLng startPoint;
    private LatLng endPoint;
    private Marker startMarker;
    private Marker endMarker;
    private List<Marker> stationMarkers = new ArrayList<>();
    private Polyline routeLine;
    private boolean nodeIconVisible = true;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = amap;
        drivePath = path;
        startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        endPoint = new LatLng(end.getLatitude(), end.getLongitude());
    }

    /**
     * 设置节点marker是否显示
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> polyline = step.getPolyline();
            if (nodeIconVisible && polyline.size() > 0)
                stationMarkers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(polyline.get(0))).title("节点")));
            for (LatLonPoint point : polyline)
                points.add(toLatLng(point));
        }
        points.add(endPoint);
        float width = 6 * mContext.getResources().getDisplayMetrics().density;
        routeLine = mAMap.addPolyline(new PolylineOptions().addAll(points).width(width).color(Color.parseColor("#4A90E2")));
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint).title("起点"));
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint).title("终点"));
    }

    public void removeFromMap() {
        if (startMarker != null)
            startMarker.remove();
        if (endMarker != null)
            endMarker.remove();
        for (Marker marker : stationMarkers)
            marker.remove();
        stationMarkers.clear();
        if (routeLine != null)
            routeLine.remove();
        startMarker = null;
        endMarker = null;
        routeLine = null;
    }

    /**
     * 移动镜头到能看到整条路线
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        for (DriveStep step : drivePath.getSteps())
            for (LatLonPoint point : step.getPolyline())
                builder.include(toLatLng(point));
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    private LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
