/*
 * Starts driving navigation between two points. It first tries the external AMap app and falls
 * back to the in-app NaviActivity.
 */
package com.brilalio.payxsj.navi.utils;

import android.content.Context;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.RoutePara;
import com.brilalio.payxsj.navi.NaviActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.utils.Utils;

/**
 * @Description 高徳地图导航
 */

public class NavUtils {
    public static void goNav(final Context context, final LatLng fromLatLng, final LatLng toLatLng) {
        // If either point is null, no navigation starts and only a toast is shown.
        if (fromLatLng != null && toLatLng != null) {
            try {
                RoutePara para = new RoutePara();
                para.setStartPoint(fromLatLng);
                para.setEndPoint(toLatLng);
                // If this throws AMapException, the error is logged and NaviActivity is launched
                // with the same points under "start" and "end", the extras it reads.
                AMapUtils.openAMapDrivingRoute(para, context);
            } catch (AMapException ape) {
                Utils.systemErr(ape);
                ActivityUtil
                        .create(context)
                        .go(NaviActivity.class)
                        .put("start",fromLatLng)
                        .put("end",toLatLng)
                        .start();

            }
        } else {
            Toast.create(context).show("无法确定导航路径");
        }
    }

    public static void goNav(final Context context, double fromLat, double fromLng, double toLat, double toLng) {
        // The coordinates are always wrapped in new LatLng objects, so this overload never reaches
        // the null-point toast.
        goNav(context,new LatLng(fromLat,fromLng),new LatLng(toLat,toLng));
    }
}
