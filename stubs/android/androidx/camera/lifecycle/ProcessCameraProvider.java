// Plain stand-in for CameraX (androidx.camera), which no registry reachable here serves; the camera
// is a device this machine does not have. Only the members AICameraPicker and the layouts call.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;

/**
 * Binds camera use cases to a lifecycle. Here there is no camera: binding succeeds and binds
 * nothing, so no frame is ever delivered.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    /**
     * The provider, ready at once. (CameraX returns a Guava ListenableFuture; this stand-in has
     * the two members the app calls, so it needs no Guava on the app's class path.)
     */
    public static ProviderFuture getInstance(Context context) {
        return new ProviderFuture();
    }

    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
    }

    public void unbindAll() {
    }

    /** A future that is already done. */
    public static final class ProviderFuture {
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        public ProcessCameraProvider get() {
            return INSTANCE;
        }
    }
}
