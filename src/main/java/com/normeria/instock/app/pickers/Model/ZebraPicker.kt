/*
 * Reads DataWedge scan broadcasts. onReceive acts only on SCAN_ACTION and forwards the
 * "data_string" extra to PickerHelper.onPick. register only logs and unregister does nothing, so
 * this object never registers or removes itself with an activity. Permission checks always pass,
 * and key events are ignored.
 */
package com.normeria.instock.app.pickers.Model

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.KeyEvent

import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.pickers.Interface.GeneralPicker

object ZebraPicker : BroadcastReceiver(), GeneralPicker {

    /** The DataWedge profile's intent action; PickerHelper registers this receiver for it. */
    const val SCAN_ACTION = "com.normeria.com.normeria.instock.app.SCAN"

    override fun onReceive(context: Context?, intent: Intent?) {

        val action = intent?.action


        // A null intent gives a null action, which never matches, so the broadcast is ignored.
        if (SCAN_ACTION == action) {

            val barcode = intent?.getStringExtra("com.symbol.datawedge.data_string")

            val label = intent?.getStringExtra("com.symbol.datawedge.label_type")


            // Only a missing extra is dropped; an empty string is still sent to onPick.
            if (barcode != null) {

                PickerHelper.onPick(barcode)
            }
        }
    }

    override fun receivedByKeyEvent(key: Int, event: KeyEvent) {
    }

    override fun register(act: Activity) {
        Log.d("ZebraPicker", "Zebra device active; broadcast handled via PickerHelper")
    }

    override fun unregister(act: Activity) {
    }

    override fun checkForPermission(action: String): Boolean {
        return true
    }

}
