/*
 * Exercises the screens opened at a position: monocode counting with scans, batches and the end
 * screen, manual entry feeding a multicode count, the monocode photo help, picking a batch again
 * and the paged article search. open logs in through AppHost, waits for the masters and then
 * starts the screen directly with position 101 as its extra. settle moves the looper 300 ms and
 * then waits for 700 ms without activity; most steps end with it so background lookups and dialogs
 * have finished before the checks.
 */
package com.normeria.instock.app.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.normeria.instock.AppHost
import com.normeria.instock.app.R
import com.normeria.instock.app.dialogs.PositionScanDialog
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Article
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** Mono-code counting, manual article entry and article search. */
@RunWith(RobolectricTestRunner::class)
class MonoAndSearchTest {
    private val host = AppHost()
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: StubServer

    /** Logs in, lets the masters download, then opens [screen] at position 101 as its launcher does. */
    private fun open(screen: Class<out Activity>, login: Boolean = true): Activity {
        // With login false, the session and server from an earlier call are reused, so server must
        // already be set.
        if (login) {
            server = host.loggedIn("7;3;12;21;1;1")
            host.launch()
            host.settle { it is InventoryActivity }
        }
        // Position 101 is read from the downloaded masters and passed as the Parcelable extra the
        // counting screens take.
        val position = host.io { AppDatabase.getInstance(app).positionDao().getAll().first { it.positionId == "101" } }
        host.start(Intent(app, screen).putExtra("selectedPosition", position))
        return settle()
    }

