/*
 * An immutable description of one camera reached through the CAMERA1 API, holding the numeric
 * index and lens facing passed to the constructor.
 */
package com.jallelor.sdk.cameray.camera1;

import com.jallelor.sdk.cameray.CameraSpec;
import com.jallelor.sdk.cameray.LensFacing;
import com.jallelor.sdk.cameray.CameraApi;

public class Camera1Spec implements CameraSpec {

    private final int index;
    private final LensFacing lensFacing;

    public Camera1Spec(int index, LensFacing lensFacing) {
        this.index = index;
        this.lensFacing = lensFacing;
    }

    @Override
    public LensFacing getLensFacing() {
        return lensFacing;
    }

    @Override
    public String toIndexString() {
        // Renders the index as a decimal string, so index 1 becomes "1".
        return ""+getIndex();
    }

    @Override
    public CameraApi getCameraApi() {
        return CameraApi.CAMERA1;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "Camera1Spec{" +
                "index=" + index +
                ", cameraLensFacing=" + lensFacing +
                '}';
    }
}
