// Plain stand-in for CameraX (androidx.camera), which no registry reachable here serves; the camera
// is a device this machine does not have. Only the members AICameraPicker and the layouts call.
package androidx.camera.core;

import android.media.Image;

/** One camera frame handed to an analyzer; it must be closed to receive the next. */
public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getWidth();

    int getHeight();

    /** The frame's image, or null when it holds none. */
    Image getImage();

    ImageInfo getImageInfo();
}
