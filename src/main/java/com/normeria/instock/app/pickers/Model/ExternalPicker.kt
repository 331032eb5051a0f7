/*
 * Serves a USB scanner that types its barcode as key presses. Its broadcast side listens for
 * device attach, detach and a custom permission action. On attach or detach it asks PickerHelper
 * to choose the picker again for the current ScanActivity. receivedByKeyEvent builds the code one
 * character at a time in a private buffer and sends it to PickerHelper.onPick when Enter or Tab
 * arrives.
 */
package com.normeria.instock.app.pickers.Model

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbManager
import android.view.KeyEvent

import com.normeria.instock.app.activities.ScanActivity
import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.pickers.Interface.GeneralPicker

object ExternalPicker : BroadcastReceiver(), GeneralPicker{
    override fun checkForPermission(action: String): Boolean {
        // Only an exact match with ACTION_USB_PERMISSION returns true; any other string, empty
        // included, returns false.
        if (ACTION_USB_PERMISSION == action){
            return true
        }
        return false
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // Attach and detach take the same path; if currentActivity or what it yields is null,
        // nothing happens.
        if (UsbManager.ACTION_USB_DEVICE_DETACHED == action || UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
            // PickerHelper chooses the picker again, as UsbBroadcast does app-wide.
            ScanActivity.currentActivity?.get()?.let { PickerHelper.registerReceiver(it, false) }
        }
        else if (ACTION_USB_PERMISSION == action) {
        }

    }

    override fun register(act: Activity) {
        val intentFilter =  IntentFilter(ACTION_USB_PERMISSION)
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)

        act.registerReceiver(this, intentFilter)
    }

    override fun unregister(act: Activity) {
        act.unregisterReceiver(this)
    }

    const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
    const val manufacterName: String = "Symbol Technologies"
    const val productName: String = "Symbol Bar Code Scanner"
    const val deviceClass: Int = UsbConstants.USB_CLASS_HID
    const val deviceProtocol: Int = 0
    const val deviceName: String = ""
    var devId: Int = 0
    /**
     * Holds the partial barcode between key events and lives as long as the singleton, so an
     * unfinished code carries over to later calls.
     */
    private var barcode: String = ""

    override fun receivedByKeyEvent(key: Int, event: KeyEvent) {
        // The character comes from key, not from event.keyCode, and only ACTION_UP appends, so
        // each press adds one character: keys 65, 66, 67 followed by Enter send "ABC". Values
        // outside 33..122, such as 32, are skipped.
        if (key in 33..122 && event.action == KeyEvent.ACTION_UP)
            barcode += key.toChar()
        else if (event.keyCode == KeyEvent.KEYCODE_ENTER && barcode != "") {
            PickerHelper.onPick(barcode)
            barcode = ""
        }
        else if (event.keyCode == KeyEvent.KEYCODE_TAB && barcode != "") {
            PickerHelper.onPick(barcode)
            barcode = ""
        }
    }
}
