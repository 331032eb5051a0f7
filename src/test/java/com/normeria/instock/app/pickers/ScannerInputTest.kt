/*
 * Checks that each scan source reaches ScanActivity's callback exactly once: a manufacturer
 * broadcast, a handheld broadcast, USB scanner keystrokes and the external scan app's result. It
 * also covers the camera toggle, the no-device message and PickerHelper's repeat filter.
 * PickerHelper keeps its picker and last scan in static state, so setUp clears both and removes
 * the network before each test. Which picker launch chooses is steered by the faked manufacturer,
 * the camera features and permission, or a USB device built by reflection. answered counts the
 * callback's toasts by polling the main looper, because the answer arrives from a background
 * thread.
 */
package com.normeria.instock.app.pickers

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider

import com.normeria.instock.app.R
import com.normeria.instock.app.activities.ScanActivity
import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.app.pickers.Model.AICameraPicker
import com.normeria.instock.app.pickers.Model.CameraDefaultPicker
import com.normeria.instock.app.pickers.Model.ExternalPicker
import com.normeria.instock.app.pickers.Model.HandheldPicker
import com.normeria.instock.app.pickers.Model.ZebraPicker

import java.lang.reflect.Proxy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/**
 * Each input reaches ScanActivity's own callback once. The network is off, so that
 * callback answers every code with its "no internet" toast, which is what these tests count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ScannerInputTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Every source sends this same code, so each test expects exactly one answer to it.
     */
    private val code = "1;2;3;4;5;6"

    @Before
    fun setUp() {
        // Static state outlives a test: a previous picker would survive, and a code scanned before
        // would be dropped as a repeat.
        PickerHelper.picker = null
        PickerHelper.resetLastScan()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    }

    private fun camera() {
        // Both camera features and the runtime permission are set; with them launch chooses
        // AICameraPicker, or CameraDefaultPicker when the camera setting is off.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /**
     * setup drives the activity through create, start, post-create and resume, so the picker is
     * chosen before it returns.
     */
    private fun launch(): ScanActivity = Robolectric.buildActivity(ScanActivity::class.java).setup().get()

    private fun toasts(text: String) =
        shadowOf(app).shownToasts.count { ReflectionHelpers.getField<String>(shadowOf(it), "text") == text }

    /** How many codes the screen's callback answered; it answers from a background thread. */
    private fun answered(): Int {
        val text = app.getString(R.string.no_internet_jwt)
        // Waits up to 5000 ms for the first answer.
        val until = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            if (toasts(text) > 0) break
            Thread.sleep(10)
        }
        // Then waits another 200 ms and idles once more, so a second answer to the same code would
        // also be counted and fail the check for 1.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        return toasts(text)
    }

    @Test
    fun zebraBroadcastReachesCallback() {
        ShadowBuild.setManufacturer("Zebra Technologies")
        launch()
        // The faked manufacturer alone decides the picker at launch.
        assertSame(ZebraPicker, PickerHelper.picker)
        // The code travels in the data_string extra of the picker's own SCAN_ACTION broadcast.
        app.sendBroadcast(Intent(ZebraPicker.SCAN_ACTION).putExtra("com.symbol.datawedge.data_string", code))
        assertEquals(1, answered())
    }

    @Test
    fun handheldBroadcastReachesCallback() {
        camera()
        val act = launch()
        // This host's ScanDevice is the app's stand-in, so no handheld is detected: use it as one.
        PickerHelper.unregisterReceiver(act)
        HandheldPicker.register(act)
        PickerHelper.picker = HandheldPicker
        // This broadcast carries the code as bytes, with its length in a separate extra, not as a
        // string.
        app.sendBroadcast(Intent("scan.rcv.message").putExtra("barocode", code.toByteArray()).putExtra("length", code.length))
        assertEquals(1, answered())
    }

    @Test
    fun usbScannerTypingReachesCallbackAndDetachSwitchesPicker() {
        val usb = shadowOf(app.getSystemService(UsbManager::class.java))
        val scanner = usbDevice("Symbol Technologies", "Symbol Bar Code Scanner")
        // The true flag grants USB permission for the device, so it counts as usable when launch
        // chooses the picker.
        usb.addOrUpdateUsbDevice(scanner, true)
        // Registered before launch so the detach broadcast at the end reaches PickerHelper.
        PickerHelper.registerUsbBroadcast(app)
        val act = launch()
        assertSame(ExternalPicker, PickerHelper.picker)
        // The virtual keyboard map turns each character into its key events, and a final Enter
        // press and release ends the code.
        val events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray()).toList() +
            listOf(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER), KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        // Each event must be consumed by the activity, except left-shift events the map may add
        // for some characters.
        events.forEach { assertTrue("consumed: $it", act.dispatchKeyEvent(it) || it.keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) }
        assertEquals(1, answered())

        usb.removeUsbDevice(scanner)
        // The detach broadcast is sent by hand; once it is handled, no picker is left.
        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(PickerHelper.picker)
    }

    @Test
    fun cameraToggleFlipsMenuItemAndSetting() {
        camera()
        val act = launch()
        // One more idle lets work posted during launch finish before the picker is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(AICameraPicker, PickerHelper.picker)
        // A lambda, so each read looks the item up afresh after the menu changes.
        val item = { act.findViewById<Toolbar>(R.id.toolScan).menu.findItem(R.id.iCameraToggle) }
        assertTrue(item().isVisible && item().isChecked)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.cameraContainer).visibility)

        // Unchecking the item turns the setting, the check mark, the picker and the camera view
        // off together.
        act.onOptionsItemSelected(item())
        assertFalse(PreferencesHelper(act).cameraEnabled)
        assertFalse(item().isChecked)
        assertSame(CameraDefaultPicker, PickerHelper.picker)
        assertEquals(View.GONE, act.findViewById<View>(R.id.cameraContainer).visibility)

        // F1 turns the camera back on through the same path as the menu item.
        act.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PreferencesHelper(act).cameraEnabled)
        assertTrue(item().isChecked)
        assertSame(AICameraPicker, PickerHelper.picker)
    }

    @Test
    fun scanButtonOpensZxingAndItsResultReachesCallback() {
        camera()
        // The camera setting is off before launch, so the scan button starts the external scan app
        // for a result.
        PreferencesHelper(app).cameraEnabled = false
        val act = launch()
        assertSame(CameraDefaultPicker, PickerHelper.picker)
        act.findViewById<Button>(R.id.bScan).performClick()
        val started = shadowOf(act).nextStartedActivityForResult
        assertEquals("com.google.zxing.client.android.SCAN", started.intent.action)
        // The result comes back as SCAN_RESULT through the activity's result handling and must
        // reach the callback once.
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", code))
        assertEquals(1, answered())
    }

    @Test
    fun noDeviceMessageRepeatsResetAndKeys() {
        // No manufacturer, camera or USB device is set: no picker is chosen, and one toast asks
        // for a device.
        launch()
        assertNull(PickerHelper.picker)
        assertEquals(1, toasts("Debe conectar un dispositivo para poder usar la aplicacion"))

        val got = mutableListOf<String>()
        // Replaces the callback with a list so onPick can be watched directly.
        PickerHelper.pickerCalback { got += it }
        PickerHelper.onPick("A")
        // A repeat of the last code is dropped until resetLastScan clears it: A, A gives one
        // entry, and A after the reset gives a second.
        PickerHelper.onPick("A")
        assertEquals(listOf("A"), got)
        PickerHelper.resetLastScan()
        PickerHelper.onPick("A")
        assertEquals(listOf("A", "A"), got)
        assertTrue(PickerHelper.isF1(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1)))
        assertTrue(PickerHelper.isF2(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2)))
        // With no picker, triggerScan must return without throwing.
        PickerHelper.triggerScan()
    }

    /**
     * Builds a UsbDevice by reflection; the serial reader is a proxy whose every call returns
     * null.
     */
    private fun usbDevice(manufacturer: String, product: String): UsbDevice {
        val int = Int::class.javaPrimitiveType
        val bool = Boolean::class.javaPrimitiveType
        @Suppress("UNCHECKED_CAST")
        val reader = Class.forName("android.hardware.usb.IUsbSerialReader") as Class<Any>
        val noSerial = Proxy.newProxyInstance(reader.classLoader, arrayOf(reader)) { _, _, _ -> null }
        // @Config pins SDK 35, and this argument list must match that SDK's constructor; the path
        // and numbers are fixed, and only the manufacturer and product names vary.
        return ReflectionHelpers.callConstructor(
            UsbDevice::class.java,
            from(String::class.java, "/dev/bus/usb/001/002"), from(int, 0x05e0), from(int, 0x1200),
            from(int, 0), from(int, 0), from(int, 0),
            from(String::class.java, manufacturer), from(String::class.java, product), from(String::class.java, "1.0"),
            from(Array<UsbConfiguration>::class.java, emptyArray<UsbConfiguration>()), from(reader, noSerial),
            from(bool, false), from(bool, false), from(bool, false), from(bool, false), from(bool, false)
        )
    }
}
