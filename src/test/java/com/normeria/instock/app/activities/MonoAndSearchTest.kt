package com.normeria.instock.app.activities

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.normeria.instock.AppHost
import com.normeria.instock.app.R
import com.normeria.instock.db.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MonoAndSearchTest {
    private val host = AppHost()
    private fun db() = AppDatabase.getInstance(ApplicationProvider.getApplicationContext())
    private lateinit var server: StubServer

    private fun open(screen: Class<*>): android.app.Activity {
        server = host.loggedIn("7;3;12;21;1;1")
        host.launch()
        host.settle { it is InventoryActivity }
        val position = host.io { db().positionDao().getAll().first { it.positionId == "101" } }
        host.start(Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("selectedPosition", position))
        return host.settle(quietMs = 500)
    }

    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun explore() {
        val mono = open(MonocodeAccountingActivity::class.java)
        println(host.describe())
        host.scan("27790001000303")
        host.settle(quietMs = 1000); idle()
        println(host.describe())
        host.scan(" 1003 ")
        host.settle(quietMs = 1000); idle()
        println(host.describe())
    }
}
