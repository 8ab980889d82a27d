/*
 * Base for every overlay element, holding its Bounds, either supplied by a subclass or read from
 * the element's own JSON object.
 */
package com.jallelor.sdk.overlay.shape;

import org.json.JSONObject;

public abstract class Element2 {
    private Bounds bounds;

    public Element2(Bounds bounds) {
        this.bounds = bounds;
    }

    public Bounds getBounds() {
        return bounds;
    }

    public Element2(JSONObject json) {
        bounds = new Bounds(json);
    }
}
