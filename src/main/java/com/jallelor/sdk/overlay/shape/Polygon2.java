/*
 * A Shape whose outline is a list of points read from the "points" array, with its bounds derived
 * as the smallest unrotated box around those points rather than read from JSON.
 */
package com.jallelor.sdk.overlay.shape;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Polygon2 extends Shape {
    private List<PointF> points;

    public Polygon2(JSONObject shape) throws JSONException {
        // The super call must come first, so the points are parsed once here for the bounds and
        // again below for the field.
        super(boundsOf(parsePoints(shape, "points")), shape);
        points = parsePoints(shape, "points");
    }

    /**
     * Needs at least one point, since it seeds from index 0; for (1,5), (4,2) and (3,7) it returns
     * x 1, y 2, width 3, height 5, angle 0.
     */
    private static Bounds boundsOf(List<PointF> points) {
        float minX = points.get(0).x;
        float maxX = points.get(0).x;
        float minY = points.get(0).y;
        float maxY = points.get(0).y;
        for (PointF point : points) {
            maxX = Math.max(maxX, point.x);
            maxY = Math.max(maxY, point.y);
            minX = Math.min(minX, point.x);
            minY = Math.min(minY, point.y);
        }
        return new Bounds(minX, minY, maxX - minX, maxY - minY, 0);
    }

    public List<PointF> getPoints() {
        return Collections.unmodifiableList(points);
    }

    private static List<PointF> parsePoints(JSONObject from, String key) throws JSONException {
        List<PointF> points = new ArrayList<>();
        JSONArray arr = from.getJSONArray(key);
        for (int i = 0; i < arr.length(); i++) {
            // Each entry is a two-element array [x, y]; optDouble falls back to 0 for a missing or
            // non-numeric coordinate.
            points.add(
                    new PointF(
                        (float) arr.optJSONArray(i).optDouble(0, 0),
                        (float) arr.optJSONArray(i).optDouble(1, 0)
                    )
            );
        }
        return points;
    }
}
