package com.normeria.instock

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.normeria.instock.app.activities.ScanActivity
import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.db.AppDatabase
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/**
 * Does the host's part under Robolectric: launches the manifest's launcher activity, starts each
 * activity the app asks for, and lets the main looper run until the app settles.
 */
class AppHost {
    init {
        // Static state outlives a test inside Robolectric's sandbox: each test starts as a fresh
        // process would, with no database instance, picker or current screen.
        val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
        PickerHelper.picker = null
        PickerHelper.resetLastScan()
        ScanActivity.currentActivity = null
    }

    val controllers = mutableListOf<ActivityController<out Activity>>()
    val current: Activity get() = controllers.last().get()

    /** The device: a phone with a camera (the ZXing scanner's picker) unless a test says otherwise. */
    fun launch(camera: Boolean = true): Activity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, camera)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return start(intent)
    }

    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        controllers.add(Robolectric.buildActivity(type, intent).setup())
        return current
    }

    /**
     * Runs the main looper, following started activities, until neither the screen nor its texts
     * change for quietMs, or, when [until] is given, until it holds.
     */
    fun settle(quietMs: Long = 3000, timeoutMs: Long = 60000, until: ((Activity) -> Boolean)? = null): Activity {
        val end = System.currentTimeMillis() + timeoutMs
        var lastChange = System.currentTimeMillis()
        var lastScreen = ""
        while (System.currentTimeMillis() < end) {
            if (until?.invoke(current) == true) break
            val screen = describe()
            if (screen != lastScreen) {
                lastScreen = screen
                lastChange = System.currentTimeMillis()
            }
            shadowOf(Looper.getMainLooper()).idle()
            val next = controllers.asReversed().firstNotNullOfOrNull { shadowOf(it.get()).nextStartedActivity }
            if (next != null && next.component != null) {
                controllers.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy() }
                controllers.removeAll { it.get().isDestroyed }
                start(next)
                lastChange = System.currentTimeMillis()
            } else if (until == null && System.currentTimeMillis() - lastChange > quietMs) {
                break
            }
            Thread.sleep(50)
        }
        return current
    }

    /**
     * A logged-in device: the stand-in server is up and reset, and the preferences hold the
     * scanned [qr] and a token the server issued for it, as ScanActivity leaves them.
     */
    fun loggedIn(qr: String): StubServer {
        val server = StubServer.startIfNeeded().apply { reset() }
        val preferences = PreferencesHelper(ApplicationProvider.getApplicationContext())
        preferences.initToken = qr
        preferences.jwt = server.tokenFor(qr)
        preferences.clearDatabase = true
        preferences.startProcessFinished = false
        return server
    }

    /** A code read by the device's scanner, handed to the screen through the picker hub. */
    fun scan(code: String) {
        PickerHelper.onPick(code)
    }

    /** Runs [block] off the main thread, as Room requires, and returns its result. */
    fun <T> io(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().let { worker ->
        try { worker.submit(java.util.concurrent.Callable { block() }).get() } finally { worker.shutdown() }
    }

    fun describe(): String = buildString {
        val activity = current
        append("On screen: ").append(activity.javaClass.simpleName)
        (activity as? AppCompatActivity)?.supportActionBar?.title?.let { if (it.isNotEmpty()) append(" — ").append(it) }
        append('\n')
        texts(activity.window.decorView).forEach { append("  ").append(it).append('\n') }
        ShadowToast.getTextOfLatestToast()?.let { append("Last toast: ").append(it).append('\n') }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView && (view.text.isNotBlank() || !view.hint.isNullOrBlank()) ->
            listOf("${view.javaClass.simpleName}: ${if (view.text.isNotBlank()) view.text else "(" + view.hint + ")"}")
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
