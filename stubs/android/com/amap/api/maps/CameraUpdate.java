/*
 * Stand-in for com.amap.api.maps.CameraUpdate (AMap map SDK): a camera move made by
 * CameraUpdateFactory, either to a point and zoom or to fit a bounds.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = null;
    }

    CameraUpdate(LatLngBounds bounds) {
        this.target = null;
        this.zoom = 0;
        this.bounds = bounds;
    }

    /**
     * A bounds move centres the camera on the bounds and picks the zoom whose 256 px world tile
     * spans the larger side of it (3 to 19).
     */
    CameraPosition apply(CameraPosition current) {
        if (bounds == null)
            return new CameraPosition(target, zoom);
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double span = Math.max(latSpan, lngSpan);
        float fit = span <= 0 ? 19 : (float) (Math.log(360 / span) / Math.log(2));
        LatLng center = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
        return new CameraPosition(center, Math.max(3, Math.min(19, fit)));
    }
}
