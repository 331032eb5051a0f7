/*
 * Drives the deposit screens end to end under Robolectric. Each test logs in against StubServer
 * through AppHost, launches the app and waits for InventoryActivity or PositionZonesActivity
 * before acting. Input goes in as typed codes, scans, menu clicks or dialog buttons, and each of
 * those helpers idles the main looper so the work it queued runs before the next assertion.
 * Results are read back from started intents, toasts, dialogs, the Room database and the requests
 * the stub server recorded. The server field is set by open, so every helper that calls failNext
 * or received needs open to have run first in the same test.
 */
package com.normeria.instock.app.activities

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.normeria.instock.AppHost
import com.normeria.instock.app.R
import com.normeria.instock.app.dialogs.CodeDialog
import com.normeria.instock.app.dialogs.SupervisorHelpDialog
import com.normeria.instock.app.dialogs.ZoneSearchDialog
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Counting
import com.normeria.instock.entities.Position
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class DepositScreensTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own AppHost and
     * nothing carries over between tests.
     */
    private val host = AppHost()
    /**
     * Set by open and used by the failure helpers and server checks, which therefore must run
     * after open.
     */
    private lateinit var server: StubServer

    /** Logs in with [qr], downloads the masters and waits until the deposit screen has its positions and help options. */
    private fun open(qr: String): Activity {
        // loggedIn returns the stub server the session was made against; it is kept for the
        // failNext arming and received checks later on.
        server = host.loggedIn(qr)
        host.launch()
        // Either deposit screen counts as ready only once its helpOptions are non-null, which the
        // supervisor help dialog needs; settle returns the activity that met the condition.
        return host.settle { (it as? InventoryActivity)?.helpOptions != null || (it as? PositionZonesActivity)?.helpOptions != null }
    }

    /**
     * Runs everything queued on the main looper now, so a click or editor action has taken effect
     * before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Reads the text of the newest toast; several waits below compare against it, so a stale toast
     * from earlier can satisfy them unless it is reset.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun Dialog.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    private fun Activity.enter(text: String) {
        // IME_ACTION_GO goes through the same path as the keyboard's go key, which is how the
        // screen takes a typed position code.
        findViewById<EditText>(R.id.eInventoryId).apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_GO) }
        idle()
    }
    private fun Activity.menu(id: Int) { shadowOf(this).clickMenuItem(id); idle() }
    private fun Activity.startedFor(target: Class<*>): Intent {
        // Each call takes one entry off the shadow's queue of started activities, so calls must
        // follow the order in which the screen started them.
        val started = shadowOf(this).nextStartedActivityForResult
        assertEquals(target.name, started.intent.component!!.className)
        return started.intent
    }
    private fun confirm() {
        // Presses the positive button of the newest AlertDialog, whichever screen opened it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun inventoryPositionOpensCountingOfTheChosenType() {
        // With a 1 in the fifth QR field this login lands on InventoryActivity.
        val screen = open("7;3;12;21;1;1")
        assertEquals("Normeria Demo S.A. - Depósito Central", (screen as AppCompatActivity).supportActionBar!!.title)
        // An empty entry and an unknown code each only toast and start nothing, so the startedFor
        // checks below see just the later starts.
        screen.enter("")
        assertEquals(context.getString(R.string.must_input_first), toast())
        screen.enter("999")
        assertEquals(context.getString(R.string.incorrect_position), toast())

        // A known position first opens the CodeDialog to choose multicode or monocode counting;
        // nothing is started until Apply.
        screen.enter("a/01/2")
        (ShadowDialog.getLatestDialog() as CodeDialog).apply { click(R.id.rMulticodigo); click(R.id.bInvAplicar) }
        val multi = screen.startedFor(ArticleAccountingActivity::class.java)
        // In the stub masters the typed code a/01/2 resolves to position 102.
        assertEquals("102", multi.getParcelableExtra<Position>("selectedPosition")!!.positionId)

        // A scan goes through the same lookup; this position is outside the cycle, so an alert
        // comes first and the CodeDialog only after OK.
        host.scan("POS-B0203")
        idle()
        assertEquals(context.getString(R.string.position_outside_cycle_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        confirm()
        (ShadowDialog.getLatestDialog() as CodeDialog).apply { click(R.id.rMonocodigo); click(R.id.bInvAplicar) }
        val mono = screen.startedFor(MonocodeAccountingActivity::class.java)
        assertEquals("105", mono.getParcelableExtra<Position>("selectedPosition")!!.positionId)
    }

    @Test
    fun zoneIsChosenFromTheSearchOrScannedAndClearedAfterCounting() {
        // With a 2 in the fifth QR field the zones screen opens instead of the inventory screen.
        val screen = open("7;4;13;31;2;1") as PositionZonesActivity
        assertEquals("Normeria Demo S.A. - Depósito Zona Norte - Zonas", screen.supportActionBar!!.title)
        // With no zone chosen, starting a count only toasts.
        screen.findViewById<View>(R.id.bInitCounting).performClick()
        assertEquals(context.getString(R.string.zone_not_selected), toast())

        screen.findViewById<View>(R.id.llZoneSelector).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as ZoneSearchDialog
        val list = dialog.findViewById<RecyclerView>(R.id.rvZones)
        fun rows(): List<View> {
            // Measuring and laying the list out at 1000x1000 gives
            // findViewHolderForAdapterPosition a holder for every row, so all rows can be read.
            list.measure(0, 0); list.layout(0, 0, 1000, 1000)
            return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        }
        assertEquals(listOf("Zona A - Secos", "Zona B - Lácteos", "Zona C - Devoluciones"),
            rows().map { it.findViewById<TextView>(R.id.zoneDescription).text.toString() })
        // Lower-case "zona b" leaves only Zona B, so the search ignores case; single() fails if
        // the filter keeps more or fewer rows.
        dialog.findViewById<SearchView>(R.id.svZones).setQuery("zona b", false)
        idle()
        rows().single().performClick()
        idle()
        assertEquals("Zona B - Lácteos", screen.findViewById<TextView>(R.id.tSelectedZone).text)

        screen.findViewById<View>(R.id.bInitCounting).performClick()
        val counting = screen.startedFor(ArticleAccountingActivity::class.java)
        assertEquals("202", counting.getParcelableExtra<Position>("selectedPosition")!!.positionId)
        // Handing RESULT_OK back as the counting's result is what clears the selected zone and
        // restores the hint text.
        shadowOf(screen).receiveResult(counting, Activity.RESULT_OK, null)
        idle()
        assertEquals(null, screen.selectedZone)
        assertEquals(context.getString(R.string.zone_select_hint), screen.findViewById<TextView>(R.id.tSelectedZone).text)

        // A scanned zone code starts the count at once with no dialog; zona-a maps to position
        // 201.
        host.scan("zona-a")
        idle()
        assertEquals("201", screen.startedFor(ArticleAccountingActivity::class.java).getParcelableExtra<Position>("selectedPosition")!!.positionId)
    }

    /** A camera app that answers ACTION_IMAGE_CAPTURE. */
    private fun installCamera() {
        // Robolectric's package manager resolves nothing by default, so a camera activity with an
        // IMAGE_CAPTURE filter in the default category is registered for the photo intent to
        // resolve.
        val camera = ComponentName("com.android.camera", "com.android.camera.Camera")
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(camera)
            addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
    }

    /** Picks [option] in the supervisor help dialog of [screen] and sends it. */
    private fun choose(screen: Activity, option: String) {
        screen.menu(R.id.iScanAyuda)
        val dialog = ShadowDialog.getLatestDialog() as SupervisorHelpDialog
        val group = dialog.findViewById<RadioGroup>(R.id.rgSupervisorHelp)
        // The dialog must offer exactly five options; the one to pick is matched by its label
        // text.
        assertEquals(5, group.childCount)
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == option }.performClick()
        // The same button sends a plain option, but for a photo option it starts the camera
        // instead, whose request failedPhoto then reads.
        dialog.click(R.id.dSacarFoto)
    }

    /** Sends a photo for "Posición bloqueada" while the server fails the post: its message is shown, not "posted". */
    private fun failedPhoto(screen: Activity) {
        choose(screen, "Posición bloqueada")
        val photoRequest = shadowOf(screen).nextStartedActivityForResult
        // Armed only after the camera intent is taken, so the failure hits the task post made when
        // the photo comes back.
        server.failNext("tasks", 500)
        // Cleared so the wait below cannot be satisfied by an earlier toast.
        ShadowToast.reset()
        shadowOf(screen).receiveResult(photoRequest.intent, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        host.settle { toast() != null }
        assertEquals("Falla simulada en tasks (500)", toast())
    }

    /** Help and logout that the server fails: the error is shown, nothing is stored and the session stays. */
    private fun failedHelpAndDisconnect(screen: Activity) {
        server.failNext("tasks", 500)
        choose(screen, "Artículo sin etiqueta")
        host.settle { toast() == "Falla simulada en tasks (500)" }
        assertEquals("Falla simulada en tasks (500)", toast())
        // A failed post must leave the task table empty; the successful send later in the test
        // stores exactly one.
        assertEquals(0, host.io { AppDatabase.getInstance(context).taskDao().getAll() }.size)
        server.failNext("logoutApp", 500)
        screen.menu(R.id.iScanDesconectar)
        confirm()
        host.settle { toast() == "Falla simulada en logoutApp (500)" }
        assertEquals("Falla simulada en logoutApp (500)", toast())
        // A failed logout keeps the user on the same screen with the JWT still stored.
        assertEquals(screen, host.current)
        assertTrue(PreferencesHelper(context).jwt!!.isNotEmpty())
    }

    @Test
    fun supervisorHelpPostsATaskOrAPhoto() {
        val screen = open("7;3;12;21;1;1")
        installCamera()
        // The failure paths run first; received keeps only accepted requests, so afterwards the
        // text task is the single tasks entry and the photo task the second.
        failedHelpAndDisconnect(screen)
        failedPhoto(screen)
        // Local overload that fixes the screen argument.
        fun choose(option: String) = choose(screen, option)

        choose("Artículo sin etiqueta")
        host.settle { toast() == "Tarea enviada" }
        val task = JsonParser.parseString(server.received("tasks").single()).asJsonObject
        assertEquals("Artículo sin etiqueta", task["Comments"].asString)
        assertEquals(1, host.io { AppDatabase.getInstance(context).taskDao().getAll() }.size)

        choose("Posición bloqueada")
        val photoRequest = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photoRequest.intent.action)
        val photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        shadowOf(screen).receiveResult(photoRequest.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        // The photo is posted in the background, so the wait is for a second recorded tasks
        // request before its Photo field is read.
        host.settle { server.received("tasks").size == 2 }
        assertTrue(JsonParser.parseString(server.received("tasks")[1]).asJsonObject["Photo"].asString.isNotEmpty())
        host.settle { toast() == context.getString(R.string.unac_posted) }
        assertEquals(context.getString(R.string.unac_posted), toast())
    }

    @Test
    fun zoneHelpPhotoAndDisconnectShowTheServersError() {
        val screen = open("7;4;13;31;2;1")
        installCamera()
        failedHelpAndDisconnect(screen)
        failedPhoto(screen)
    }

    @Test
    fun restartReloadsMastersAndDisconnectLogsOut() {
        val screen = open("7;3;12;21;1;1")
        // Counted before the restart so the check below proves exactly one more positions
        // download.
        val positionsFetched = server.requests().count { "positions" in it }
        screen.menu(R.id.iScanRestartData)
        confirm()
        // Restart passes through StartActivity and back to InventoryActivity, so each is waited
        // for in turn.
        host.settle { it is StartActivity }
        host.settle { it is InventoryActivity }
        assertEquals(positionsFetched + 1, server.requests().count { "positions" in it })

        host.current.menu(R.id.iScanDesconectar)
        confirm()
        host.settle { it is ScanActivity }
        assertEquals(1, server.received("logoutApp").size)
        val preferences = PreferencesHelper(context)
        // Logout leaves both stored tokens as empty strings.
        assertEquals("", preferences.initToken)
        assertEquals("", preferences.jwt)
    }

    @Test
    fun pendingDataIsSentAndInStockTasksOpenForTeamTypeTwo() {
        // With a 2 in the sixth QR field the deposit screen shows the in-stock tasks button, whose
        // label carries the task count once the tasks load.
        val screen = open("7;3;12;22;1;2")
        val tasks = screen.findViewById<Button>(R.id.bInStockTasks)
        host.settle { tasks.text == "Tareas de reconteo (2)" }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.bFrameInStockTask).visibility)
        tasks.performClick()
        assertEquals(InStockTasksActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        val db = AppDatabase.getInstance(context)
        // A pending counting for position 104 stands for unsent work; sending data must post it
        // and then empty the table.
        host.io { db.countingDao().insert(Counting("7", "3", "12", "22", "104", 0, null, arrayListOf())) }
        screen.menu(R.id.iSendData)
        host.settle { server.received("inventory").isNotEmpty() }
        // Waited for separately: the post reaching the server and the local row being deleted can
        // finish at different times.
        host.settle { host.io { db.countingDao().getAll() }.isEmpty() }
        assertEquals("104", JsonParser.parseString(server.received("inventory").single()).asJsonObject["PositionId"].asString)
    }
}
