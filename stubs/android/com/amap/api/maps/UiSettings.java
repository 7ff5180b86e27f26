/*
 * Stand-in for com.amap.api.maps.UiSettings (AMap map SDK): there are no zoom controls to show.
 */
package com.amap.api.maps;

public class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
