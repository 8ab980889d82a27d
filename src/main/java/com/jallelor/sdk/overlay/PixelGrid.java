/*
 * Builds an ordered list of rows, one per inner JSON array of shape objects or one shape-less row
 * per character of a string, and can return that list framed by blank rows.
 */
package com.jallelor.sdk.overlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Sequence of {@link PixelRow} entries parsed from JSON or a string of colour characters.
 */
public final class PixelGrid {
    private ArrayList<PixelRow> rows = new ArrayList<>();

    public PixelGrid(JSONArray pixels) throws JSONException {
        for (int i = 0; i < pixels.length(); i++) {
            JSONArray row = pixels.getJSONArray(i);
            rows.add(new PixelRow(row));
        }
    }

    private static PixelRow blankRow() {
        return new PixelRow('0');
    }

    /**
     * Returns a new list that shares the grid's rows; with top 2, bottom 1 and three rows, the
     * originals sit at indexes 2 to 4 of six entries.
     */
    public List<PixelRow> withPadding(int top, int bottom) {
        ArrayList<PixelRow> padded = new ArrayList<>();
        for (int i = 0; i < top; i++) {
            padded.add(blankRow());
        }
        padded.addAll(rows);
        for (int i = 0; i < bottom; i++) {
            padded.add(blankRow());
        }
        return padded;
    }

    @Deprecated
    public PixelGrid(String grid) {
        for (int i = 0; i < grid.length(); i++) {
            char row = grid.charAt(i);
            rows.add(new PixelRow(row));
        }
    }
}
