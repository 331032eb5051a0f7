package com.normeria.instock.app.helpers

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.device.ScanDevice
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.lifecycle.LifecycleOwner

import com.normeria.instock.app.R
import com.normeria.instock.app.broadcast.UsbBroadcast
import com.normeria.instock.app.pickers.Interface.GeneralPicker
import com.normeria.instock.app.pickers.Model.AICameraPicker
import com.normeria.instock.app.pickers.Model.CameraDefaultPicker
import com.normeria.instock.app.pickers.Model.ExternalPicker
import com.normeria.instock.app.pickers.Model.HandheldPicker
import com.normeria.instock.app.pickers.Model.ZebraPicker

import java.lang.ref.WeakReference

/**
 * The one way scanned codes reach a screen. Each screen registers here in onResume; PickerHelper
 * picks the input the device has (see [registerReceiver]), and every picker, the keyboard wedge
 * (KeyboardBarcodeHelper) and the ZXing result hand their codes to [onPick], which runs the
 * screen's callback.
 */
object PickerHelper {
    private const val TAG = "PickerHelper"

    /** The same code again within this time is one scan read twice (e.g. by two input paths). */
    private const val REPEAT_WINDOW_MS = 500L

    /** The picker registered for the current screen; null while none is. */
    var picker: GeneralPicker? = null

    private var owner: WeakReference<Activity>? = null
    private var callback: ((String) -> Unit)? = null
    private var lastScan: String? = null
    private var lastScanAt = 0L
    private var usbBroadcastContext: WeakReference<Context>? = null

    /** Key codes whose key-down went into a scanned code; their key-up is swallowed too. */
    private val keysDown = HashSet<Int>()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Listens app-wide for USB scanners being attached or detached (once per application). */
    fun registerUsbBroadcast(context: Context) {
        val app = context.applicationContext
        if (usbBroadcastContext?.get() === app) return
        UsbBroadcast.registerSelf(app)
        usbBroadcastContext = WeakReference(app)
    }

    /**
     * Chooses the device's picker for [activity] and registers it there, first match wins:
     * - a Zebra device (Build.MANUFACTURER): ZebraPicker, whose DataWedge broadcast is received
     *   here;
     * - a handheld whose system image has the vendor's android.device.ScanDevice: HandheldPicker;
     * - a USB scanner attached (ExternalPicker's manufacturer, product or HID class): ExternalPicker;
     * - a camera, the camera preference on and a screen with a camera view: AICameraPicker;
     * - a camera: CameraDefaultPicker (the ZXing scanner).
     * With none of these it throws when [required], else leaves [picker] null. Registering the
     * same picker on the same screen again does nothing; a picker held by another screen is moved.
     */
    fun registerReceiver(activity: Activity, required: Boolean = true) {
        val chosen = choosePicker(activity)
        val current = picker
        if (chosen != null && chosen === current && owner?.get() === activity) return
        if (current != null) release(current, owner?.get() ?: activity)
        if (chosen == null) {
            if (required) throw IllegalStateException("No scanner or camera on this device")
            return
        }
        if (chosen === ZebraPicker) {
            activity.registerReceiver(ZebraPicker, IntentFilter(ZebraPicker.SCAN_ACTION).apply {
                addCategory(android.content.Intent.CATEGORY_DEFAULT)
            })
        }
        chosen.register(activity)
        picker = chosen
        owner = WeakReference(activity)
    }

    /**
     * Unregisters the picker from [activity]. A call from a screen that no longer holds the
     * picker (e.g. losing focus after the next screen registered) changes nothing.
     */
    fun unregisterReceiver(activity: Activity) {
        val current = picker ?: return
        val holder = owner?.get()
        if (holder != null && holder !== activity) return
        release(current, holder ?: activity)
    }

    /** Sets the screen's code handler; codes from every input arrive there through [onPick]. */
    fun pickerCalback(cb: (String) -> Unit) {
        callback = cb
    }

    /** Runs the callback with [code] on the main thread, once per scan. */
    fun onPick(code: String) {
        val cb = callback
        if (cb == null || code.isBlank()) {
            Log.w(TAG, "Code dropped: ${if (cb == null) "no screen callback" else "empty"}")
            return
        }
        synchronized(this) {
            val now = System.currentTimeMillis()
            if (code == lastScan && now - lastScanAt < REPEAT_WINDOW_MS) return
            lastScan = code
            lastScanAt = now
        }
        if (Looper.myLooper() == Looper.getMainLooper()) cb(code) else mainHandler.post { cb(code) }
    }

    /** Forgets the last code and any keys typed so far, so the next scan counts even if equal. */
    fun resetLastScan() {
        synchronized(this) {
            lastScan = null
            lastScanAt = 0L
        }
        KeyboardBarcodeHelper.clear()
        keysDown.clear()
    }

    /** Opens a scan window on the in-app camera. */
    fun triggerScan() {
        if (picker is AICameraPicker) AICameraPicker.triggerScan()
    }

