/*
 * Stand-in for com.amap.api.location.AMapLocation (AMap location SDK): a fix with latitude,
 * longitude and address. Built by a test or a run and handed to AMapLocationClient.feed.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String address;

    public AMapLocation(double latitude, double longitude, String address) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
