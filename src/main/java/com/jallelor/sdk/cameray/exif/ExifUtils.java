/*
 * Static helpers that turn camera and EXIF values into numbers and rectangles. They read a lens
 * focal length, parse or widen values to a nullable Double, shrink a rectangle about its centre
 * for a zoom factor, and map normalised coordinates into a metering rectangle. The methods keep no
 * state and do not call one another.
 */
package com.jallelor.sdk.cameray.exif;

import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallelor.sdk.lighting.Rational;
import com.jallelor.sdk.logging.IPLog;

public class ExifUtils {

    /**
     * Returns the first entry of the available focal lengths, or null when the characteristics
     * lack that key.
     */
    public static Float getFocalLength(@NonNull final CameraCharacteristics cameraInfo) {
        final float[] focalLengths = cameraInfo.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        return focalLengths == null ? null : focalLengths[0];
    }

    /**
     * Strings with a slash go to Rational for fraction parsing. Anything else goes through
     * Double.valueOf, and text it cannot read is logged and gives null instead of throwing.
     */
    @Nullable
    public static Double parseExifDouble(@Nullable String value) {
        if (value == null)
            return null;
        else if (value.contains("/"))
            return new Rational().parse(value);
        else
            try {
                return Double.valueOf(value);
            } catch (NumberFormatException e) {
                IPLog.i("jalleLorCamera", "Exif Value NaN: " + value);
                return null;
            }
    }

    @Nullable
    public static Double integerToDouble(@Nullable Integer value) {
        Double outputValue = null;
        if (value != null) {
            try {
                outputValue = (double) value;
            } catch (NumberFormatException e) {
                IPLog.i("jalleLorCamera", "Exif Value NaN: " + value);
            }
        }
        return outputValue;
    }

    @Nullable
    public static Double floatToDouble(@Nullable Float value) {
        Double outputValue = null;
        if (value != null) {
            try {
                outputValue = (double) value;
            } catch (NumberFormatException e) {
                IPLog.i("jalleLorCamera", "Exif Value NaN: " + value);
            }
        }
        return outputValue;
    }



    /**
     * Keeps the centre fixed, divides both sides by the magnification and truncates to whole
     * pixels: a 0,0 to 4000,3000 rect at 2.0 becomes 1000,750 to 3000,2250. Factors below 1 give a
     * larger rect that reaches past the input's edges.
     */
    @NonNull
    public static Rect cropCenter(@NonNull Rect rect, @NonNull Double magnification) {
        final int newWidth = (int)(rect.width() / magnification);
        final int newHeight = (int)(rect.height() / magnification);
        final int newLeft = rect.left + ((rect.width() - newWidth) / 2);
        final int newTop = rect.top + ((rect.height() - newHeight) / 2);
        return new Rect(newLeft, newTop, newLeft + newWidth, newTop + newHeight);
    }

    /**
     * Maps 0..1 coordinates to -1000..1000 by (v - 0.5) * 2000, truncating toward zero, so
     * 0.25..0.75 on both axes gives -500,-500,500,500. Left and top are only clamped below at
     * -1000, and right and bottom only above at 1000.
     */
    @NonNull
    public static Rect toMeteringRect(@NonNull RectF rectF) {
        return new Rect(Math.max(-1000, (int) ((rectF.left - 0.5) * 2000)),              // left
                        Math.max(-1000, (int) ((rectF.top - 0.5) * 2000)),                 // top
                        Math.min(1000, (int) ((rectF.right - 0.5) * 2000)),                  // right
                        Math.min(1000, (int) ((rectF.bottom - 0.5) * 2000))                   // bottom
        );
    }
}
