/*
 * Stand-in for com.amap.api.maps.model.LatLngBounds (AMap map SDK): the box spanned by the
 * points given to its Builder, for a camera move; there is no camera, so no box is kept.
 */
package com.amap.api.maps.model;

public final class LatLngBounds {

    LatLngBounds() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
