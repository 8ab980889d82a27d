// Stand-in for CameraX's ProcessCameraProvider (CameraX is not served here): one per process, ready
// at once. Binding always succeeds: the use cases are bound to a camera for the selector's lens
// (the back lens has a flash unit, the front one none) until unbindAll or until the lifecycle
// owner is destroyed.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out a new camera on every bind without the checks CameraX makes, such as whether a lens
 * matches the selector or a use case is bound to another owner. The same use case bound twice to
 * one owner is listed twice.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final Map<LifecycleOwner, List<UseCase>> bound = new HashMap<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        Camera camera = new StandInCamera(selector.getLensFacing() == CameraSelector.LENS_FACING_BACK);
        List<UseCase> ownerUseCases = bound.get(owner);
        if (ownerUseCases == null) {
            ownerUseCases = new ArrayList<>();
            bound.put(owner, ownerUseCases);
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) unbindOwner(source);
            });
        }
        for (UseCase useCase : useCases) {
            useCase.setBoundCamera(camera);
            ownerUseCases.add(useCase);
        }
        return camera;
    }

    public synchronized void unbindAll() {
        for (List<UseCase> useCases : bound.values()) {
            for (UseCase useCase : useCases) useCase.setBoundCamera(null);
        }
        bound.clear();
    }

    private synchronized void unbindOwner(LifecycleOwner owner) {
        List<UseCase> useCases = bound.remove(owner);
        if (useCases == null) return;
        for (UseCase useCase : useCases) useCase.setBoundCamera(null);
    }

    private static final class StandInCamera implements Camera, CameraInfo, CameraControl {
        private final boolean hasFlashUnit;
        private boolean torch;

        StandInCamera(boolean hasFlashUnit) {
            this.hasFlashUnit = hasFlashUnit;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public boolean hasFlashUnit() {
            return hasFlashUnit;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            // Always succeeds and only stores the flag, even when hasFlashUnit is false. CameraX
            // instead fails the future for a camera without a flash unit.
            this.torch = torch;
            return Futures.immediateFuture(null);
        }
    }
}
