// Replacement for a helper of the face-scan SDK (com.jallelor.sdk), which is not served here: does the real work, called members only.
package com.jallelor.sdk.utils;

import android.hardware.SensorManager;

public final class SensorMath {
    private SensorMath() {
    }

    /** Azimuth, pitch and roll in radians from a rotation vector. */
    public static float[] fromRotationVector(float[] rotationVector) {
        float[] matrix = new float[9];
        SensorManager.getRotationMatrixFromVector(matrix, rotationVector);
        float[] orientation = new float[3];
        SensorManager.getOrientation(matrix, orientation);
        return orientation;
    }
}
