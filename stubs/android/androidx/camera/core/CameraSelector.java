// Plain stand-in for CameraX (androidx.camera), which no registry reachable here serves; the camera
// is a device this machine does not have. Only the members AICameraPicker and the layouts call.
package androidx.camera.core;

/** Which camera to open. */
public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
