package com.normeria.instock

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.normeria.instock.app.helpers.PickerHelper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Does the host's part under Robolectric: launches the manifest's launcher activity, starts each
 * activity the app asks for, and lets the main looper run until the app settles.
 */
class AppHost {
    val controllers = mutableListOf<ActivityController<out Activity>>()
    val current: Activity get() = controllers.last().get()

    fun launch(): Activity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return start(intent)
    }

    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        controllers.add(Robolectric.buildActivity(type, intent).setup())
        return current
    }

    /** Runs the main looper, following started activities, until nothing changes for quietMs. */
    fun settle(quietMs: Long = 2500, timeoutMs: Long = 30000): Activity {
        val end = System.currentTimeMillis() + timeoutMs
        var lastChange = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = controllers.asReversed().firstNotNullOfOrNull { shadowOf(it.get()).nextStartedActivity }
            if (next != null && next.component != null) {
                controllers.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy() }
                controllers.removeAll { it.get().isDestroyed }
                start(next)
                lastChange = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - lastChange > quietMs) {
                break
            }
            Thread.sleep(50)
        }
        return current
    }

    /** A code read by the device's scanner, handed to the screen through the picker hub. */
    fun scan(code: String) {
        PickerHelper.onPick(code)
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
