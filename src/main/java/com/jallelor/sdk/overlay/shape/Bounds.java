/*
 * Holds a position, size and rotation angle for an overlay element, either given directly or read
 * from a JSON object's "x", "y", "width", "height" and "angle" keys.
 */
package com.jallelor.sdk.overlay.shape;

import com.jallelor.sdk.util.JsonValues;

import org.json.JSONObject;

public class Bounds {
    private float x;
    private float y;
    private float width;
    private float height;
    private float angle;

    public Bounds(float x, float y, float width, float height, float angle) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Each key is read through JsonValues.readFloat with 0 passed as its fallback value.
     */
    public Bounds(JSONObject json) {
        x = JsonValues.readFloat(json, "x", 0);
        y = JsonValues.readFloat(json, "y", 0);
        width = JsonValues.readFloat(json, "width", 0);
        height = JsonValues.readFloat(json, "height", 0);
        angle = JsonValues.readFloat(json, "angle", 0);
    }
}
