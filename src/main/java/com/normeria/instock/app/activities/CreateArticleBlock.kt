/*
 * Saves a new article locally, tries to create it remotely when the network is available, queues a
 * pending "create" entry and sets the offline flag if that is skipped or returns false, then
 * counts it once on the main thread.
 */
package com.normeria.instock.app.activities

import android.widget.Toast
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Article
import com.normeria.instock.entities.PendingBarcode
import com.normeria.instock.services.ArticleService
import com.normeria.instock.shared.extensions.isNetworkAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createArticleBlock(
    activity: ArticleAccountingActivity,
    articleId: String,
    name: String,
    barcode: String
) {
    val appContext = activity.applicationContext
    val db = AppDatabase.getInstance(appContext)
    // A null companyId becomes "0", so the local row and any queued entry still carry a company
    // key.
    val companyIdStr = (activity.initToken.companyId ?: 0).toString()

    // create locally first
    val article = Article(companyIdStr, articleId, name, barcode, arrayListOf(), 0, true)
    db.articleDao().insert(article)

    var synced = false

    // If online, request remote creation
    if (isNetworkAvailable(appContext)) {
        synced = ArticleService.createArticle(
            companyIdStr,
            articleId,
            name,
            barcode,
            activity.jwt
        )
    }

    // If offline or failed, queue the action
    if (!synced) {
        db.pendingBarcodeDao().insert(
            PendingBarcode(companyIdStr, articleId, barcode, name, "create")
        )
        PreferencesHelper(appContext).pendingOffline = true
    }

    // The toast and activity calls touch the UI, so they run on the main dispatcher after the
    // database and network work.
    withContext(Dispatchers.Main) {
        Toast.makeText(appContext, "Artículo creado y contabilizado", Toast.LENGTH_SHORT).show()
        activity.cleanBatches()
        activity.processCountScannedArticle(article, null, null, false, true, 1)
    }
}
