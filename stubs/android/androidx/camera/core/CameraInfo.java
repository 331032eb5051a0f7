// Plain stand-in for CameraX (androidx.camera), which no registry reachable here serves; the camera
// is a device this machine does not have. Only the members AICameraPicker and the layouts call.
package androidx.camera.core;

/** Information about an opened camera. */
public interface CameraInfo {
}
