// Stand-in for CameraX's ImageAnalysis (CameraX is not served here): there is no camera sensor, so
// frames reach a bound ImageAnalysis's analyzer only when a test hands one to deliverFrame.
package androidx.camera.core;

import android.util.Size;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    private static final Set<ImageAnalysis> BOUND = new CopyOnWriteArraySet<>();

    private final Size maxResolution;
    private final int targetRotation;
    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis(Size maxResolution, int targetRotation) {
        this.maxResolution = maxResolution;
        this.targetRotation = targetRotation;
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    @Override
    public synchronized void setBoundCamera(Camera camera) {
        super.setBoundCamera(camera);
        if (camera != null) BOUND.add(this);
        else BOUND.remove(this);
    }

    // Test hook: hands the frame to the analyzer of every bound ImageAnalysis, on its executor.
    // Returns whether any analyzer received it.
    public static boolean deliverFrame(ImageProxy frame) {
        boolean delivered = false;
        for (ImageAnalysis analysis : BOUND) {
            Executor executor;
            Analyzer analyzer;
            synchronized (analysis) {
                executor = analysis.executor;
                analyzer = analysis.analyzer;
            }
            if (analyzer == null) continue;
            // Every frame is run and none dropped. CameraX by default keeps only the latest frame
            // while the analyzer is busy.
            executor.execute(() -> analyzer.analyze(frame));
            delivered = true;
        }
        return delivered;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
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

        public ImageAnalysis build() {
            return new ImageAnalysis(maxResolution, targetRotation);
        }
    }
}
