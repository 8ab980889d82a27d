/*
 * Counts how many pixels of a bitmap have each blue value from 0 to 255, and answers percentile
 * queries on that distribution.
 */
package com.jallelor.sdk.lighting;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BlueHistogram {

    private final int[] counts = new int[256];
    private final int total;

    public BlueHistogram(Bitmap input_bm) {
        int sz = input_bm.getWidth() * input_bm.getHeight();
        int[] pixels = new int[sz];
        input_bm.getPixels(pixels, 0, input_bm.getWidth(), 0, 0, input_bm.getWidth(), input_bm.getHeight());

        for (int i = 0; i < sz; ++i) {
            ++counts[Color.blue(pixels[i])];
        }
        total = sz;
    }

    public int getPercentileValue(double p) {
        // Returns the first blue level whose running count exceeds total times p: 100 pixels with
        // p = 0.5 gives the first level past 50. If p is 1 or more, or the bitmap is empty, no
        // level passes and the result is -1.
        int B_thresh = (int) (total * p);
        int n = 0;
        for (int i = 0; i < counts.length; ++i) {
            n += counts[i];
            if (n > B_thresh)
                return i;
        }
        return -1;
    }

}
