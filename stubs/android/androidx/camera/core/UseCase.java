// Stand-in for CameraX's UseCase (CameraX is not served here): a preview, capture or analysis that
// works only while ProcessCameraProvider has it bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
    private Camera camera;

    public synchronized Camera getCamera() {
        return camera;
    }

    // Called by ProcessCameraProvider; null when it unbinds the use case.
    public synchronized void setBoundCamera(Camera camera) {
        this.camera = camera;
    }
}
