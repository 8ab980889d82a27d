/*
 * A Shape reading its bounds and colours from its JSON object.
 */
package com.jallelor.sdk.overlay.shape;

import org.json.JSONException;
import org.json.JSONObject;

public class Rectangle extends Shape {
    public Rectangle(JSONObject shape) throws JSONException {
        super(shape);
    }
}
