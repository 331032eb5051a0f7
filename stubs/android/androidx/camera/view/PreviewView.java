// Plain stand-in for CameraX (androidx.camera), which no registry reachable here serves; the camera
// is a device this machine does not have. Only the members AICameraPicker and the layouts call.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.Preview;

/** The view a camera preview is drawn in. Layouts inflate it; with no camera it stays empty. */
public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Preview.SurfaceProvider createSurfaceProvider(CameraInfo cameraInfo) {
        return new Preview.SurfaceProvider() {
        };
    }
}
