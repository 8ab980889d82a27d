// Stand-in for the Google Maps SDK (not served here): what a polygon is made from.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the points can be read back here; the SDK class also offers getHoles, getFillColor,
 * getStrokeColor, getStrokeWidth and isClickable, which this stub lacks.
 */
public final class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    final List<List<LatLng>> holes = new ArrayList<>();
    int fillColor;
    int strokeColor = 0xff000000;
    float strokeWidth = 10f;
    boolean clickable;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    public PolygonOptions addHole(Iterable<LatLng> points) {
        List<LatLng> hole = new ArrayList<>();
        for (LatLng point : points) hole.add(point);
        holes.add(hole);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
