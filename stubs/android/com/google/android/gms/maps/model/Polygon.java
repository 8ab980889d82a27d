// Stand-in for the Google Maps SDK (not served here): a polygon on the map, keeping its options and tag.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> owner;
    private final List<LatLng> points;
    private Object tag;

    /**
     * Keeps only the points; holes, colours, stroke width and clickable are dropped, unlike the
     * real polygon.
     */
    public Polygon(List<Polygon> owner, PolygonOptions options) {
        this.owner = owner;
        this.points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        owner.remove(this);
    }
}
