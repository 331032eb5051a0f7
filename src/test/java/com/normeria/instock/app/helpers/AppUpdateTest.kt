/*
 * Drives StartActivity's update check against a StubServer and checks what Robolectric records:
 * shown dialogs, started intents and files in the cache's updates folder. Each test launches
 * through AppHost, finds dialogs by title with waitFor polling the main looper, presses their
 * buttons, and calls comeBack to pause and resume the newest activity. The server is reset when
 * each test object is built and after each test. FileProvider's static cache is cleared in init.
 * Together these keep updates, failures and paths from one test out of the next.
 */
package com.normeria.instock.app.helpers

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.normeria.instock.AppHost
import com.normeria.instock.app.activities.ScanActivity
import com.normeria.instock.app.activities.StartActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import java.io.File

/** StartActivity's update check, on a device with no session: going on opens ScanActivity. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val host = AppHost()
    /**
     * JUnit builds a new instance for each test, so this reset clears any setUpdate or failNext
     * left over before the test starts.
     */
    private val server = StubServer.startIfNeeded().apply { reset() }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Where the downloaded APK must land; the install intent's content URI under the updates
     * authority maps to a file in this folder.
     */
    private val updates = File(app.cacheDir, "updates")

    init {
        // FileProvider keeps each authority's roots in a static map, which would hold an earlier test's data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Robolectric keeps this permission across tests: each test says what the device allows. */
    private fun allowInstalls(allowed: Boolean) = shadowOf(app.packageManager).setCanRequestPackageInstalls(allowed)

    @After
    fun tearDown() = server.reset()

    /** Runs the main looper until [cond] holds, leaving started intents for the test to read. */
    private fun <T> waitFor(cond: () -> T?): T {
        // Polls for up to 30000 ms. The condition is checked before each idle, so a result already
        // present returns without running more queued work.
        val end = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < end) {
            cond()?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            // idle runs what has been posted to the main looper; the short sleep gives other
            // threads time to post more before the next check.
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * Takes the newest AlertDialog with that title, whether still shown or already dismissed.
     * lastOrNull matters because a relaunch shows a new dialog with the same title.
     */
    private fun titled(title: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == title }
    /**
     * Unlike titled, waits for a dialog that is still showing, so an offer already answered is not
     * picked up again.
     */
    private fun dialog(title: String): AlertDialog = waitFor { titled(title)?.takeIf { it.isShowing } }

    private fun AlertDialog.text() = findViewById<TextView>(android.R.id.message)!!.text.toString()
    private fun AlertDialog.press(which: Int) = getButton(which).performClick()
    /**
     * nextStartedActivity removes each intent it returns, so intents with another action are
     * dropped while waiting.
     */
    private fun started(activity: Activity, action: String): Intent = waitFor {
        shadowOf(activity).nextStartedActivity?.takeIf { it.action == action }
    }
    /**
     * Flattens the view tree depth first, root included, so the progress bar can be found without
     * knowing its id.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    /**
     * Pausing and resuming the newest activity plays the user coming back from the settings or
     * installer screen.
     */
    private fun comeBack() = host.controllers.last().pause().resume()

    @Test
    fun noNewerVersionOrNoAnswerGoesStraightOn() {
        // Two rounds on one server: first with no newer version, then with the version request
        // failing with 500. Both must reach ScanActivity with no dialog shown.
        for (fail in listOf(false, true)) {
            if (fail) server.failNext("appVersion", 500)
            host.launch()
            assertEquals(ScanActivity::class.java, host.settle { it is ScanActivity }.javaClass)
            assertNull(ShadowDialog.getLatestDialog())
        }
        // One version request per launch, so the failing round really asked the server and did not
        // skip the check.
        assertEquals(2, server.requests().count { "appVersion" in it })
    }

    @Test
    fun optionalUpdateOffersLaterOrDownloadsAndInstalls() {
        server.setUpdate("optional")
        // Installs are denied at first, so pressing download must go through the permission
        // dialog.
        allowInstalls(false)
        host.launch()
        val offer = dialog("Actualización disponible")
        assertTrue(offer.text().contains("2.1.0-staging"))
        assertTrue(offer.text().contains("Mejoras en la sincronización de conteos pendientes."))
        offer.press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(ScanActivity::class.java, host.settle { it is ScanActivity }.javaClass)

        // Declining is not remembered: a second launch shows the same offer again.
        val start = host.launch()
        dialog("Actualización disponible").press(DialogInterface.BUTTON_POSITIVE)
        // No install permission yet: the settings screen is asked for, and granted there.
        dialog("Permiso necesario").press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("package:" + start.packageName, started(start, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).dataString)
        val progress = titled("Descargando InStock 2.1.0-staging")!!.window!!.decorView
        // The download dialog is found even after it closes, and its single progress bar must read
        // 100.
        assertEquals(100, views(progress).filterIsInstance<ProgressBar>().single().progress)
        // Granted before coming back, as if allowed on the settings screen; only then is the
        // installer intent started.
        allowInstalls(true)
        comeBack()
        val install = started(start, Intent.ACTION_VIEW)
        assertEquals("content://${start.packageName}.updates/updates/instock-21060100.apk", install.dataString)
        assertEquals("application/vnd.android.package-archive", install.type)
        // Without the read grant the installer could not open the content URI.
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertTrue(File(updates, "instock-21060100.apk").exists())
        // Coming back from the installer with the optional update still pending lets the flow go
        // on to ScanActivity.
        comeBack()
        assertEquals(ScanActivity::class.java, host.settle { it is ScanActivity }.javaClass)
    }

    @Test
    fun mandatoryUpdateHasNoLaterAndIsOfferedAgain() {
        server.setUpdate("mandatory")
        allowInstalls(true)
        val start = host.launch()
        val offer = dialog("Actualización disponible")
        assertTrue(offer.text().contains("obligatoria"))
        // getButton may return a hidden button, so visibility is what shows there is no Later
        // choice.
        assertNull(offer.getButton(DialogInterface.BUTTON_NEGATIVE)?.takeIf { it.visibility == View.VISIBLE })
        offer.press(DialogInterface.BUTTON_POSITIVE)
        started(start, Intent.ACTION_VIEW)
        comeBack()
        // After the installer returns, the offer comes back with Instalar as its positive label.
        assertEquals("Instalar", dialog("Actualización disponible").getButton(DialogInterface.BUTTON_POSITIVE).text)
        // settle without a predicate, given quietMs = 1000, must still end on StartActivity: the
        // flow does not move past a mandatory update.
        assertEquals(StartActivity::class.java, host.settle(quietMs = 1000).javaClass)
    }

    @Test
    fun damagedDownloadOrServerErrorOffersRetryAndKeepsNoFile() {
        // corrupt serves a damaged file; optional with failNext makes the download request fail
        // with 500. The retry message must name the cause: checksum for the first, 500 for the
        // second.
        for (mode in listOf("corrupt", "optional")) {
            server.setUpdate(mode)
            if (mode == "optional") server.failNext("download", 500)
            host.launch()
            dialog("Actualización disponible").press(DialogInterface.BUTTON_POSITIVE)
            val retry = dialog("No se pudo descargar")
            assertTrue(retry.text(), retry.text().contains(if (mode == "corrupt") "checksum" else "500"))
            assertEquals("Reintentar", retry.getButton(DialogInterface.BUTTON_POSITIVE).text)
            // Neither failure may leave a file behind; listFiles is null when the folder was never
            // created.
            assertTrue(updates.listFiles().isNullOrEmpty())
            // Cancel closes the retry dialog so the next round can launch again.
            retry.press(DialogInterface.BUTTON_NEGATIVE)
        }
    }
}
