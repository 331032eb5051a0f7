/*
 * Receives broadcasts that carry a "SCAN_RESULT" string extra and hands that text to
 * PickerHelper.onPick. register builds a filter with three actions and registers this single
 * shared object with the given activity, and unregister removes it again. Permission checks always
 * pass, and key events are ignored.
 */
package com.normeria.instock.app.pickers.Model

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.KeyEvent

import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.pickers.Interface.GeneralPicker

object CameraDefaultPicker : BroadcastReceiver(), GeneralPicker {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Only an intent with a string "SCAN_RESULT" extra reaches onPick; a null intent or a
        // missing extra is dropped without any effect.
        intent?.getStringExtra("SCAN_RESULT")?.let { PickerHelper.onPick(it) }
    }

    override fun checkForPermission(action: String): Boolean {
        return true
    }

    override fun receivedByKeyEvent(keyAsInt: Int, event: KeyEvent) {

    }

    override fun register(act: Activity) {
        val intentFilter =  IntentFilter()
        intentFilter.addAction("com.google.zxing.client.android.SCAN")
        intentFilter.addAction("com.android.camera.NEW_PICTURE")
        intentFilter.addAction(Intent.ACTION_CAMERA_BUTTON);

        // Because the receiver is one object, unregister must follow a matching register, or
        // Android's unregisterReceiver throws IllegalArgumentException.
        act.registerReceiver(this, intentFilter)
    }

    override fun unregister(act: Activity) {
        act.unregisterReceiver(this)
    }

    fun checkExistingCamera(act: Activity): Boolean{
        return act.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    val CAMERA_PERMISSON_CODE: Int = 10
}
