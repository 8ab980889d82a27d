// Stand-in for CameraX's ImageCapture (CameraX is not served here): there is no camera sensor, so
// a bound ImageCapture saves a small one-colour placeholder JPEG to the requested file and calls
// back on the given executor; an unbound one reports an ImageCaptureException.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Writes a 16-pixel grey JPEG at quality 90 instead of a camera image, unlike CameraX, which
 * captures from the sensor. The resolution and rotation set on the builder are stored but never
 * applied to the file, and OutputFileResults carries nothing about the saved file.
 */
public final class ImageCapture extends UseCase {
    private static final int PLACEHOLDER_SIZE = 16;

    private final Size maxResolution;
    private final int targetRotation;

    private ImageCapture(Size maxResolution, int targetRotation) {
        this.maxResolution = maxResolution;
        this.targetRotation = targetRotation;
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        if (getCamera() == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException("Not bound to a valid Camera", null)));
            return;
        }
        Bitmap placeholder = Bitmap.createBitmap(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, Bitmap.Config.ARGB_8888);
        placeholder.eraseColor(Color.GRAY);
        try (OutputStream out = new FileOutputStream(options.file)) {
            placeholder.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException("Failed to write " + options.file, e)));
            return;
        }
        executor.execute(() -> callback.onImageSaved(new OutputFileResults()));
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileResults {
        private OutputFileResults() {
        }
    }

    public static final class OutputFileOptions {
        private final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class Builder {
        private Size maxResolution;
        private int targetRotation;

        public Builder setMaxResolution(Size resolution) {
            maxResolution = resolution;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(maxResolution, targetRotation);
        }
    }
}
