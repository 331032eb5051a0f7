/*
 * Handles a scanned bar code by hiding the soft keyboard, then validating and counting the
 * article, reporting a scan error through the activity.
 */
package com.normeria.instock.app.activities

import android.view.WindowManager

internal class PickerCallback(
	private val activity: MonocodeAccountingActivity,
) : (String) -> Unit {
    override fun invoke(barCode: String) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // The lambda is for the validation to call on failure, while the catch reports anything it
        // throws instead.
        try {
            activity.validateAndCountScannedArticle(barCode) {
                activity.handHeldScanError()
            }
        } catch (e: Exception) {
            activity.handHeldScanError()
        }
    }
}
