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

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent is ignored; a null action matches neither branch.
        intent?.let {
            val action = it.action
            if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED, true) || action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED, true)) {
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
