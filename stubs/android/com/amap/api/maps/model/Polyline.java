/*
 * Stand-in for com.amap.api.maps.model.Polyline (AMap map SDK): a line on the map; nothing is
 * drawn, so there is nothing to remove.
 */
package com.amap.api.maps.model;

public final class Polyline {

    public Polyline() {
    }

    public void remove() {
    }
}
