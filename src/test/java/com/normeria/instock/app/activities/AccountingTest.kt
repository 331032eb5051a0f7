package com.normeria.instock.app.activities

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.normeria.instock.AppHost
import com.normeria.instock.app.R
import com.normeria.instock.db.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AccountingTest {
    private val host = AppHost()
    private fun db() = AppDatabase.getInstance(ApplicationProvider.getApplicationContext())
    private lateinit var server: StubServer

    private fun openPosition(qr: String = "7;3;12;21;1;1", positionId: String = "101"): ArticleAccountingActivity {
        server = host.loggedIn(qr)
        host.launch()
        host.settle { it is InventoryActivity || it is PositionZonesActivity }
        val position = host.io { db().positionDao().getAll().first { it.positionId == positionId } }
        val intent = Intent(ApplicationProvider.getApplicationContext(), ArticleAccountingActivity::class.java)
            .putExtra("selectedPosition", position)
        host.start(intent)
        return host.settle(quietMs = 500) as ArticleAccountingActivity
    }

    @Test
    fun explore() {
        val screen = openPosition()
        println(host.describe())
        host.scan("7790001000101")
        host.settle(quietMs = 1000)
        println(host.describe())
        host.scan("17790001000108")
        host.settle(quietMs = 1000)
        println(host.describe())
        host.scan("7790001000309")
        host.settle(quietMs = 1000)
        println(host.describe())
        println(ShadowDialog.getLatestDialog())
    }
}
