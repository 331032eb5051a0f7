// Plain stand-in for ML Kit barcode scanning (com.google.mlkit), which no registry reachable here
// serves. Only the members AICameraPicker calls. Task comes from play-services-tasks (served).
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
