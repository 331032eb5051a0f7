/*
 * Handles a picked barcode by counting one scanned unit, and reuses the selected article's batch
 * only when the barcode matches that article.
 */
package com.normeria.instock.app.activities

import com.normeria.instock.entities.Batch

internal fun ArticleAccountingActivity.onPickedBarCode(barCode: String) {
    var batch: Batch? = null
    try {
        // Reuse the selected article's batch only when the scanned barcode matches it
        if (selectedArticle != null) {
            if (selectedArticle!!.article.barCode == barCode) {
                batch = selectedArticle?.batch
            }
        }

        validateAndCountScannedArticle(barCode, batch, null, isScan = true, count = 1, showUnknownBarcode = {
            showUnknownBarcodeDialog(barCode)
        })
    } catch (e: Exception) {
        // Any exception from the batch check or from validation goes to handHeldScanError and does
        // not propagate.
        handHeldScanError()
    }
}
