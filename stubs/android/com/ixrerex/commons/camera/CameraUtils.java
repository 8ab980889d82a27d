// Replacement for a helper of the identity-verification SDK (com.ixrerex), which is not served here: writes the image
// file; the session key is accepted and not used, files are stored as they are.
package com.ixrerex.commons.camera;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CameraUtils {
    private CameraUtils() {
    }

    /** Compresses the bitmap into file; false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality, byte[] sessionKey) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
