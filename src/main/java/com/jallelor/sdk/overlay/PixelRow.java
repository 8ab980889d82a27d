/*
 * Holds one colour character and its shapes, built directly or from a JSON array whose objects are
 * dispatched on their "type" field to the shape classes, where a "flash" entry sets the colour
 * instead of adding a shape. toString pairs the colour's symbol with the character itself.
 */
package com.jallelor.sdk.overlay;

import com.jallelor.sdk.if_.type.Rect2;
import com.jallelor.sdk.overlay.shape.Element2;
import com.jallelor.sdk.overlay.shape.Ellipse;
import com.jallelor.sdk.overlay.shape.ImageElement;
import com.jallelor.sdk.overlay.shape.Polygon2;
import com.jallelor.sdk.overlay.shape.Rectangle;
import com.jallelor.sdk.overlay.shape.TextElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single entry of a {@link PixelGrid}: a flash colour and the shapes drawn with it.
 */
public final class PixelRow {
    private char colour;

    private List<Element2> shapes = new ArrayList<>();

    public PixelRow(char colour) {
        this(colour, new ArrayList<Element2>());
    }

    /**
     * The list is kept by reference, not copied, so later changes by the caller show through
     * getShapes.
     */
    public PixelRow(char colour, List<Element2> shapes) {
        this.colour = colour;
        this.shapes = shapes;
    }

    public PixelRow(JSONArray arr) throws JSONException {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject shape = arr.optJSONObject(i);
            // Lower-casing makes the match case-insensitive, so "Rect" and "RECT" both select
            // Rectangle; a missing "type" key throws JSONException.
            String type = shape.getString("type").toLowerCase();
            switch (type) {
                case "text":
                    shapes.add(new TextElement(shape));
                    break;
                case "rect":
                    shapes.add(new Rectangle(shape));
                    break;
                case "ellipse":
                    shapes.add(new Ellipse(shape));
                    break;
                case "poly":
                    shapes.add(new Polygon2(shape));
                    break;
                case "image":
                    shapes.add(new ImageElement(shape));
                    break;
                // Any type not listed is skipped by the switch; with several "flash" entries the
                // last one wins, and only the first character of "colour" is kept.
                case "flash":
                    colour = shape.getString("colour").charAt(0);
            }
        }
    }

    public int colourIndex() {
        return Rect2.indexOf(colour);
    }

    // Emoji square matching the flash colour
    private String symbol() {
        switch (colour) {
            case '0':
                return "\u2B1B\uFE0F";
            case '1':
                return "\u2B1C\uFE0F";
            case 'm':
                return "\uD83D\uDFEA";
            case 'r':
                return "\uD83D\uDFE5";
            case 'y':
                return "\uD83D\uDFE8";
            case 'g':
                return "\uD83D\uDFE9";
            case 'c':
                return "\uD83C\uDFBD";
            case 'b':
                return "\uD83D\uDFE6";
            default:
                return null;
        }
    }

    public List<Element2> getShapes() {
        return Collections.unmodifiableList(shapes);
    }

    @Override
    public String toString() {
        // Concatenation turns a null symbol into the text "null", followed by the character.
        return symbol() + colour;
    }
}
