// Replacement for a helper of the face-scan SDK (com.jallelor.sdk), which is not served here: does the real work, called members only.
package com.jallelor.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonValues {
    private JsonValues() {
    }

    public static float readFloat(JSONObject json, String key, float fallback) {
        return (float) json.optDouble(key, fallback);
    }

    public static float readFloat(JSONObject json, String key) {
        return readFloat(json, key, 0f);
    }

    /** [r, g, b] or [r, g, b, a], each 0..255. */
    public static int parseColour(JSONArray rgba) throws JSONException {
        int alpha = rgba.length() > 3 ? rgba.getInt(3) : 255;
        return Color.argb(alpha, rgba.getInt(0), rgba.getInt(1), rgba.getInt(2));
    }

    /** Decodes a Base64 image; null when the key is missing or the data is not an image. */
    public static Bitmap readBitmap(JSONObject json, String key) {
        String data = json.optString(key, null);
        if (data == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
