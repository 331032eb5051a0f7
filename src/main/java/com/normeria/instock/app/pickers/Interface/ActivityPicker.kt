package com.normeria.instock.app.pickers.Interface

/**
 * A screen that receives scanned codes from PickerHelper.
 */
interface ActivityPicker {
    /** Hands the screen's code handler to PickerHelper.pickerCalback. */
    fun setPickerCallback()

    /** Makes this screen ScanActivity.currentActivity, where the USB receivers find it. */
    fun setActivity()
}
