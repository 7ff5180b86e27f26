/*
 * Stand-in for com.amap.api.maps.CameraUpdate (AMap map SDK): a camera move made by
 * CameraUpdateFactory. There is no camera to move.
 */
package com.amap.api.maps;

public class CameraUpdate {

    CameraUpdate() {
    }
}
