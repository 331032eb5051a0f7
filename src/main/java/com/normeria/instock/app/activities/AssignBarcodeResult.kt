/*
 * Confirms a barcode assignment with a toast, then syncs the screen's batches to the article and
 * counts it once with scanning kept on.
 */
package com.normeria.instock.app.activities

import android.content.Context
import android.widget.Toast
import com.normeria.instock.entities.Article

internal class AssignBarcodeResult(
    private val action: String,
    private val appContext: Context,
    private val article: Article,
    private val activity: ArticleAccountingActivity
) {
    suspend operator fun invoke() {
        // Any action other than "replace" gets the equivalence message.
        val msg = if (action == "replace") "Código principal actualizado" else "Equivalencia (SKU) registrada"
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()

        // A null or empty batch list clears the screen's batches instead of loading.
        if (!article.batches.isNullOrEmpty()) {
            activity.loadBatches(article.batches!!)
        } else {
            activity.cleanBatches()
        }

        activity.processCountScannedArticle(
            scannedArticle = article,
            scannedBatch = null,
            previousScannedBatch = null,
            isArticleExpirable = false,
            continueScanning = true,
            1
        )
    }
}
