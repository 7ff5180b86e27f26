/*
 * Stand-in for com.amap.api.navi.AMapNavi (AMap navigation SDK). No navigation engine or GPS runs
 * here; every answer is posted to the main looper (Robolectric: idle / idleFor the main looper):
 * - getInstance makes the singleton and, on the next turn, calls onInitNaviSuccess on the
 *   listeners added by then (addAMapNaviListener ignores a listener already added).
 * - calculateDriveRoute(from, to, wayPoints, strategy) takes the first point of each list as a
 *   straight route and answers onCalculateRouteSuccess, or onCalculateRouteFailure(ERROR_NO_ROUTE)
 *   when a list is empty. The 3-argument form starts at the GPS position, which never exists here
 *   (isGpsReady() is false), so it always answers onCalculateRouteFailure(ERROR_NO_ROUTE).
 * - startNavi(mode) answers onStartNavi(mode). In EmulatorNaviMode the drive takes the route's
 *   straight distance at the emulator speed (setEmulatorNaviSpeed, km/h), then onArriveDestination()
 *   and onEndEmulatorNavi() follow. In GPS mode (1) nothing moves.
 * - stopNavi cancels a running emulation; destroy also drops the listeners and the singleton.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int EmulatorNaviMode = 2;
    /**
     * The stand-in's own error code for a route that cannot be calculated.
     */
    public static final int ERROR_NO_ROUTE = 2;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private int emulatorSpeed = 60;
    private NaviLatLng routeStart;
    private NaviLatLng routeEnd;

    private AMapNavi() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners())
                    listener.onInitNaviSuccess();
            }
        });
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null)
            instance = new AMapNavi();
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            routeStart = null;
            routeEnd = null;
            postRouteFailure();
            return false;
        }
        routeStart = from.get(0);
        routeEnd = to.get(0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners())
                    listener.onCalculateRouteSuccess();
            }
        });
        return true;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        postRouteFailure();
        return false;
    }

    public boolean isGpsReady() {
        return false;
    }

    public boolean startNavi(final int naviType) {
        if (routeStart == null || routeEnd == null)
            return false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners())
                    listener.onStartNavi(naviType);
            }
        });
        if (naviType == EmulatorNaviMode) {
            float metres = AMapUtils.calculateLineDistance(new LatLng(routeStart.getLatitude(), routeStart.getLongitude()),
                    new LatLng(routeEnd.getLatitude(), routeEnd.getLongitude()));
            long millis = (long) (metres / (Math.max(1, emulatorSpeed) / 3.6) * 1000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener listener : listeners())
                        listener.onArriveDestination();
                    for (AMapNaviListener listener : listeners())
                        listener.onEndEmulatorNavi();
                }
            }, millis);
        }
        return true;
    }

    public void stopNavi() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        synchronized (AMapNavi.class) {
            if (instance == this)
                instance = null;
        }
    }

    private void postRouteFailure() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners())
                    listener.onCalculateRouteFailure(ERROR_NO_ROUTE);
            }
        });
    }

    private List<AMapNaviListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