    fun isF1(event: KeyEvent): Boolean = event.keyCode == KeyEvent.KEYCODE_F1

    fun isF2(event: KeyEvent): Boolean = event.keyCode == KeyEvent.KEYCODE_F2

    /**
     * Offers a key event to the keyboard-wedge reader (a USB or Bluetooth scanner types the code
     * and Enter) and then to the picker. Returns true when the event was part of a scanned code,
     * so the screen does not pass it on to [focus]. Keys from the on-screen keyboard into a text
     * field are the user's typing and are left alone.
     */
    fun handleKeyEvent(event: KeyEvent, focus: View?): Boolean {
        if (focus is EditText && event.flags and KeyEvent.FLAG_SOFT_KEYBOARD != 0) return false
        if (event.action == KeyEvent.ACTION_UP && keysDown.remove(event.keyCode)) return true
        if (KeyboardBarcodeHelper.handleKeyEvent(event) { onPick(it) }) {
            if (event.action == KeyEvent.ACTION_DOWN) keysDown.add(event.keyCode)
            return true
        }
        picker?.receivedByKeyEvent(event.getUnicodeChar(event.metaState), event)
        return false
    }

    /**
     * Turns the in-app camera on or off (menu item iCameraToggle, F1), storing the choice in
     * PreferencesHelper.cameraEnabled, and registers the screen again: with the camera on that is
     * AICameraPicker, whose register shows the preview; with it off, CameraDefaultPicker (the
     * ZXing scanner), AICameraPicker's unregister having hidden the preview. Does nothing on a
     * device whose scanner is hardware or that has no camera.
     */
    fun handleCameraToggle(activity: Activity, item: MenuItem? = null) {
        if (!cameraUsable(activity)) return
        val prefs = PreferencesHelper(activity)
        prefs.cameraEnabled = !prefs.cameraEnabled
        unregisterReceiver(activity)
        registerReceiver(activity, false)
        if (item != null) updateCameraMenuItem(activity, item) else activity.invalidateOptionsMenu()
    }

    /** Shows the camera toggle where the camera can be used, checked while the camera is on. */
    fun updateCameraMenuItem(activity: Activity, item: MenuItem?) {
        item ?: return
        val usable = cameraUsable(activity)
        val on = usable && PreferencesHelper(activity).cameraEnabled
        item.isVisible = usable
        item.isCheckable = true
        item.isChecked = on
        item.icon?.mutate()?.alpha = if (on) 255 else 120
    }

    private fun cameraUsable(activity: Activity): Boolean =
        AICameraPicker.checkExistingCamera(activity) &&
            picker.let { it == null || it is AICameraPicker || it is CameraDefaultPicker }

    private fun choosePicker(activity: Activity): GeneralPicker? = when {
        Build.MANUFACTURER.orEmpty().contains("zebra", ignoreCase = true) -> ZebraPicker
        hasVendorScanner() -> HandheldPicker
        findUsbScanner(activity) != null -> ExternalPicker
        AICameraPicker.checkExistingCamera(activity) && PreferencesHelper(activity).cameraEnabled &&
            activity is LifecycleOwner && activity.findViewById<View?>(R.id.viewFinder) != null -> AICameraPicker
        CameraDefaultPicker.checkExistingCamera(activity) -> CameraDefaultPicker
        else -> null
    }

    /**
     * The handheld vendor's devices carry android.device.ScanDevice in their system image. Where
     * the class is the app's own stand-in (stubs/), loaded with the app, there is no such scanner.
     */
    private fun hasVendorScanner(): Boolean =
        ScanDevice::class.java.classLoader !== PickerHelper::class.java.classLoader

    private fun findUsbScanner(context: Context): UsbDevice? {
        val usb = context.getSystemService(Context.USB_SERVICE) as? UsbManager ?: return null
        val device = usb.deviceList.values.firstOrNull { isScanner(it) } ?: return null
        ExternalPicker.devId = device.deviceId
        return device
    }

    private fun isScanner(device: UsbDevice): Boolean {
        if (device.manufacturerName == ExternalPicker.manufacterName ||
            device.productName == ExternalPicker.productName
        ) return true
        if (device.deviceClass == ExternalPicker.deviceClass &&
            device.deviceProtocol == ExternalPicker.deviceProtocol
        ) return true
        return try {
            (0 until device.interfaceCount).map { device.getInterface(it) }.any {
                it.interfaceClass == ExternalPicker.deviceClass &&
                    it.interfaceProtocol == ExternalPicker.deviceProtocol
            }
        } catch (e: RuntimeException) {
            false
        }
    }

    private fun release(current: GeneralPicker, activity: Activity) {
        try {
            if (current === ZebraPicker) activity.unregisterReceiver(ZebraPicker)
            current.unregister(activity)
        } catch (e: IllegalArgumentException) {
            // The receiver was already gone, e.g. dropped with a destroyed activity.
            Log.w(TAG, "Picker was not registered: ${e.message}")
        }
        picker = null
        owner = null
    }
}
