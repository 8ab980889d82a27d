/*
 * A text element read from JSON: bounds via Element2, the string from key "c", plus a font size
 * and a font colour.
 */
package com.jallelor.sdk.overlay.shape;

import com.jallelor.sdk.util.JsonValues;

import org.json.JSONException;
import org.json.JSONObject;

public class TextElement extends Element2 {
    private float fontSize;
    private String text;
    private int fontColour;

    public TextElement(JSONObject shape) throws JSONException {
        super(shape);
        // optString does not throw when "c" is missing, unlike the "font_colour" array read below,
        // which throws JSONException if absent.
        text = shape.optString("c");
        fontSize = JsonValues.readFloat(shape, "font_size");
        fontColour = JsonValues.parseColour(shape.getJSONArray("font_colour"));
    }

    public float getFontSize() {
        return fontSize;
    }

    public int getFontColour() {
        return fontColour;
    }

    public String getText() {
        return text;
    }
}
