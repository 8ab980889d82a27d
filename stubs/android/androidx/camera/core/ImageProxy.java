// Stand-in for CameraX's ImageProxy (CameraX is not served here): a camera frame handed to an
// ImageAnalysis.Analyzer; frames only come from ImageAnalysis.deliverFrame (tests).
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy {
    Image getImage();

    ImageInfo getImageInfo();

    void close();
}