    private fun settle(): Activity {
        // Moving looper time first lets delayed posts run before settle waits for quiet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return host.settle(quietMs = 700)
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.text(id: Int) = findViewById<EditText>(id).text.toString()

    @Test
    fun monoCodeCountReachesTheServer() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) } // the alert sound
        val mono = open(MonocodeAccountingActivity::class.java)
        host.scan("27790001000303") // SKU of 1003 ×12
        settle()
        host.scan("7790001000309") // its barcode: one more
        settle()
        host.scan(" 1003 ") // its id, trimmed: one more
        settle()
        // 12 from the SKU, plus one for the barcode and one for the id, gives 14.
        assertEquals("14", mono.findViewById<TextView>(R.id.tMonocodeTotalQuantity).text.toString())
        // An unknown code opens an alert instead of adding to the total.
        host.scan("0000")
        settle()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        // The 20 typed here, before the batch pick, is the quantity the posted line carries.
        mono.type(R.id.eMonocodeArticleQuantity, "20")
        mono.findViewById<Button>(R.id.bMonocodeArticleBatch).performClick()
        val batches = ShadowDialog.getLatestDialog()
        // Item 1 of the batch list is the second batch, L2302.
        batches.findViewById<ListView>(R.id.lvBatchDialog).performItemClick(null, 1, 1)
        batches.findViewById<Button>(R.id.bBatchApply).performClick()
        assertEquals("L2302", mono.findViewById<Button>(R.id.bMonocodeArticleBatch).text.toString())

        mono.findViewById<Button>(R.id.bMonocodeProdAccountEnd).performClick()
        val end = host.settle { it is EndAccountingActivity }
        // The loading bounce repeats forever: with frames paused, the looper gets through it.
        ShadowChoreographer.setPaused(true)
        end.findViewById<Button>(R.id.bEndAccEndPosition).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        host.settle { server.received("inventory").isNotEmpty() }
        val body = server.received("inventory").single()
        // The body ties article 1003 to batch L2302 with quantity 20.
        assertTrue(body, body.contains("\"articleId\":\"1003\",\"batch\":{\"batchNumber\":\"L2302\"") && body.contains("\"quantity\":20}"))

        // Disconnect from the menu tells the server (frames still paused: idleFor lets them run).
        val again = open(MonocodeAccountingActivity::class.java, login = false)
        shadowOf(again).clickMenuItem(R.id.iScanDesconectar)
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        host.settle { server.received("logoutApp").isNotEmpty() }
        assertEquals(1, server.received("logoutApp").size)
    }

    @Test
    fun manualEntryJoinsTheCount() {
        val accounting = open(ArticleAccountingActivity::class.java) as ArticleAccountingActivity
        // The manual screen returns its pick as an activity result, which is handed back below.
        shadowOf(accounting).clickMenuItem(R.id.iManualSearchArticle)
        val manual = host.settle { it is ArticleManualScanActivity }
        settle()
        host.scan("7790001000101")
        settle()
        assertEquals("1001", manual.text(R.id.eProductCode))

        // A quantity of zero is refused with a toast.
        manual.type(R.id.txtQuantity, "0")
        manual.findViewById<Button>(R.id.btnAddToCounting).performClick()
        assertEquals(app.getString(R.string.activity_article_manual_scan_no_quantity), ShadowToast.getTextOfLatestToast())
        // A second scan while 1001 is held is refused with its own toast, and the screen stays
        // open.
        host.scan("7790001000200")
        settle()
        assertEquals(app.getString(R.string.activity_article_manual_scan_alreday_scanned_article), ShadowToast.getTextOfLatestToast())
        assertFalse(manual.isFinishing)

        manual.type(R.id.txtQuantity, "5")
        manual.findViewById<Button>(R.id.btnAddToCounting).performClick()
        assertTrue(manual.isFinishing)
        // Robolectric passes no results between activities, so the manual screen's result is
        // handed to the accounting screen by hand.
        shadowOf(accounting).receiveResult(manual.intent, shadowOf(manual).resultCode, shadowOf(manual).resultIntent)
        settle()
        val line = accounting.scannedArticles.single()
        // The count now has exactly one line: article 1001, quantity 5.
        assertEquals("1001" to 5, line.articleId to line.quantity)
    }

    @Test
    fun monoPhotoHelpIsPostedBeforeTheScreenCloses() {
        val mono = open(MonocodeAccountingActivity::class.java)
        // Registered so that the capture intent resolves to an activity.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        // Calls the permission callback directly with CAMERA granted, which starts the capture
        // intent.
        mono.onRequestPermissionsResult(PositionScanDialog.CAMERA_PERMISSON, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val camera = shadowOf(mono).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The screen stays open until the photo task has been posted.
        assertFalse(mono.isFinishing)
        shadowOf(mono).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)))
        // Finishing is the sign that the post is done; the tasks request must carry position 101.
        host.settle { mono.isFinishing }
        assertTrue(server.received("tasks").single().contains("\"PositionId\":\"101\""))
    }

    @Test
    fun severalBatchesCanBeChosenAgainFromTheButton() {
        val manual = open(ArticleManualScanActivity::class.java)
        host.scan("7790001000309") // 1003, batches L2301 and L2302
        settle()
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first.isShowing)
        // Dismissing without applying must not stop the batch button from opening a new dialog.
        first.dismiss()
        manual.findViewById<Button>(R.id.btnSelectBatch).performClick()
        val again = ShadowDialog.getLatestDialog()
        assertTrue(again !== first && again.isShowing)
        again.findViewById<ListView>(R.id.lvBatchDialog).performItemClick(null, 1, 1)
        again.findViewById<Button>(R.id.bBatchApply).performClick()
        assertEquals("L2302", manual.findViewById<Button>(R.id.btnSelectBatch).text.toString())
    }

    @Test
    fun searchPagesOnScrollAndReturnsThePick() {
        val manual = open(ArticleManualScanActivity::class.java)
        host.io {
            // Adds 250 articles T0001 to T0250 whose barcodes are 88 followed by the number padded
            // to 11 digits, so the search has more than one page; number 250 gives 8800000000250.
            AppDatabase.getInstance(app).articleDao().insertAll((1..250).map {
                Article("7", "T%04d".format(it), "Tornillo hexagonal $it", "88%011d".format(it), arrayListOf())
            })
        }
        manual.findViewById<View>(R.id.txtArticleBarCode).performClick()
        val search = host.settle { it is SearchArticleActivity }
        val list = search.findViewById<RecyclerView>(R.id.rvArticles)
        val query = search.findViewById<SearchView>(R.id.searchView)
        // Two letters are not enough to show the list.
        query.setQuery("To", false)
        assertEquals(View.GONE, list.visibility)
        query.setQuery("Tornillo", true) // typed, then submitted: one page, not two
        settle()
        assertEquals(200, list.adapter!!.itemCount) // the DAO's page
        // Reaching the last loaded row loads the next page: 200 plus the remaining 50 makes 250.
        list.scrollToPosition(199)
        settle()
        assertEquals(250, list.adapter!!.itemCount)
        // At the end there is nothing more to load, so the count stays 250.
        list.scrollToPosition(249)
        settle()
        assertEquals(250, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(249)!!.itemView.performClick()
        // The clicked row's barcode comes back as ArticleBarCode.
        assertEquals("8800000000250", shadowOf(search).resultIntent.getStringExtra("ArticleBarCode"))
        shadowOf(manual).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        settle()
        // The manual screen resolves that barcode to article T0250.
        assertEquals("T0250", manual.text(R.id.eProductCode))
    }
}
