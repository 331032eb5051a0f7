/*
 * Covers the in-stock recount tasks: fetching, searching and sorting them, starting a recount from
 * a position task, approving or rejecting an article task, and the task center over locally stored
 * tasks. Each task-screen test logs in through AppHost against the stub server, reaches
 * InStockTasksActivity through the deposit screen's button and forces a fresh fetch with the
 * refresh item after emptying the table. Outcomes are checked in the instocktask and task tables,
 * in the stub server's recorded requests, in toasts and in screen titles.
 */
package com.normeria.instock.app.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.normeria.instock.AppHost
import com.normeria.instock.app.R
import com.normeria.instock.app.dialogs.CodeDialog
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Task
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import stubs.server.StubServer

/** In-stock recount tasks of a team of type 2, the task center and a single task. */
@RunWith(RobolectricTestRunner::class)
class InStockTasksTest {
    private val host = AppHost()
    private lateinit var server: StubServer
    private fun db() = AppDatabase.getInstance(ApplicationProvider.getApplicationContext())
    private fun dao() = db().instocktaskDao()

    /** Logs in, waits for the deposit screen, opens the tasks through its button and refreshes them. */
    private fun refreshedTasks(qr: String): InStockTasksActivity {
        server = host.loggedIn(qr)
        host.launch()
        // Either deposit screen has the tasks button; the click goes to whichever activity settle
        // returned.
        host.settle { it is InventoryActivity || it is PositionZonesActivity }.findViewById<View>(R.id.bInStockTasks).performClick()
        val screen = host.settle { it is InStockTasksActivity } as InStockTasksActivity
        host.io { dao().deleteAll(dao().getAll()) } // the start stored them: the refresh must store them again
        shadowOf(screen).clickMenuItem(R.id.toolRefresh)
        // Ready once the adapter exists and the latest dialog, shown while fetching, has closed.
        host.settle { screen.adapter != null && !ShadowDialog.getLatestDialog().isShowing }
        return screen
    }

