// Stand-in for the Google Maps SDK (not served here): the part of the world the map shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    /**
     * Takes the bounds alone; the real class also holds the nearLeft, nearRight, farLeft and
     * farRight corners.
     */
    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
