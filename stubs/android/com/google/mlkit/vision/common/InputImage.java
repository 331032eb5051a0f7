// Plain stand-in for ML Kit barcode scanning (com.google.mlkit), which no registry reachable here
// serves. Only the members AICameraPicker calls. Task comes from play-services-tasks (served).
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
