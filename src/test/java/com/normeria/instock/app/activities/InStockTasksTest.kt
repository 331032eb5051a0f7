package com.normeria.instock.app.activities

import android.content.Intent
import android.view.View
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.normeria.instock.AppHost
import com.normeria.instock.app.R
import com.normeria.instock.db.AppDatabase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InStockTasksTest {
    private val host = AppHost()
    private fun db() = AppDatabase.getInstance(ApplicationProvider.getApplicationContext())

    @Test
    fun explore() {
        val server = host.loggedIn("7;3;12;22;1;2")
        host.launch()
        host.settle { it is InventoryActivity }
        println(host.describe())
        host.current.findViewById<View>(R.id.bInStockTasks).performClick()
        val screen = host.settle { it is InStockTasksActivity } as InStockTasksActivity
        println(host.describe())
        shadowOf(screen).clickMenuItem(R.id.toolRefresh)
        println(ShadowDialog.getLatestDialog())
        host.settle { screen.adapter != null }
        host.settle(quietMs = 500)
        println(host.describe())
        println(server.requests())
    }
}
