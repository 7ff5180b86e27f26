/*
 * Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK). No GPS or network
 * locator runs here; fixes are fed from outside:
 *
 *   AMapLocationClient.feed(new AMapLocation(lat, lng, address))
 *
 * keeps the fix as the last known one and hands it to the listener of every started client at
 * once (directly when called on the main thread, else posted to the main looper).
 * startLocation hands a started client the last fed fix on the next main-looper turn (so a
 * restart asks for a fresh fix) and then again every interval ms (AMapLocationClientOption
 * .setInterval, 2000 by default) through a Handler on the main looper, until stopLocation or
 * onDestroy. Nothing is delivered before the first feed. Under Robolectric advance the looper
 * with idle()/idleFor(); the repeating task never ends while a client is started.
 * AMapLocationClient.reset() forgets the fed fix and the started clients (between tests).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static final List<AMapLocationClient> startedClients = new ArrayList<>();
    private static AMapLocation lastLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private long interval = 2000;
    private boolean started;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            deliver(lastLocation);
            handler.postDelayed(this, interval);
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * Delivers a fix to every started client and keeps it for the interval re-delivery.
     */
    public static void feed(final AMapLocation location) {
        List<AMapLocationClient> clients;
        synchronized (startedClients) {
            lastLocation = location;
            clients = new ArrayList<>(startedClients);
        }
        for (final AMapLocationClient client : clients) {
            if (Looper.myLooper() == Looper.getMainLooper())
                client.deliver(location);
            else
                client.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        client.deliver(location);
                    }
                });
        }
    }

    /**
     * Forgets the last fed fix and stops every started client.
     */
    public static void reset() {
        List<AMapLocationClient> clients;
        synchronized (startedClients) {
            lastLocation = null;
            clients = new ArrayList<>(startedClients);
        }
        for (AMapLocationClient client : clients)
            client.stopLocation();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener)
            this.listener = null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        interval = option.interval;
    }

    public void startLocation() {
        synchronized (startedClients) {
            if (!startedClients.contains(this))
                startedClients.add(this);
        }
        started = true;
        handler.removeCallbacks(repeat);
        handler.post(repeat);
    }

    public void stopLocation() {
        synchronized (startedClients) {
            startedClients.remove(this);
        }
        started = false;
        handler.removeCallbacks(repeat);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation location) {
        if (started && location != null && listener != null)
            listener.onLocationChanged(location);
    }
}
