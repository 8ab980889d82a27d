// Stand-in for the face-scan SDK's lighting model (com.jallelor.sdk), which is not served here: records the inputs it
// is given and reports no lighting or distance problem; called members only.
package com.jallelor.sdk.lighting;

import android.content.Context;

import com.jallelor.sdk.cameray.CameraConfiguration;
import com.jallelor.sdk.cameray.CameraParameters;
import com.jallelor.sdk.core.exception.LightingModelException;

import java.util.HashMap;
import java.util.Map;

class LightingEngine {
    private CameraParameters cameraParams;
    private Float normalizedFaceSize;
    private BlueHistogram histogram;
    private float brightness;
    private boolean shouldLock;

    LightingEngine(Context context, LightingOptions options, CameraConfiguration cameraConfiguration) {
    }

    void setCameraParams(CameraParameters value) {
        cameraParams = value;
    }

    String getStatusMessage() {
        return "";
    }

    double getScore() {
        return 0;
    }

    void setBrightness(float value) {
        brightness = value;
    }

    void setNormalizedFaceSize(Float value) {
        normalizedFaceSize = value;
    }

    void setHistogram(BlueHistogram value) {
        histogram = value;
    }

    void setShouldLock(boolean value) {
        shouldLock = value;
    }

    boolean isTooBright() {
        return false;
    }

    boolean isTooFar() {
        return false;
    }

    boolean isTooClose() {
        return false;
    }

    void reset() {
        normalizedFaceSize = null;
        histogram = null;
    }

    boolean shouldUnlock(long lockedMillis) throws LightingModelException {
        return true;
    }

    boolean isPhotoDue(long unlockedMillis) throws LightingModelException {
        return false;
    }

    Map<String, Double> getStatistics() {
        Map<String, Double> stats = new HashMap<>();
        stats.put("brightness", (double) brightness);
        return stats;
    }
}
