/*
 * Stand-in for com.amap.api.location.AMapLocation (AMap location SDK): a fix with latitude,
 * longitude and address, or a failed fix with an error code (0 means success). Built by a test or
 * a run and handed to AMapLocationClient.feed.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String address;
    private int errorCode;

    public AMapLocation(double latitude, double longitude, String address) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        this.address = address;
    }

    /** A failed fix: no position (0, 0), only the error code. */
    public AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }
}
