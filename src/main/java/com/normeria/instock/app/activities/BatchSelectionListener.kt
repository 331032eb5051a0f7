/*
 * Handles a batch choice by re-running validation and counting of the selected article under its
 * barcode, passing the new and previous batches and marking it expirable.
 */
package com.normeria.instock.app.activities

import com.normeria.instock.entities.Batch

/**
 * Vuelve a validar y contar el artículo seleccionado con el lote elegido.
 */
internal class BatchSelectionListener(
    private val activity: ArticleAccountingActivity
) : (Batch, Batch?) -> Unit {
    override fun invoke(selectedBatch: Batch, previousSelectedBatch: Batch?) {
        // Needs a selected article with a non-null barcode, or the !! throws.
        val article = activity.selectedArticle!!
        val barCode = article.article.barCode!!

        activity.validateAndCountScannedArticle(
            codeBar = barCode,
            scannedBatch = selectedBatch,
            previousScannedBatch = previousSelectedBatch,
            isArticleExpirable = true,
            false,
            1,
            null
        )
    }
}
