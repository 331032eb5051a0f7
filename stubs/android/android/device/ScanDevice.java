// Plain stand-in for the handheld vendor's android.device.ScanDevice, which the vendor's devices
// carry in their system image and no registry serves. Only the members HandheldPicker calls. There
// is no scan engine here: it scans nothing; codes arrive only as the vendor's broadcast
// ("scan.rcv.message", byte-array extra "barocode"), which a test may send.
package android.device;

/** The handheld's built-in scan engine. */
public class ScanDevice {
    private int outScanMode;

    /** Where codes go: 0 = broadcast (scan.rcv.message). */
    public boolean setOutScanMode(int mode) {
        outScanMode = mode;
        return true;
    }

    /** Stops a scan in progress; there is none here. */
    public boolean stopScan() {
        return true;
    }
}
