// Plain stand-in for ML Kit barcode scanning (com.google.mlkit). The registry serves it
// (com.google.mlkit:barcode-scanning:17.3.0), but its detector is native Android code that gets
// frames only from the camera, a device, whose CameraX stand-in delivers none; so it is not taken.
// Only the members AICameraPicker calls. Task comes from play-services-tasks (served).
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

/** A barcode found in a frame. */
public final class Barcode {
    private final Rect boundingBox;
    private final String rawValue;

    public Barcode(Rect boundingBox, String rawValue) {
        this.boundingBox = boundingBox;
        this.rawValue = rawValue;
    }

    /** Where the barcode lies in the frame, or null. */
    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** The barcode's text, or null when it cannot be read as text. */
    public String getRawValue() {
        return rawValue;
    }
}
