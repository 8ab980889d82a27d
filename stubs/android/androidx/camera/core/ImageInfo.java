// Stand-in for CameraX's ImageInfo (CameraX is not served here): a frame's rotation.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
