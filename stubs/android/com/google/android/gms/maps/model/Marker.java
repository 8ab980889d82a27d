// Stand-in for the Google Maps SDK (not served here): a marker on the map, keeping what it is told.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private float alpha;
    private String title;

    /**
     * Drops options.draggable, which the real marker keeps so it can be dragged.
     */
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
        this.alpha = options.alpha;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void remove() {
        owner.remove(this);
    }
}
