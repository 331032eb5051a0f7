package com.normeria.instock.app.activities

import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Article
import com.normeria.instock.entities.ArticleSku
import com.normeria.instock.entities.PendingBarcode
import com.normeria.instock.services.ArticleService
import com.normeria.instock.shared.extensions.isNetworkAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Función suspendible para asignar o reemplazar código de barras.
 */
suspend fun performAssignBarcodeBlock(
    activity: ArticleAccountingActivity,
    action: String,
    article: Article,
    barcode: String
) {
    val appContext = activity.applicationContext
    val db = AppDatabase.getInstance(appContext)
    // A null companyId becomes 0. The string form goes to the service and the pending row, and the
    // number goes to the SKU.
    val companyIdStr = (activity.initToken.companyId ?: 0).toString()
    val companyId = activity.initToken.companyId ?: 0

    // Regardless of replace or keep, register the scanned barcode locally
    if (action == "replace") {
        // update primary barcode on article
        article.barCode = barcode
        // The local write happens before any network call, so the scan is recorded even if the
        // remote assignment fails.
        db.articleDao().update(article)
    } else {
        // keep old: insert an ArticleSku with the new barcode
        val newSku = ArticleSku(
            companyId,
            activity.initToken.depositId,
            barcode,
            article.articleId,
            1
        )
        db.articleSkuDao().insert(newSku)
    }

    // This stays false when offline, which sends the barcode to the pending queue.
    var synced = false

    // If online, assign barcode remotely
    if (isNetworkAvailable(appContext)) {
        synced = ArticleService.assignBarcode(
            companyIdStr,
            article.articleId,
            barcode,
            action,
            activity.jwt
        )
    }

    // If offline or not synced, queue the barcode locally
    if (!synced){
        // The action is kept so a later sync can replay replace or keep. A null name is stored as
        // "".
        db.pendingBarcodeDao().insert(
            PendingBarcode(
                companyIdStr,
                article.articleId,
                barcode,
                article.name ?: "",
                action
            )
        )
        PreferencesHelper(appContext).pendingOffline = true
    }

    // Mostrar feedback y continuar flujo de conteo
    withContext(Dispatchers.Main) {
        AssignBarcodeResult(action, appContext, article, activity)()
    }
}
