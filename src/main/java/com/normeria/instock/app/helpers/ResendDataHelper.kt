/*
 * Uploads data kept offline (pending barcode actions and countings stored in the local database)
 * on an IO coroutine tied to the helper's own job. sendData takes the current activity from
 * ScanActivity's weak reference and reads the preference flags and both tables. It then sends each
 * record with the JWT and deletes only the rows the server accepted. Afterwards it clears the
 * pendingOffline flag if both tables are empty and starts a pending master download when possible,
 * reporting the outcome with toasts on the UI thread.
 */
package com.normeria.instock.app.helpers

import android.app.Activity
import android.widget.Toast
import com.normeria.instock.app.activities.ScanActivity
import com.normeria.instock.app.activities.StartActivity
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.JWT
import com.normeria.instock.services.ArticleService
import com.normeria.instock.services.CountingService
import com.normeria.instock.shared.extensions.isNetworkAvailable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ResendDataHelper: CoroutineScope {

    /**
     * When this is null no record is sent, but the flag reset and master download checks below
     * still run.
     */
    var jwt: JWT? = null
    var activity: Activity? = null

    // Coroutine boilerplate
    private var job: CompletableJob = Job()
    /**
     * Database and network calls are made on Dispatchers.IO, and every launch from this helper
     * shares the one job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    constructor()

    constructor(token: JWT) {
        this.jwt = token
    }

    fun sendData() {
        // With no activity registered the method returns at once, without any toast.
        val currAct = ScanActivity.currentActivity?.get() ?: return
        // The application context is what the database, the preferences and both toasts receive.
        val context = currAct.applicationContext
        val preferencesHelper = PreferencesHelper(context)
        launch {
            val appDatabase = AppDatabase.getInstance(context)
            val pendingBarcodeDao = appDatabase.pendingBarcodeDao()
            val countingDao = appDatabase.countingDao()
            val pendingBarcodes = pendingBarcodeDao.getAll()
            val countings = countingDao.getAll()

            // Any one source is enough; for example, masterLoading set with both tables empty
            // still enters the sync branch so the master download can run.
            val hasPendingData = preferencesHelper.pendingOffline
                    || preferencesHelper.masterLoading
                    || pendingBarcodes.isNotEmpty()
                    || countings.isNotEmpty()

            // Being offline and having nothing pending both lead to the same "no pending data"
            // toast.
            if (context.isNetworkAvailable() && hasPendingData) {
                var somethingResent = false

                // Process Pending Barcodes
                if (jwt != null && pendingBarcodes.isNotEmpty()) {
                    for (pendingBarcode in pendingBarcodes) {
                        // Only the action "create" builds a new article with a name; any other
                        // action string is passed unchanged to assignBarcode.
                        if (pendingBarcode.action == "create") {
                            val success = ArticleService.createArticle(
                                pendingBarcode.companyId,
                                pendingBarcode.articleId,
                                pendingBarcode.name,
                                pendingBarcode.barcode,
                                jwt!!
                            )
                            // A rejected record stays in the table and is retried on the next
                            // call.
                            if (success) {
                                pendingBarcodeDao.delete(pendingBarcode)
                                somethingResent = true
                            }
                        } else {
                            val success = ArticleService.assignBarcode(
                                pendingBarcode.companyId,
                                pendingBarcode.articleId,
                                pendingBarcode.barcode,
                                pendingBarcode.action,
                                jwt!!
                            )
                            if (success) {
                                pendingBarcodeDao.delete(pendingBarcode)
                                somethingResent = true
                            }
                        }

                    }
                }

                // Process Countings
                if (jwt != null && countings.isNotEmpty()) {
                    for (countingItem in countings) {
                        // An exception is caught per item, so it skips only that counting and the
                        // loop goes on with the next one.
                        try {
                            val success = CountingService.executePostRequest(countingItem, jwt!!)
                            if (success) {
                                countingDao.delete(countingItem)
                                somethingResent = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // A partial success, even one accepted record, is enough for this toast.
                if (somethingResent) {
                    // The weak reference is read again because the activity may have changed or
                    // been released while the uploads ran.
                    ScanActivity.currentActivity?.get()?.runOnUiThread {
                        Toast.makeText(
                            context,
                            "Los datos pendientes se sincronizaron exitosamente",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                // Force state reset if DB is actually empty
                if (pendingBarcodeDao.getAll().isEmpty() && countingDao.getAll().isEmpty()) {
                    // The tables are queried again after the deletions, so the flag is cleared
                    // only when no record is left, including when none was pending to begin with.
                    preferencesHelper.pendingOffline = false
                }

                // Check for pending master download
                if (preferencesHelper.masterLoading) {
                    // The download starts only if the activity captured at the start is a
                    // StartActivity; otherwise masterLoading stays set for a later call.
                    if (currAct is StartActivity) {
                        currAct.getAndLoadMasters()
                    }
                }

            } else {
                ScanActivity.currentActivity?.get()?.runOnUiThread {
                    Toast.makeText(
                        context,
                        "No hay datos pendientes de sincronización",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
