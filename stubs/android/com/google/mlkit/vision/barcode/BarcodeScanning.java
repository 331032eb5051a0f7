// Plain stand-in for ML Kit barcode scanning (com.google.mlkit). The registry serves it
// (com.google.mlkit:barcode-scanning:17.3.0), but its detector is native Android code that gets
// frames only from the camera, a device, whose CameraX stand-in delivers none; so it is not taken.
// Only the members AICameraPicker calls. Task comes from play-services-tasks (served).
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

/** Makes barcode scanners. Without ML Kit's model, a scanner finds no barcode in any frame. */
public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner() {
            @Override
            public Task<List<Barcode>> process(InputImage image) {
                return Tasks.forResult(Collections.<Barcode>emptyList());
            }

            @Override
            public void close() {
            }
        };
    }
}
