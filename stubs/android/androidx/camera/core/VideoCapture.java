// Stand-in for CameraX 1.0's VideoCapture (CameraX is not served here): there is no camera sensor,
// so a bound VideoCapture records nothing; stopRecording writes a small placeholder MP4 header to
// the requested file and calls back on the given executor. Starting while unbound or while already
// recording reports an error.
package androidx.camera.core;

import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Records nothing between startRecording and stopRecording, unlike CameraX, which encodes camera
 * frames. stopRecording writes only the 24-byte ftyp header, so the result is not a playable MP4.
 * Resolution, rotation and frame rate are stored but never used.
 */
public final class VideoCapture extends UseCase {
    /**
     * These error codes are private here, while CameraX 1.0 exposes them as public constants that
     * callers can compare against.
     */
    private static final int ERROR_ENCODER = 1;
    private static final int ERROR_RECORDING_IN_PROGRESS = 3;
    private static final int ERROR_INVALID_CAMERA = 5;
    // An MP4 "ftyp" box (isom, mp41) and nothing else.
    private static final byte[] PLACEHOLDER = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'
    };

    private final Size maxResolution;
    private final int targetRotation;
    private final int videoFrameRate;
    private OutputFileOptions recordingOptions;
    private Executor recordingExecutor;
    private OnVideoSavedCallback recordingCallback;

    private VideoCapture(Size maxResolution, int targetRotation, int videoFrameRate) {
        this.maxResolution = maxResolution;
        this.targetRotation = targetRotation;
        this.videoFrameRate = videoFrameRate;
    }

    public synchronized void startRecording(OutputFileOptions options, Executor executor, OnVideoSavedCallback callback) {
        if (getCamera() == null) {
            executor.execute(() -> callback.onError(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null));
            return;
        }
        if (recordingCallback != null) {
            executor.execute(() -> callback.onError(ERROR_RECORDING_IN_PROGRESS, "A recording is already in progress", null));
            return;
        }
        recordingOptions = options;
        recordingExecutor = executor;
        recordingCallback = callback;
    }

    public synchronized void stopRecording() {
        if (recordingCallback == null) return;
        OutputFileOptions options = recordingOptions;
        Executor executor = recordingExecutor;
        OnVideoSavedCallback callback = recordingCallback;
        recordingOptions = null;
        recordingExecutor = null;
        recordingCallback = null;
        try (OutputStream out = new FileOutputStream(options.file)) {
            out.write(PLACEHOLDER);
        } catch (IOException e) {
            executor.execute(() -> callback.onError(ERROR_ENCODER, "Failed to write " + options.file, e));
            return;
        }
        executor.execute(() -> callback.onVideoSaved(new OutputFileResults()));
    }

    public interface OnVideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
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
        private int videoFrameRate;

        public Builder setMaxResolution(Size resolution) {
            maxResolution = resolution;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public Builder setVideoFrameRate(int frameRate) {
            videoFrameRate = frameRate;
            return this;
        }

        public VideoCapture build() {
            return new VideoCapture(maxResolution, targetRotation, videoFrameRate);
        }
    }
}
