// Plain stand-in for ML Kit barcode scanning (com.google.mlkit). The registry serves it
// (com.google.mlkit:barcode-scanning:17.3.0), but its detector is native Android code that gets
// frames only from the camera, a device, whose CameraX stand-in delivers none; so it is not taken.
// Only the members AICameraPicker calls. Task comes from play-services-tasks (served).
package com.google.mlkit.vision.common;

import android.media.Image;

/** A camera frame prepared for a detector. */
public final class InputImage {
    private final Image image;
    private final int rotationDegrees;

    private InputImage(Image image, int rotationDegrees) {
        this.image = image;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image, rotationDegrees);
    }
}
