/*
 * Stand-in for com.amap.api.maps.AMapUtils (AMap map SDK).
 * calculateLineDistance: great-circle distance in metres (haversine, mean earth radius).
 * openAMapDrivingRoute: hands the route to the AMap app (package com.autonavi.minimap) through
 * its public amapuri://route/plan URI; throws AMapException when that app is not installed.
 */
package com.amap.api.maps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.RoutePara;

import java.util.Locale;

public class AMapUtils {
    private static final double EARTH_RADIUS = 6371008.8;
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    public static float calculateLineDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    public static void openAMapDrivingRoute(RoutePara para, Context context) throws AMapException {
        try {
            context.getPackageManager().getPackageInfo(AMAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AMapException("移动设备上未安装高德地图");
        }
        LatLng start = para.getStartPoint();
        LatLng end = para.getEndPoint();
        String uri = String.format(Locale.US, "amapuri://route/plan/?slat=%f&slon=%f&dlat=%f&dlon=%f&dev=0&t=0",
                start.latitude, start.longitude, end.latitude, end.longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(AMAP_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
