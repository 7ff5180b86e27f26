/*
 * Stand-in for com.amap.api.location.AMapLocationClientOption (AMap location SDK): keeps the
 * interval (ms) at which AMapLocationClient re-delivers the last fix; the mode is accepted.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;

    public AMapLocationClientOption() {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
