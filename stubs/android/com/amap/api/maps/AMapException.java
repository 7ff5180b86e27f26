/*
 * Stand-in for com.amap.api.maps.AMapException (AMap map SDK): thrown by
 * AMapUtils.openAMapDrivingRoute when the AMap app is not installed.
 */
package com.amap.api.maps;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
