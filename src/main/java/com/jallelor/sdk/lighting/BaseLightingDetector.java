/*
 * Turns a camera frame and its detected face into a lighting Phase. It crops the centre of the
 * face, builds a blue-channel histogram from the crop, and passes that histogram and the
 * normalized face size to a LightingEngine. Most getters and setters forward straight to the
 * engine, which subclasses also reach through the package-visible fields.
 */
package com.jallelor.sdk.lighting;

import android.content.Context;
import android.graphics.Bitmap;

import com.jallelor.sdk.cameray.CameraConfiguration;
import com.jallelor.sdk.cameray.CameraParameters;
import com.jallelor.sdk.core.exception.LightingModelException;
import com.jallelor.sdk.face.model.FaceFeature;
import com.jallelor.sdk.if_.state.Phase;

import java.util.Map;

public abstract class BaseLightingDetector implements LightingDetector {

    final LightingEngine engine;
    final Listener callback;

    /**
     * Last face crop from analyzeFrame, returned by getBitmap; it is null after a frame with no
     * face.
     */
    private Bitmap faceBitmap;

    BaseLightingDetector(Context context,
                         LightingOptions options,
                         Listener callback,
                         CameraConfiguration cameraWrapper) {
        engine = new LightingEngine(context, options, cameraWrapper);
        this.callback = callback;
    }

    @Override
    public void setCameraParams(CameraParameters value) { engine.setCameraParams(value); }

    @Override
    public Bitmap getBitmap() { return faceBitmap; }

    @Override
    public String getStatusMessage() { return engine.getStatusMessage(); }

    @Override
    public final double getScore() { return engine.getScore(); }

    @Override
    public void setBrightness(float value) {
        engine.setBrightness(value);
    }

    @Override
    public Phase analyzeFrame(Bitmap frame, FaceFeature info) throws LightingModelException {
        if (info == null) {
            engine.setNormalizedFaceSize(null);
            engine.setHistogram(null);
            faceBitmap = null;
        }
        else {
            // Crop the inner part of the face bounds for the histogram
            float w = info.getFaceBounds().width();
            // Trims 30% of the width from each side: a 200-pixel-wide face gives w1 = 60, so the
            // crop starts 60 pixels in and is 80 wide.
            int w1 = (int) ((w * 0.6) / 2);

            float h = info.getFaceBounds().height();
            // Trims 20% of the height from top and bottom: a 100-pixel-high face gives h1 = 20 and
            // a crop 60 high.
            int h1 = (int) ((h * 0.4) / 2);

            // The top offset uses h1, so the vertical trim is centred whatever the width and
            // height.
            faceBitmap = BitmapUtils.cropBitmap(frame,
                    (int) info.getFaceBounds().left + w1,
                    (int) info.getFaceBounds().top + h1,
                    (int) w - (w1 * 2), (int) h - (h1 * 2));

            BlueHistogram histogram = new BlueHistogram(faceBitmap);

            engine.setNormalizedFaceSize(info.getNormalizedSize());
            engine.setHistogram(histogram);
        }

        // Runs after the face size and histogram are stored, so the engine holds this frame's data
        // before the checks below query it; subclasses choose the value through shouldLock.
        engine.setShouldLock(shouldLock());

        if (info == null) {
            return Phase.NO_FACE;
        }
        else if(engine.isTooBright()) {
            return Phase.TOO_BRIGHT;
        }
        else if(engine.isTooFar()) {
            return Phase.TOO_FAR;
        }
        else if(engine.isTooClose()) {
            return Phase.TOO_CLOSE;
        }
        else {
            return Phase.READY;
        }
    }


    @Override
    public synchronized Map<String, Double> getStatistics() { return engine.getStatistics(); }

    /**
     * Asked once on every frame the base analysis runs, and its answer is passed on to the engine.
     */
    protected abstract boolean shouldLock();
}
