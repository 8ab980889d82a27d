/*
 * Describes one Camera2 camera, built from its CameraCharacteristics in the constructor, which
 * throws CameraException2 when the stream configuration map or the sensor orientation is missing.
 * SurfaceTexture output sizes are turned into Resolutions and handed to the SizeSelector, whose
 * choice serves as both preview and capture size. The frame-rate range is picked once, near 30
 * fps, by FpsRangeSelector. All state is final after construction.
 */
package com.jallelor.sdk.cameray.camera2;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import com.jallelor.sdk.cameray.CameraApi;
import com.jallelor.sdk.cameray.CameraException2;
import com.jallelor.sdk.cameray.CameraInfo;
import com.jallelor.sdk.cameray.Orientation;
import com.jallelor.sdk.cameray.Resolution;
import com.jallelor.sdk.cameray.SizeSelector;

import java.util.ArrayList;
import java.util.List;

public class Camera2Info implements CameraInfo {

    private final String cameraId;
    private final Orientation sensorOrientation;
    private final Resolution captureSize;
    private final Range<Integer> fpsRange;
    private final Float maxZoom;
    private final Rect activeArraySize;

    Camera2Info(
            final String cameraId,
            final CameraCharacteristics characteristics,
            final Float maxZoom,
            final SizeSelector sizeSelector
    ) throws CameraException2 {

        this.cameraId = cameraId;
        this.maxZoom = maxZoom;

        final StreamConfigurationMap streamConfigurationMap =
                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        final Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // Read before the null checks and never checked itself, so getActiveArraySize returns
        // whatever the characteristics hold.
        this.activeArraySize =
                characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (streamConfigurationMap == null) {
            throw new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR,
                    "StreamConfiguration unavailable");
        }
        if (orientation == null) {
            throw new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR,
                    "Camera orientation unavailable");
        }
        this.sensorOrientation = Orientation.findByDegrees(orientation);
        List<Resolution> sizes = new ArrayList<>();
        // Only sizes for SurfaceTexture targets are offered to the selector.
        for (Size outputSize : streamConfigurationMap.getOutputSizes(SurfaceTexture.class)) {
            sizes.add(new Resolution(outputSize.getWidth(), outputSize.getHeight()));
        }
        this.captureSize = sizeSelector.select(CameraApi.CAMERA2, sizes);
        // FpsRangeSelector returns a range whose upper bound is 30 if one exists, scaled to 30000
        // when the first listed lower bound exceeds 1000. Otherwise it prefers upper bounds below
        // the target, then the nearest one.
        this.fpsRange = FpsRangeSelector.selectFpsRange(characteristics, 30);
    }

    String getCameraId() {
        return this.cameraId;
    }

    Range<Integer> getFpsRange() {
        return fpsRange;
    }

    @Override
    public Resolution getPreviewSize() {
        // Built fresh on each call from the single selected size, so preview and capture always
        // report the same dimensions.
        return new Resolution(captureSize.getWidth(), captureSize.getHeight());
    }

    Resolution getCaptureSize() {
        return new Resolution(captureSize.getWidth(), captureSize.getHeight());
    }

    @Override
    public Orientation getOrientation() {
        return sensorOrientation;
    }

    @Override
    public Float getMaxZoom() {
        return maxZoom;
    }

    public Rect getActiveArraySize() {
        return this.activeArraySize;
    }
}
