/*
 * Stand-in for com.amap.api.maps.model.Marker (AMap map SDK): a marker kept in its AMap's list;
 * remove() takes it out.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private final String title;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        if (options.icon != null)
            icons.add(options.icon);
        title = options.title;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        icons.add(icon);
    }

    public void setPosition(LatLng position) {
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        owner.remove(this);
    }
}
