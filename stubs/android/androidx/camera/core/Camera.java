// Stand-in for CameraX's Camera (CameraX is not served here): the camera a ProcessCameraProvider
// binds use cases to. Only the members this project calls.
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
