/*
 * A Shape whose bounds and colours all come from its JSON object.
 */
package com.jallelor.sdk.overlay.shape;

import org.json.JSONException;
import org.json.JSONObject;

public class Ellipse extends Shape {
    public Ellipse(JSONObject shape) throws JSONException {
        super(shape);
    }
}
