/*
 * An element drawn as a bitmap: bounds come from the JSON object and the image from its "img" key
 * via JsonValues.readBitmap, with no stroke or fill.
 */
package com.jallelor.sdk.overlay.shape;

import android.graphics.Bitmap;

import com.jallelor.sdk.util.JsonValues;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageElement extends Element2 {
    private Bitmap bitmap;

    public ImageElement(JSONObject shape) throws JSONException {
        super(shape);
        bitmap = JsonValues.readBitmap(shape, "img");
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
