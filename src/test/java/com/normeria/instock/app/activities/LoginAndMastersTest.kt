/*
 * Checks the login and master-download path: scanning a QR on ScanActivity, the masters
 * StartActivity stores, which deposit screen follows, and what happens on a refused QR, an expired
 * token, a failed master or a returning connection. The two scan tests reset the stub server and
 * scan themselves; the rest let AppHost.loggedIn prepare the session and only launch. Results are
 * read from PreferencesHelper, the Room database, the current activity and the stub server's
 * records.
 */
package com.normeria.instock.app.activities

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.normeria.instock.AppHost
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Counting
import com.normeria.instock.entities.PendingBarcode
import com.normeria.instock.entities.PostArticle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginAndMastersTest {
    private val preferences get() = PreferencesHelper(ApplicationProvider.getApplicationContext())
    private fun db() = AppDatabase.getInstance(ApplicationProvider.getApplicationContext())

    @Test
    fun scannedQrLogsInAndStartsOver() {
        // Reset here because the test logs in by scanning rather than through loggedIn.
        val server = StubServer.startIfNeeded().apply { reset() }
        val host = AppHost()
        host.launch()
        host.settle { it is ScanActivity }
        host.scan("7;3;12;21;1;1")
        host.settle { it is StartActivity }
        assertEquals("7;3;12;21;1;1", preferences.initToken)
        // The JWT kept on the device must be one of the stub server's active tokens.
        assertTrue(server.activeTokens().contains(preferences.jwt))
    }

    @Test
    fun refusedOrMalformedQrStoresNothing() {
        StubServer.startIfNeeded().reset()
        val host = AppHost()
        host.launch()
        host.settle { it is ScanActivity }
        // The first code has the QR's shape with inventory 13 instead of 12; the second has no
        // such shape. Each must leave initToken empty and the app on ScanActivity.
        for (qr in listOf("7;3;13;21;1;1", "not a code")) {
            ShadowToast.reset()
            host.scan(qr)
            // A fixed quiet wait, since there is no new screen to wait for.
            host.settle(quietMs = 4000)
            // Both messages contain "no"; the check cannot tell which one was shown.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("no"))
            assertEquals("", preferences.initToken)
            assertEquals(ScanActivity::class.java, host.current.javaClass)
        }
    }

    @Test
    fun mastersAreStoredThenTheDepositScreenOpens() {
        val host = AppHost()
        host.loggedIn("7;3;12;21;1;1")
        host.launch()
        assertEquals(InventoryActivity::class.java, host.settle { it is InventoryActivity }.javaClass)
        val db = db()
        host.io {
            assertTrue(db.positionDao().getAll().isNotEmpty())
            // The stub masters hold eight articles.
            assertEquals(8, db.articleDao().getAll().size)
            assertTrue(db.articleSkuDao().getAll().isNotEmpty())
            assertTrue(db.helpOptionDao().getAll().isNotEmpty())
            assertTrue(db.unaccountedPosDao().getAll().isNotEmpty())
        }
        assertTrue(preferences.startProcessFinished)
    }

    @Test
    fun depositTypeTwoOpensZonesAndLoadsInStockTasks() {
        val host = AppHost()
        host.loggedIn("7;4;13;32;2;2")
        host.launch()
        assertEquals(PositionZonesActivity::class.java, host.settle { it is PositionZonesActivity }.javaClass)
        assertTrue(host.io { db().instocktaskDao().getAll() }.isNotEmpty())
    }

    @Test
    fun unauthorizedSessionReturnsToScan() {
        val host = AppHost()
        host.loggedIn("7;3;12;21;1;1")
        // A token the server does not know stands for an expired session.
        preferences.jwt = "expired"
        val start = host.launch()
        host.settle { it is ScanActivity }
        assertEquals(ScanActivity::class.java, host.current.javaClass)
        assertTrue(start.isFinishing) // Back does not return to a stalled start screen
        assertEquals("", preferences.initToken)
    }

    @Test
    fun failedMasterShowsNoInternetAndIsFetchedAgainNextStart() {
        val host = AppHost()
        val server = host.loggedIn("7;3;12;21;1;1")
        // Fails the article SKU master; the positions master still finishes and is flagged, while
        // articleSkuMaster stays false, so the next start fetches it again.
        server.failNext("articlesSku", 500)
        host.launch()
        host.settle { ShadowAlertDialog.getLatestDialog() != null }
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(preferences.posMaster)
        assertEquals(false, preferences.articleSkuMaster)
    }

    @Test
    fun pendingWorkIsSentWhenTheConnectionComesBack() {
        val host = AppHost()
        val server = host.loggedIn("7;3;12;21;1;1")
        host.launch()
        host.settle { it is InventoryActivity }
        val db = db()
        val article = host.io { db.articleDao().getAll().first() }
        host.io {
            db.countingDao().insert(Counting("7", "3", "12", "21", "101", 0, null, arrayListOf(PostArticle(article, article.articleId, null, 4))))
            db.pendingBarcodeDao().insert(PendingBarcode("7", article.articleId, "7790009999999", "", "keep"))
        }
        // A connectivity broadcast makes the app send pending countings and barcodes; the wait
        // covers the posts and both tables emptying.
        ApplicationProvider.getApplicationContext<android.app.Application>()
            .sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        host.settle { server.received("inventory").isNotEmpty() && host.io { db.countingDao().getAll().isEmpty() && db.pendingBarcodeDao().getAll().isEmpty() } }
        assertTrue(server.received("inventory").single().contains("\"PositionId\":\"101\""))
        assertTrue(server.received("assignBarcode").single().contains("7790009999999"))
    }
}
