// Stand-in for CameraX's CameraControl (CameraX is not served here): the bound camera's torch.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