    /**
     * Only attached children are returned, so rows off screen are missing; the looper is idled
     * first so the adapter's latest data is laid out.
     */
    private fun rows(screen: AppCompatActivity): List<View> = screen.findViewById<RecyclerView>(R.id.rvTask).let { rv ->
        shadowOf(Looper.getMainLooper()).idle()
        (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Presses a button of the newest dialog, which must be an AppCompat AlertDialog or the cast
     * fails.
     */
    private fun answer(which: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()

    @Test
    fun refreshListsSearchesAndSortsTheTeamsTasks() {
        val screen = refreshedTasks("7;3;12;22;1;2")
        // A refresh that fails says why, and the next one fetches again.
        fun fetched() = server.requests().count { it.contains("tasksInstock?companyId=7&depositId=3&inventoryId=12&teamId=22 -> 200") }
        val before = fetched()
        server.failNext("tasksInstock", 500)
        shadowOf(screen).clickMenuItem(R.id.toolRefresh)
        host.settle { ShadowToast.getTextOfLatestToast() == "Falla simulada en tasksInstock (500)" }
        assertEquals("Falla simulada en tasksInstock (500)", ShadowToast.getTextOfLatestToast())
        shadowOf(screen).clickMenuItem(R.id.toolRefresh)
        // Waits for one more successful fetch and for its dialog to close before reading the list.
        host.settle { fetched() > before && !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(before + 1, fetched())
        // The refresh after the delete in refreshedTasks stored both tasks again.
        assertEquals(2, host.io { dao().getAllCount() })
        assertEquals("Tareas de reconteo (2)", screen.supportActionBar!!.title)
        assertEquals(listOf("Pasillo A - Módulo 01 - Altura 1 - Primer conteo", "Pasillo A - Módulo 02 - Altura 1 - Segundo conteo"),
            rows(screen).map { it.text(R.id.tTaskDescription) })
        screen.findViewById<android.widget.SearchView>(R.id.searchView).setQuery("módulo 02", false)
        // Lower-case "módulo 02" matches "Módulo 02", so the filter ignores case; only position
        // 103 remains.
        assertEquals(listOf("103"), screen.adapter!!.filterList.map { it.positionId })
        screen.findViewById<android.widget.SearchView>(R.id.searchView).setQuery("", false)
        // With the query cleared, one sort click turns the order 101, 103 into 103, 101.
        screen.findViewById<View>(R.id.imgSort).performClick()
        assertEquals(listOf("103", "101"), screen.adapter!!.filterList.map { it.positionId })
        // Back on the deposit screen, its button shows the count.
        val deposit = host.controllers[host.controllers.size - 2].pause().resume().get()
        host.settle(quietMs = 500)
        assertEquals("Tareas de reconteo (2)", deposit.findViewById<Button>(R.id.bInStockTasks).text)
    }

    @Test
    fun positionTaskOpensCodeDialogAndEndingTheCountRemovesIt() {
        val screen = refreshedTasks("7;3;12;22;1;2")
        // Row 1 is position 103; clicking it records the recount in preferences, with instance 2,
        // before the code dialog opens.
        rows(screen)[1].performClick()
        val dialog = ShadowDialog.getLatestDialog() as CodeDialog
        val preferences = PreferencesHelper(ApplicationProvider.getApplicationContext())
        assertTrue(preferences.inRecountTask)
        assertEquals(2, preferences.recountTaskInstance)
        dialog.findViewById<RadioButton>(R.id.rMulticodigo).isChecked = true
        dialog.findViewById<View>(R.id.bInvAplicar).performClick()
        val count = host.settle { it is ArticleAccountingActivity } as ArticleAccountingActivity
        assertEquals("103", count.selectedPosition.positionId)
        // One article is scanned so the count has something to send.
        host.scan("7790001000101")
        host.settle(quietMs = 1000)
        count.findViewById<View>(R.id.bProdAccountEnd).performClick()
        val end = host.settle { it is EndAccountingActivity }
        // The end screen's loading image bounces for ever: frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        end.findViewById<View>(R.id.bEndAccEndPosition).performClick()
        // Looper time and real time advance together for at most 30 seconds until the end screen
        // finishes; if it never does, the asserts below report what was sent.
        val until = System.currentTimeMillis() + 30000
        while (!end.isFinishing && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // The posted counting carries recount instance 2, and ending it deletes task 103 locally,
        // leaving 101.
        assertTrue(server.received("inventory").single().contains("\"PositionId\":\"103\",\"CountInstance\":2"))
        assertEquals(listOf("101"), host.io { dao().getAll().map { it.positionId } })
    }

    @Test
    fun articleTaskYesApprovesItNoOpensTheRecount() {
        // Team 32 on a zones deposit: its tasks are article tasks and the title reads Tareas
        // pendientes.
        val screen = refreshedTasks("7;4;13;32;2;2")
        assertEquals("Tareas pendientes (2)", screen.supportActionBar!!.title)
        // The first approval's post fails, so the row and both stored tasks stay.
        server.failNext("tasksInstock", 500)
        rows(screen)[0].findViewById<View>(R.id.tTaskYes).performClick()
        answer(AlertDialog.BUTTON_POSITIVE)
        host.settle { ShadowToast.getTextOfLatestToast() == "Falla simulada en tasksInstock (500)" }
        assertEquals("Falla simulada en tasksInstock (500)", ShadowToast.getTextOfLatestToast())
        assertEquals(2, screen.adapter!!.itemCount)
        assertEquals(listOf("201", "202"), host.io { dao().getAll().map { it.positionId }.sorted() })

        rows(screen)[0].findViewById<View>(R.id.tTaskYes).performClick()
        answer(AlertDialog.BUTTON_POSITIVE)
        // Approving 201 posts CountInstance as the string "0" and removes both its row and its
        // stored task.
        host.settle { server.received("tasksInstock").isNotEmpty() && screen.adapter!!.itemCount == 1 }
        val posted = server.received("tasksInstock").single()
        assertTrue(posted, posted.contains("\"PositionId\":\"201\"") && posted.contains("\"CountInstance\":\"0\""))
        assertEquals(listOf("202"), host.io { dao().getAll().map { it.positionId } })

        // Rejecting the remaining task opens an article count at its position instead of posting.
        rows(screen)[0].findViewById<View>(R.id.tTaskNo).performClick()
        answer(AlertDialog.BUTTON_POSITIVE)
        val count = host.settle { it is ArticleAccountingActivity } as ArticleAccountingActivity
        assertEquals("202", count.selectedPosition.positionId)
    }

    @Test
    fun taskCenterListsStoredTasksAndResolveKeepsTheObservation() {
        host.loggedIn("7;3;12;22;1;2")
        // Two tasks are stored directly, with no server involved; the center lists what is in the
        // table.
        host.io { listOf("101", "103").forEach { db().taskDao().insert(Task("7", "3", "12", "22", it, "1")) } }
        // Started by intent, not through the deposit screen.
        val center = host.start(Intent(ApplicationProvider.getApplicationContext(), TaskCenterActivity::class.java)) as AppCompatActivity
        host.settle(quietMs = 500)
        val rows = rows(center)
        assertEquals(2, rows.size)
        rows[1].performClick()
        val task = host.settle { it is TaskActivity } as TaskActivity
        assertEquals("103", task.task.positionId)
        task.findViewById<EditText>(R.id.eTaskObservation).setText("Faltan dos cajas")
        task.findViewById<View>(R.id.bTaskResolve).performClick()
        // Resolving stores the typed observation as the task's comments; the wait is for that
        // write.
        host.settle { host.io { db().taskDao().getAll() }.any { it.comments == "Faltan dos cajas" } }
        assertEquals("103", host.io { db().taskDao().getAll() }.single { it.comments == "Faltan dos cajas" }.positionId)
    }
}
