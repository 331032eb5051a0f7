/*
 * Drives a vendor ScanDevice and receives its results as "scan.rcv.message" broadcasts. register
 * creates a fresh ScanDevice, sets its output mode and registers this receiver. onReceive turns
 * the byte payload into text, stops the scan and forwards the code to PickerHelper.onPick.
 * unregister stops any scan before it unregisters.
 */
package com.normeria.instock.app.pickers.Model

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.device.ScanDevice
import android.view.KeyEvent

import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.pickers.Interface.GeneralPicker

object HandheldPicker : BroadcastReceiver(), GeneralPicker {


    private const val SCAN_ACTION = "scan.rcv.message"
    private var scan: ScanDevice? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // The extra name "barocode" must match the sender exactly; with no byte array, onReceive
        // returns early.
        val bytes = intent?.getByteArrayExtra("barocode") ?: return
        // The vendor sends the code's length beside the bytes; the text is UTF-8.
        val length = intent.getIntExtra("length", bytes.size).coerceIn(0, bytes.size)
        val barcode = String(bytes, 0, length, Charsets.UTF_8)
        // The scan stops before onPick runs, so the scanner is idle while the code is handled.
        scan?.stopScan()
        PickerHelper.onPick(barcode)
    }

    override fun receivedByKeyEvent(key: Int, event: KeyEvent) {
    }
    override fun register(act: Activity) {
        var mFilter =  IntentFilter()
        mFilter.addAction(SCAN_ACTION)
        // Each register replaces scan with a new instance; the previous one is not stopped here.
        scan = ScanDevice()

        scan?.setOutScanMode(0)


        act.registerReceiver(this, mFilter)
    }

    override fun unregister(act: Activity) {
        // If register never ran, scan is null and only the receiver is removed.
        scan?.let { if (it !=null) it.stopScan()}
        act.unregisterReceiver(this)
    }

    override fun checkForPermission(action: String): Boolean {
        return true
    }
}
