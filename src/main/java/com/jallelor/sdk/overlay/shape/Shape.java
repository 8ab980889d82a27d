/*
 * Adds stroke colour, fill colour and stroke width to an element; one constructor takes ready-made
 * bounds, as Polygon2 does, and the other reads bounds from the same JSON object.
 */
package com.jallelor.sdk.overlay.shape;

import com.jallelor.sdk.util.JsonValues;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Shape extends Element2 {
    private float strokeWidth;
    private int strokeColour;
    private int fillColour;

    public Shape(Bounds bounds, JSONObject json) throws JSONException {
        super(bounds);
        // Both colour arrays are required: getJSONArray throws JSONException when "stroke_colour"
        // or "fill_colour" is absent.
        strokeColour = JsonValues.parseColour(json.getJSONArray("stroke_colour"));
        fillColour = JsonValues.parseColour(json.getJSONArray("fill_colour"));
        strokeWidth = JsonValues.readFloat(json, "stroke_width");
    }

    public int getStrokeColour() {
        return strokeColour;
    }
    public int getFillColour() {
        return fillColour;
    }
    public float getStrokeWidth() {
        return strokeWidth;
    }

    public Shape(JSONObject json) throws JSONException {
        super(json);
        strokeColour = JsonValues.parseColour(json.getJSONArray("stroke_colour"));
        fillColour = JsonValues.parseColour(json.getJSONArray("fill_colour"));
        strokeWidth = JsonValues.readFloat(json, "stroke_width");
    }
}
