// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.commons.camera;

import com.ixrerex.commons.enums.ScreenAngle;
import com.ixrerex.commons.utils.FileUtil;

import java.io.IOException;

public class ImageData {

    public enum CameraPosition {
        FRONT
    }

    private CameraPosition cameraPosition;
    private ScreenAngle orientationMode;
    private boolean flashMode;
    private float focusConfidence;
    private Size imageSize;
    private String imagePath;

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public void setOrientationMode(ScreenAngle orientationMode) {
        this.orientationMode = orientationMode;
    }

    public void setFlashMode(boolean flashMode) {
        this.flashMode = flashMode;
    }

    public void setFocusConfidence(float focusConfidence) {
        this.focusConfidence = focusConfidence;
    }

    public void setImageSize(Size imageSize) {
        this.imageSize = imageSize;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** The stored image file's bytes, or null when there is none or it cannot be read. */
    public byte[] getImageData(byte[] sessionKey) {
        if (imagePath == null) {
            return null;
        }
        try {
            return FileUtil.readFile(imagePath, sessionKey);
        } catch (IOException e) {
            return null;
        }
    }
}
