/*
 * Immutable value that names a Camera2 camera by list index, lens facing and string id, and always
 * reports CameraApi.CAMERA2.
 */
package com.jallelor.sdk.cameray.camera2;

import com.jallelor.sdk.cameray.CameraApi;
import com.jallelor.sdk.cameray.CameraSpec;
import com.jallelor.sdk.cameray.LensFacing;

public class Camera2Spec implements CameraSpec {

    private final int cameraIndex;
    private final LensFacing lensFacing;
    private final String cameraId;

    public Camera2Spec(int cameraIndex, LensFacing lensFacing, String cameraId) {
        this.cameraIndex = cameraIndex;
        this.lensFacing = lensFacing;
        this.cameraId = cameraId;
    }

    @Override
    public LensFacing getLensFacing() {
        return lensFacing;
    }

    /**
     * Returns the string camera id rather than the numeric index, which is kept only for getIndex.
     */
    @Override
    public String toIndexString() {
        return cameraId;
    }

    @Override
    public CameraApi getCameraApi() {
        return CameraApi.CAMERA2;
    }

    @Override
    public int getIndex() {
        return cameraIndex;
    }

    @Override
    public String toString() {
        // The index is left out, so two specs that differ only by index print the same.
        return "Camera2Spec{" +
                "id='" + cameraId + '\'' +
                ", cameraLensFacing=" + lensFacing +
                '}';
    }
}
