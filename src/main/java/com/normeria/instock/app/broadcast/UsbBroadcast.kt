package com.normeria.instock.app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.util.Log
import com.normeria.instock.app.activities.ScanActivity
import com.normeria.instock.app.helpers.PickerHelper

object UsbBroadcast : BroadcastReceiver(){

    /**
     * Same strings as UsbManager's attach and detach actions, matched in onReceive.
     */
    const val USB_ATTACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED"
    const val USB_DETTACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED"

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent is ignored; a null action matches neither branch.
        intent?.let {
            val action = it.action
            if (action.equals(USB_ATTACHED, true) || action.equals(USB_DETTACHED, true)) {
                // No screen has registered yet (or it is gone): the next screen chooses on resume.
                val act = ScanActivity.currentActivity?.get() ?: return
                // PickerHelper chooses again: an attached scanner takes over, and a detached one
                // gives way to the next input the device has. A repeated attach changes nothing.
                try {
                    PickerHelper.registerReceiver(act, false)
                } catch (ex: Exception) {
                    Log.e("UsbBroadcast", "Picker switch failed", ex)
                }
            }
        }
    }

    /**
     * Receives both attach and detach, so a detach can undo an earlier attach.
     */
    fun registerSelf(ctx:Context) {
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        ctx.registerReceiver(this, filter)
    }

}
