package com.jallelor.sdk.lighting;

import android.graphics.Bitmap;

import com.jallelor.sdk.cameray.CameraParameters;
import com.jallelor.sdk.core.exception.LightingModelException;
import com.jallelor.sdk.face.model.FaceFeature;
import com.jallelor.sdk.if_.state.Phase;

import java.util.Map;

/**
 * Provides access to subsystem that is responsible for the lighting & brightness analysis
 */
public interface LightingDetector {

    /**
     * Describes the interface of the lock-state control listener
     */
    interface Listener {
        /** Called when lighting engine requests that pause or unpause frame processing for lighting model analysis */
        void onLockRequest(boolean isLockRequested);

        /** Called when lighting engine captured frame image for lighting model analysis */
        void onCapture();
    }

    /**
     * Provides details of the camera.
     *
     * @param value The camera parameters to be used by the lighting detector
     */
    void setCameraParams(CameraParameters value);

    /**
     * Provides face mask sub bitmap by face feature info.
     * @return Latest face feature sub bitmap
     */
    Bitmap getBitmap();

    /**
     *
     * @return string status message for the lighting model class
     */
    String getStatusMessage();

    /**
     * Provides access to last calculated status score
     *
     * @return Status score value
     */
    double getScore();

    /**
     * Sets brightness value used in lighting engine
     */
    void setBrightness(float value);

    /**
     * Sets the lock state of the frame processing
     * @param value True if the frame processing is supposed to be locked for lighting engine
     */
    void setLocked(boolean value);

    /**
     * Analyses frame info to get lighting model result status
     * @param frame Camera frame
     * @param info Frame analysis result
     * @return Phase value based on the lighting model status
     * @throws LightingModelException when the lighting model fails
     */
    Phase analyzeFrame(Bitmap frame, FaceFeature info) throws LightingModelException;

    /**
     *
     * @return a Map of string-keyed values representing recorded statistics
     */
    Map<String, Double> getStatistics();
}
