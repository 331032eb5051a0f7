package com.normeria.instock.app.pickers.Interface

import android.app.Activity
import android.view.KeyEvent

/**
 * One source of scanned codes (a Zebra or handheld scanner, a USB scanner, a camera). PickerHelper
 * chooses one per screen, registers it on the screen and hands every code it reads to
 * PickerHelper.onPick.
 */
interface GeneralPicker {
    /** Starts listening for codes on behalf of [act]. */
    fun register(act: Activity)

    /** Stops listening; [act] is the activity given to [register]. */
    fun unregister(act: Activity)

    /** A key event the screen did not consume; [key] is the event's unicode character. */
    fun receivedByKeyEvent(key: Int, event: KeyEvent)

    /** Whether this picker handles the permission broadcast [action]. */
    fun checkForPermission(action: String): Boolean
}
