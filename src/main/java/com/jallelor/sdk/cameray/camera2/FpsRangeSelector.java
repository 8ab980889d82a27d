package com.jallelor.sdk.cameray.camera2;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

/**
 * Picks an auto-exposure target fps range for a camera.
 */
public class FpsRangeSelector {

    static Range<Integer> selectFpsRange(final CameraCharacteristics characteristics, final int targetFps) {
        final Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        // The units are judged from the first range's lower bound only; an empty or null array
        // would fail here.
        return pickClosestRange(fpsRanges, scaleFpsTarget(fpsRanges[0].getLower(), targetFps));
    }

    // Returns a range whose upper bound equals the target if one exists; otherwise prefers
    // upper bounds below the target over those above it, then the closest upper bound.
    private static Range<Integer> pickClosestRange(Range<Integer>[] ranges, int targetFps) {
        Range<Integer> closestRange = null;
        for (Range<Integer> range : ranges) {
            // Integer values are compared with == on unboxed ints, because targetFps is a
            // primitive int.
            if (range.getUpper() == targetFps) {
                return range;
            }
            if (closestRange != null) {
                //Do not replace a range below the target with one above it.
                if (range.getUpper() > targetFps && closestRange.getUpper() < targetFps)
                    continue;
                //A range below the target always replaces one above it.
                if (range.getUpper() >= targetFps || closestRange.getUpper() <= targetFps) {
                    int upperBoundDiff = targetFps - range.getUpper();
                    int bestBoundDiff = targetFps - closestRange.getUpper();
                    if (Math.abs(upperBoundDiff) >= Math.abs(bestBoundDiff)) {
                        continue;
                    }
                }
            }
            closestRange = range;
        }

        return closestRange;
    }

    /**
     * Above 1000 the ranges are taken to be in thousandths of a frame, so a 30 target becomes
     * 30000.
     */
    private static int scaleFpsTarget(final int ndkFpsRange, final int targetFps) {
        if (ndkFpsRange > 1000) return 1000 * targetFps;
        return targetFps;
    }
}
