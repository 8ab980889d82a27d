/*
 * Runs the base lighting analysis only while frame processing is locked, and drives lock release
 * and photo capture through the listener. setLocked stamps the time and, when locking, resets the
 * engine. analyzeFrame measures elapsed time from that stamp and asks the engine whether to unlock
 * or whether a photo is due; unlocked frames return a null phase.
 */
package com.jallelor.sdk.lighting;

import android.content.Context;
import android.graphics.Bitmap;

import com.jallelor.sdk.cameray.CameraConfiguration;
import com.jallelor.sdk.core.exception.LightingModelException;
import com.jallelor.sdk.face.model.FaceFeature;
import com.jallelor.sdk.if_.state.Phase;
import com.jallelor.sdk.logging.IPLog;

import java.util.Map;

public class LegacyLightingDetector extends BaseLightingDetector {

    private final static String TAG = "try";

    private boolean locked = false;
    private boolean photoPending = false;
    /**
     * Set on every setLocked call, whether locking or unlocking, so elapsed time in analyzeFrame
     * counts from the latest state change.
     */
    private long lockTime = 0;

    LegacyLightingDetector(Context context,
                           LightingOptions options,
                           Listener captureController,
                           CameraConfiguration cameraConfigurationWrapper) {
        super(context, options, captureController, cameraConfigurationWrapper);
        IPLog.d(TAG, "Started LEGACY lighting detector");
    }

    private void resetLock() {
        engine.reset();
    }

    private boolean shouldUnlock(long count) throws LightingModelException {
        return engine.shouldUnlock(count);
    }

    @Override
    public void setLocked(boolean value) {
        locked = value;
        lockTime = System.currentTimeMillis();
        if(value) {
            resetLock();
        }
    }

    @Override
    public Phase analyzeFrame(Bitmap frame, FaceFeature info) throws LightingModelException {
        long unlockedFor = System.currentTimeMillis() - lockTime;
        IPLog.d("try", new StringBuilder().append("Legacy: FRAME ").append(locked ? "LOCKED" : "UNLOCKED").append(" for ").append((double) (unlockedFor) / 1000).append("s").toString());

        Phase phase = null;

        if (locked) {
            phase = super.analyzeFrame(frame, info);
            if (info == null) {
                IPLog.d("try", "Legacy: NO FACE UNLOCK...");
                callback.onLockRequest(false);
            } else if(shouldUnlock(unlockedFor)) {
                IPLog.d("try", "Legacy: SHOULD UNLOCK...");
                // Marks that this unlock should end in a capture, so the next unlocked frame calls
                // onCapture even without a face or a due photo.
                photoPending = true;
                callback.onLockRequest(false);
            }
        }
        else if (info != null || photoPending || isPhotoDue(unlockedFor)) {
            IPLog.d("try", "Legacy: PHOTO");
            photoPending = false;
            callback.onCapture();
        }

        return phase;
    }

    private boolean isPhotoDue(long count) throws LightingModelException {
        return engine.isPhotoDue(count);
    }

    @Override
    public synchronized Map<String, Double> getStatistics() {
        Map<String, Double> stats = super.getStatistics();
        // Adds the key to the map the engine returned, before handing that map back.
        stats.put("ld", 0.0);
        return stats;
    }

    @Override
    protected boolean shouldLock() {
        // Always true, so the engine is told to lock on every frame that reaches the base
        // analysis, which here means every locked frame.
        return true;
    }
}
