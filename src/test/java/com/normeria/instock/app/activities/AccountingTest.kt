/*
 * Robolectric tests that drive the counting screen end to end through AppHost and the StubServer.
 * Each test logs in, launches the app from its manifest and reaches ArticleAccountingActivity. It
 * then feeds scans, clicks, dialog answers and menu picks, and asserts on screen texts, Room
 * tables and the request bodies the server received. Every helper action ends in settle, so each
 * assertion sees the screen after its background work and main-looper messages have finished.
 * Results of finished child screens are handed back by returnFrom, because the tests drive the
 * activity controllers by hand.
 */
package com.normeria.instock.app.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.daimajia.swipe.SwipeLayout
import com.normeria.instock.AppHost
import com.normeria.instock.app.R
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.db.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

@RunWith(RobolectricTestRunner::class)
class AccountingTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh AppHost. Its init
     * clears the static database instance, picker and current scan screen that an earlier test
     * left behind.
     */
    private val host = AppHost()
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The instance is fetched on every call rather than kept, because AppHost closes and clears
     * the previous one.
     */
    private fun db() = AppDatabase.getInstance(context)
    private lateinit var server: StubServer

    /** Logs in, lets StartActivity load the masters, then opens the position as its launchers do. */
    private fun openPosition(qr: String = "7;3;12;21;1;1") {
        server = host.loggedIn(qr)
        host.launch()
        host.settle { it is InventoryActivity }
        // Room must run off the main thread, hence io. first throws if the loaded masters have no
        // position "101".
        val position = host.io { db().positionDao().getAll().first { it.positionId == "101" } }
        // The position is stored in preferences before the screen starts, as its launchers do.
        PreferencesHelper(context).currPosition = BarcodeHelper.posToString(position)
        host.start(Intent(context, ArticleAccountingActivity::class.java).putExtra("selectedPosition", position))
        settle()
    }

    /** Lets the screens settle, then waits for the screen's own background work and its answer on screen. */
    private fun settle() {
        host.settle(quietMs = 300)
        // With until given, this waits up to 60 s for the current screen's coroutine jobs to
        // finish. A screen that is not a CoroutineScope passes at once.
        host.settle { (it as? CoroutineScope)?.coroutineContext?.get(Job)?.children?.none { job -> job.isActive } ?: true }
        // A final idle runs whatever those jobs posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }
    private fun scan(code: String) { host.scan(code); settle() }
    private fun text(id: Int) = host.current.findViewById<TextView>(id).text.toString()
    /**
     * The totals read as "products/quantity": for example, "1/13" is one product counted 13 times.
     */
    private fun totals() = text(R.id.tTotalProductCount) + "/" + text(R.id.tTotalQuantity)
    private fun click(view: View) { view.performClick(); settle() }
    private fun click(id: Int) = click(host.current.findViewById<View>(id))
    private fun clickIn(id: Int) = click(ShadowDialog.getLatestDialog().findViewById<View>(id))
    private fun menu(id: Int) { shadowOf(host.current).clickMenuItem(id); settle() }
    private fun answer(which: Int) = click((ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(which))
    /**
     * All bodies sent to the endpoint are joined with ", ", so contains() matches text in any of
     * them.
     */
    private fun posted(endpoint: String) = server.received(endpoint).joinToString()

    /** Hands the result a finished screen left to the screen below, as the system does. */
    private fun returnFrom(child: Activity) {
        // The finished child must be the top controller. It is popped first, so host.current
        // becomes the screen below, which then receives the child's result code and data.
        host.controllers.removeAt(host.controllers.size - 1).pause().stop().destroy()
        shadowOf(host.current).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        settle()
    }

    /** Drags a detail row to the left, as a finger does, which reveals its edit and delete actions. */
    private fun swipeLeft(row: SwipeLayout) {
        val start = SystemClock.uptimeMillis()
        for (step in 0..10) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // Eleven events 10 ms apart: a down at x 900, nine moves of 40 px each, and an up at x
            // 500, a 400 px drag at fixed y 40.
            row.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10L, action, 900f - step * 40f, 40f, 0))
        }
        settle()
    }

    /** Taps a row of the open batch dialog (the last one is "other", typed in) and applies it. */
    private fun chooseBatch(row: Int, other: String? = null) {
        val dialog = ShadowDialog.getLatestDialog()
        // Row indexes count from 0. The last row takes its batch from eOtherBatch, which is filled
        // in before Apply.
        dialog.findViewById<ListView>(R.id.lvBatchDialog).performItemClick(null, row, row.toLong())
        other?.let { dialog.findViewById<EditText>(R.id.eOtherBatch).setText(it) }
        clickIn(R.id.bBatchApply)
    }

    /**
     * Ends the position on the end screen. Its loading image bounces for ever, which keeps a plain
     * idle() running frames; with the choreographer paused, frames only come as the clock moves.
     */
    private fun endPosition() {
        // While paused, frames come only as idleFor advances the clock, so the endless animation
        // cannot keep the looper busy.
        ShadowChoreographer.setPaused(true)
        val end = host.current
        end.findViewById<View>(R.id.bEndAccEndPosition).performClick()
        val until = System.currentTimeMillis() + 30000
        // Each round moves the clock 100 ms and sleeps 20 ms so background threads can progress,
        // until the end screen finishes or 30 s pass.
        while (!end.isFinishing && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        returnFrom(end)
    }

    @Test
    fun scansCountByBarcodeSkuAndIdAndOutOfCycleAsksFirst() {
        openPosition()
        assertEquals("POS-A0101", text(R.id.tEndAccPosition))
        scan("7790001000101")
        assertEquals("1001 Yerba mate 1 kg 1", text(R.id.eProductCode) + " " + text(R.id.eProductName) + " " + text(R.id.eArticleQuantity))
        // Scanning the second barcode of the same article raises its quantity to 13 while it stays
        // one product.
        scan("17790001000108")
        assertEquals("1/13", totals())
        // Padding around a scanned article id is ignored, so " 1002 " is matched as 1002.
        scan(" 1002 ")
        assertEquals("1002", text(R.id.eProductCode))
        scan("7790001000705")
        answer(DialogInterface.BUTTON_NEGATIVE)
        // This total includes the 1002 scan. Declining the question leaves 1007 uncounted, so the
        // totals stay at 2/14.
        assertEquals("2/14", totals())
        scan("7790001000705")
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals("1007", text(R.id.eProductCode))
        // Accepting counts 1007 once, which moves the totals from 2/14 to 3/15.
        assertEquals("3/15", totals())
    }

    @Test
    fun wrongScanIsSignalledAndNotCounted() {
        openPosition()
        // A position code scanned on the counting screen opens a dialog showing that code and
        // counts nothing.
        scan("POS-A0102")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("POS-A0102", dialog.findViewById<TextView>(R.id.tvBarcodeDisplay).text.toString())
        clickIn(R.id.btnCancel)
        assertTrue(!dialog.isShowing)
        assertEquals("0/0", totals())
    }

    @Test
    fun expirableArticleAsksItsBatch() {
        openPosition()
        scan("7790001000309")
        // The article is not counted until a batch is chosen.
        assertEquals("0/0", totals())
        chooseBatch(1)
        assertEquals("L2302 1/1", text(R.id.bArticleBatch) + " " + totals())
        scan("7790001000309")
        // Scanning the same article again adds to the chosen batch's quantity instead of asking
        // for a batch again.
        assertEquals("2", text(R.id.eArticleQuantity))
        click(R.id.bArticleBatch)
        chooseBatch(2, "X99")
        // Switching to a typed batch keeps the count: one product with quantity 2.
        assertEquals("X99 1/2", text(R.id.bArticleBatch) + " " + totals())
    }

    @Test
    fun typedQuantityReplacesTheCount() {
        openPosition()
        scan("7790001000101")
        host.current.findViewById<EditText>(R.id.eArticleQuantity).setText("25")
        // The typed 25 replaces the count of 1 rather than adding to it, which gives 1/25 and not
        // 1/26.
        assertEquals("1/25", totals())
    }

    @Test
    fun unknownBarcodeCreatesOrLinksAnArticle() {
        openPosition()
        scan("7790009999999")
        clickIn(R.id.btnCreateNew)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etNewArticleId).setText("2001")
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etNewArticleName).setText("Galletas de agua")
        clickIn(R.id.btnSubmitCreate)
        assertEquals("2001 1/1", text(R.id.eProductCode) + " " + totals())
        assertTrue(posted("createArticle").contains("\"ArticleId\":\"2001\""))
        // The new article is stored locally as well as posted to the server.
        assertEquals("Galletas de agua", host.io { db().articleDao().getAll().first { it.articleId == "2001" }.name })

        // Linking while the server refuses: stored locally, queued, and sent with the pending data.
        server.failNext("assignBarcode", 500)
        scan("7790008888888")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnLinkExisting).performClick()
        val search = shadowOf(host.current).nextStartedActivity
        assertEquals(SearchArticleActivity::class.java.name, search.component!!.className)
        val article = host.io { db().articleDao().getAll().first { it.articleId == "1005" } }
        // The test answers in place of the search screen, returning article 1005 and passing the
        // pendingBarcode extra back unchanged.
        shadowOf(host.current).receiveResult(search, Activity.RESULT_OK, Intent().putExtra("Article", article)
            .putExtra("ArticleBarCode", article.barCode).putExtra("pendingBarcode", search.getStringExtra("pendingBarcode")))
        settle()
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("1005 2/2", text(R.id.eProductCode) + " " + totals())
        // single() also checks that exactly one row was queued.
        assertEquals("keep", host.io { db().pendingBarcodeDao().getAll().single().action })
        assertTrue(host.io { db().articleSkuDao().getAll().any { it.SKU == "7790008888888" && it.articleId == "1005" } })
        menu(R.id.iSendData)
        // Waits until sending has emptied the queue.
        host.settle { host.io { db().pendingBarcodeDao().getAll().isEmpty() } }
        assertTrue(posted("assignBarcode").contains("\"BarCode\":\"7790008888888\",\"Action\":\"keep\""))
    }

    @Test
    fun endPositionPostsTheCountingWithTheDetailEdits() {
        server = host.loggedIn("7;3;12;21;1;1")
        host.launch()
        host.settle { it is InventoryActivity }
        host.scan("POS-A0101")
        settle()
        clickIn(R.id.rMulticodigo)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bInvAplicar).performClick()
        host.settle { it is ArticleAccountingActivity }
        settle()
        scan("7790001000101")
        scan("7790001000200")
        scan("7790001000507")
        click(R.id.bProdAccountEnd)
        assertEquals("3/3", totals())
        click(R.id.bEndAccViewAccounted)
        val rows = host.current.findViewById<RecyclerView>(R.id.rvAccDetail)
        // Measuring and laying out the list creates its row views; without this, getChildAt
        // returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        rows.layout(0, 0, 1000, 2000)
        val row = rows.getChildAt(0).findViewById<SwipeLayout>(R.id.swipeLayout)
        swipeLeft(row)
        assertEquals(SwipeLayout.Status.Open, row.openStatus)
        click(row.findViewById(R.id.imgEditItem))
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.eArticleQuantity).setText("")
        clickIn(R.id.imgRemove) // an empty field stays empty
        clickIn(R.id.imgAdd) // and counts as 0: back to 1
        clickIn(R.id.imgAdd)
        // Row 0 (quantity 1) is cleared, Remove keeps it empty, and three taps on Add take it 0 to
        // 1 to 2 to 3.
        clickIn(R.id.imgAdd)
        clickIn(R.id.dAceptar)
        click(rows.getChildAt(1).findViewById(R.id.imgDeleteItem))
        answer(DialogInterface.BUTTON_POSITIVE)
        // 3 from the edited row plus 1 from the one remaining row gives 4, with the deleted row
        // gone.
        assertEquals("4", text(R.id.tEndAccTotalQuantity))
        menu(android.R.id.home)
        returnFrom(host.current)
        // Two products remain, 1001 with 3 and 1005 with 1.
        assertEquals("2/4", totals())
        click(R.id.bEndAccReCount)
        returnFrom(host.current)
        assertTrue(host.current is ArticleAccountingActivity)
        assertEquals("2/4", totals())
        // This scan raises 1001 from 3 to 4, the quantity the posted body must hold.
        scan("7790001000101")
        click(R.id.bProdAccountEnd)
        host.current.findViewById<EditText>(R.id.etObservation).setText("Estante roto")
        endPosition()
        assertTrue(host.current.isFinishing)
        returnFrom(host.current)
        assertTrue(host.current is InventoryActivity)
        val body = server.received("inventory").single()
        assertTrue(body, body.contains("\"PositionId\":\"101\",\"CountInstance\":0,\"Comments\":\"Estante roto\""))
        assertTrue(body, body.contains("\"articleId\":\"1001\",\"quantity\":4}") && body.contains("\"articleId\":\"1005\",\"quantity\":1}"))
        assertTrue(body, !body.contains("\"articleId\":\"1002\""))
    }

    @Test
    fun recountTaskEndRemovesTheInStockTaskAndResetClears() {
        openPosition("7;3;12;22;1;2")
        // These are set after the screen opens; the posted count carries instance 1.
        PreferencesHelper(context).inRecountTask = true
        PreferencesHelper(context).recountTaskInstance = 1
        scan("7790001000101")
        click(R.id.bProdAccountEnd)
        menu(R.id.iReplay)
        answer(DialogInterface.BUTTON_POSITIVE)
        returnFrom(host.current)
        // Replaying from the end screen and returning empties the counting.
        assertEquals("0/0", totals())
        scan("7790001000200")
        click(R.id.bProdAccountEnd)
        endPosition()
        assertTrue(server.received("inventory").single().contains("\"CountInstance\":1,"))
        // Ending the recount left only the task for position 103 in the table.
        assertEquals(listOf("103"), host.io { db().instocktaskDao().getAll().map { it.positionId } })
    }

    @Test
    fun offlineZoneCountingIsStoredThenSent() {
        server = host.loggedIn("7;4;13;31;2;1")
        host.launch()
        host.settle { it is PositionZonesActivity }
        host.scan("ZONA-A")
        host.settle { it is ArticleAccountingActivity }
        settle()
        assertEquals("Zona A - Secos ZONA-A", text(R.id.tEndAccPosition) + " " + text(R.id.tEndAccSubZone))
        scan("17790001000504")
        assertEquals("1/12", totals())
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetworkInfo
        // A null active network makes the app see no connection; the saved network is restored
        // before sending.
        shadowOf(cm).setActiveNetworkInfo(null)
        click(R.id.bProdAccountEnd)
        endPosition()
        returnFrom(host.current)
        assertTrue(host.current is PositionZonesActivity)
        assertEquals("201", host.io { db().countingDao().getAll().single().position_id })
        assertTrue(PreferencesHelper(context).pendingOffline)
        // Offline, the counting is stored in Room and flagged pending, and nothing reaches the
        // server.
        assertTrue(server.received("inventory").isEmpty())
        shadowOf(cm).setActiveNetworkInfo(network)
        menu(R.id.iSendData)
        // Waits until sending has emptied the stored countings.
        host.settle { host.io { db().countingDao().getAll().isEmpty() } }
        assertTrue(posted("inventory").contains("\"PositionId\":\"201\""))
        assertTrue(posted("inventory").contains("\"articleId\":\"1005\",\"quantity\":12}"))
    }

    @Test
    fun helpAndUnaccountedPostTasks() {
        openPosition()
        menu(R.id.iScanAyuda)
        click(ShadowDialog.getLatestDialog().findViewById<RadioGroup>(R.id.rgSupervisorHelp).getChildAt(2))
        clickIn(R.id.dSacarFoto)
        host.settle { server.received("tasks").isNotEmpty() }
        assertTrue(posted("tasks").contains("\"PositionId\":\"101\",\"TaskTypeId\":\"1\",\"Comments\":\"Artículo sin etiqueta\""))

        // A registered handler lets the image-capture intent resolve, so choosing this help option
        // opens the camera.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        menu(R.id.iScanAyuda)
        click(ShadowDialog.getLatestDialog().findViewById<RadioGroup>(R.id.rgSupervisorHelp).getChildAt(0))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dSacarFoto).performClick()
        val camera = shadowOf(host.current).nextStartedActivity
        // The camera result is answered with a 2×2 bitmap, which ends up in the posted task's
        // Photo field.
        shadowOf(host.current).receiveResult(camera, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)))
        host.settle { server.received("tasks").size == 2 }
        assertTrue(server.received("tasks")[1].contains("\"PositionId\":\"101\",\"TaskTypeId\":\"1\",\"Comments\":\"\",\"Photo\":\"/9j/"))

        menu(R.id.iUnnaccounted)
        host.settle { it.isFinishing }
        assertTrue(server.received("tasks")[2].contains("\"PositionId\":\"101\",\"TaskTypeId\":\"2\""))
        // Reporting the position as unaccounted posts task type 2 and finishes the screen with
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(host.current).resultCode)
    }

    @Test
    fun replayBackAndDisconnectAskFirst() {
        openPosition()
        menu(R.id.iReplay)
        // Before any scan, replay only shows a toast.
        assertEquals(context.getString(R.string.replay_unavailable), ShadowToast.getTextOfLatestToast())
        scan("7790001000101")
        menu(R.id.iReplay)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals("0/0", totals())
        host.current.onBackPressed()
        // The negative answer to the back question keeps the counting screen open.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(!host.current.isFinishing)
        menu(R.id.iScanDesconectar)
        answer(DialogInterface.BUTTON_POSITIVE)
        host.settle { it is ScanActivity }
        assertTrue(server.received("logoutApp").isNotEmpty())
        // Disconnecting posts logoutApp and leaves initToken empty.
        assertEquals("", PreferencesHelper(context).initToken)
    }
}
