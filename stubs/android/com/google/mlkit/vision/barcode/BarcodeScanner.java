// Plain stand-in for ML Kit barcode scanning (com.google.mlkit). The registry serves it
// (com.google.mlkit:barcode-scanning:17.3.0), but its detector is native Android code that gets
// frames only from the camera, a device, whose CameraX stand-in delivers none; so it is not taken.
// Only the members AICameraPicker calls. Task comes from play-services-tasks (served).
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

/** Finds barcodes in frames. */
public interface BarcodeScanner extends Closeable {
    Task<List<Barcode>> process(InputImage image);

    @Override
    void close();
}
