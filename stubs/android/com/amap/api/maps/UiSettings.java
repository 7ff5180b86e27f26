/*
 * Stand-in for com.amap.api.maps.UiSettings (AMap map SDK): keeps the zoom-controls flag.
 */
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
