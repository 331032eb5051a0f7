/*
 * Runs an in-app update flow on the host activity. It fetches the latest release in the
 * background, offers it in a dialog, downloads it behind a progress dialog, sends the user to the
 * system setting for installing packages when needed, and opens the package installer. The fields
 * state, update, apk and cancelled persist between steps, so each onResume call can resume after
 * the user comes back from settings or the installer. Network and file work runs on the IO
 * dispatcher and switches to Main before touching dialogs. finish sets DONE and calls onContinue.
 */
package com.normeria.instock.app.helpers

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.normeria.instock.app.BuildConfig
import com.normeria.instock.services.AppUpdate
import com.normeria.instock.services.AppUpdateService
import com.normeria.instock.services.UpdateCancelledException
import com.normeria.instock.shared.extensions.isNetworkAvailable

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Flujo "comprobar actualización -> ofrecer -> descargar -> pedir permiso
 * si falta -> instalar -> seguir a la app" sobre estado explícito, para poder
 * reanudarse a mitad de camino cuando el usuario vuelve de un ajuste del sistema
 * (permiso de fuente desconocida) o del instalador (Cancelar/Atrás).
 *
 * Si hay paso pendiente [onResume] lo retoma; si el estado es IDLE comprueba
 * por primera vez. Sin red el chequeo no se intenta y la app sigue su camino
 * normal.
 *
 * Con [AppUpdate.isMandatory] no se ofrece "Más tarde" ni se sigue hasta tener
 * la versión nueva.
 */
class AppUpdateHelper(
    private val activity: AppCompatActivity,
    private val onContinue: () -> Unit,
) {
    /**
     * CHECKING, PROMPTING and DOWNLOADING mean a coroutine or dialog is already live.
     * INSTALLER_LAUNCHED and WAITING_PERMISSION mean the user left the activity and onResume must
     * decide the next step.
     */
    private enum class State { IDLE, CHECKING, PROMPTING, DOWNLOADING, WAITING_PERMISSION, INSTALLER_LAUNCHED, DONE }

    private var state = State.IDLE
    /**
     * Set only when check finds a newer release. While it is null, showPrompt and startDownload
     * end the flow through finish.
     */
    private var update: AppUpdate? = null
    /**
     * Non-null after a completed download, so the prompt offers "Instalar" instead of downloading
     * again. launchInstaller clears it if the file has disappeared.
     */
    private var apk: File? = null
    /**
     * Written by the Cancelar button on the main thread and read from the IO coroutine through the
     * isCancelled lambda.
     */
    private var cancelled = false

    /** Llamar desde onResume. Devuelve true mientras el flujo de actualización siga en curso. */
    fun onResume(): Boolean = when (state) {
        // The first resume starts the check and returns true, so the caller waits for onContinue.
        State.IDLE -> { check(); true }
        // Work is already in progress, so nothing new starts and the caller keeps waiting.
        State.CHECKING, State.PROMPTING, State.DOWNLOADING -> true
        State.WAITING_PERMISSION -> {
            // Volvió del ajuste de fuentes desconocidas: instalar directo si dio
            // el permiso; si no, volver a ofrecer.
            if (canInstall()) launchInstaller() else showPrompt(permissionDenied = true)
            true
        }
        State.INSTALLER_LAUNCHED -> {
            // Volvió del instalador. Sin actualización obligatoria seguimos; con
            // una obligatoria no hay "más tarde" -> se vuelve a ofrecer.
            if (update?.isMandatory == true) showPrompt() else finish()
            true
        }
        // The flow has ended and the host can proceed normally.
        State.DONE -> false
    }

    private fun check() {
        // With no network the flow ends at once and onContinue runs without any dialog.
        if (!activity.applicationContext.isNetworkAvailable()) { finish(); return }
        state = State.CHECKING
        GlobalScope.launch(Dispatchers.IO) {
            val latest = AppUpdateService.fetchLatest()
            withContext(Dispatchers.Main) {
                // If the activity is closing, nothing happens and the state stays CHECKING.
                if (activity.isFinishing) return@withContext
                // A null result or a release that is not newer ends the flow.
                if (latest != null && latest.isNewer) { update = latest; showPrompt() }
                else finish()
            }
        }
    }

    private fun showPrompt(permissionDenied: Boolean = false) {
        val u = update ?: run { finish(); return }
        state = State.PROMPTING
        val msg = buildString {
            append("Hay una nueva versión de InStock (${u.VersionName}, build ${u.VersionCode}).\n")
            append("Tenés instalada la ${BuildConfig.VERSION_NAME} (build ${BuildConfig.VERSION_CODE}).")
            if (u.Notes.isNotBlank()) append("\n\nNovedades: ${u.Notes}")
            append("\n\nTus datos y conteos pendientes se conservan.")
            // Only the WAITING_PERMISSION resume passes true, when the user came back without
            // granting the permission.
            if (permissionDenied) append("\n\nPara actualizar, habilitá \"Permitir desde esta fuente\" para InStock.")
            if (u.isMandatory) append("\n\nEsta actualización es obligatoria para seguir usando la app.")
        }
        val b = AlertDialog.Builder(activity)
            .setTitle("Actualización disponible")
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(if (apk != null) "Instalar" else "Actualizar") { _, _ ->
                if (apk != null) install() else startDownload()
            }
        // setCancelable(false) plus no negative button means a mandatory update can only leave
        // this dialog through the positive button.
        if (!u.isMandatory) b.setNegativeButton("Más tarde") { _, _ -> finish() }
        b.show()
    }

    private fun startDownload() {
        val u = update ?: run { finish(); return }
        state = State.DOWNLOADING
        // Reset so that a cancel from an earlier attempt does not abort a retry.
        cancelled = false
        val dp = activity.resources.displayMetrics.density
        // Density-scaled padding. At density 2.0 this is 48 px on the sides and 24 px on top.
        val pad = (24 * dp).toInt()
        // An unknown size (0 or less) starts the bar indeterminate. The first progress callback
        // switches it to determinate.
        val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100; isIndeterminate = u.Size <= 0 }
        val pct = TextView(activity).apply { text = "0%"; gravity = Gravity.END }
        val container = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad / 2, pad, 0)
            addView(bar); addView(pct)
        }
        val b = AlertDialog.Builder(activity)
            .setTitle("Descargando InStock ${u.VersionName}").setView(container).setCancelable(false)
        // The flag only matters through the isCancelled lambda given to download. The
        // UpdateCancelledException branch handles that outcome.
        if (!u.isMandatory) b.setNegativeButton("Cancelar") { _, _ -> cancelled = true }
        val dialog = b.show()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Progress arrives on the IO thread, so the view updates are posted with
                // runOnUiThread.
                val file = AppUpdateService.download(
                    activity.applicationContext, u,
                    onProgress = { p -> activity.runOnUiThread { bar.isIndeterminate = false; bar.progress = p; pct.text = "$p%" } },
                    isCancelled = { cancelled || activity.isFinishing },
                )
                // apk is stored before install, so a later prompt offers installing this file.
                withContext(Dispatchers.Main) { dialog.dismiss(); apk = file; install() }
            } catch (e: UpdateCancelledException) {
                // Cancelling skips the update and continues, unless the activity is already
                // closing.
                withContext(Dispatchers.Main) { dialog.dismiss(); if (!activity.isFinishing) finish() }
            } catch (e: Exception) {
                // Any other failure shows a retry dialog. Reintentar runs startDownload again from
                // scratch, with a fresh progress dialog.
                withContext(Dispatchers.Main) {
                    dialog.dismiss()
                    if (activity.isFinishing) return@withContext
                    state = State.PROMPTING
                    val retry = AlertDialog.Builder(activity)
                        .setTitle("No se pudo descargar")
                        .setMessage(e.message ?: "Error de red. Probá de nuevo.")
                        .setCancelable(false)
                        .setPositiveButton("Reintentar") { _, _ -> startDownload() }
                    if (!u.isMandatory) retry.setNegativeButton("Más tarde") { _, _ -> finish() }
                    retry.show()
                }
            }
        }
    }

    /**
     * Below Android O there is no per-app install permission to request, so installing is always
     * allowed there.
     */
    private fun canInstall(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.packageManager.canRequestPackageInstalls()

    private fun install() {
        if (canInstall()) { launchInstaller(); return }
        state = State.PROMPTING
        val b = AlertDialog.Builder(activity)
            .setTitle("Permiso necesario")
            .setMessage("Para instalar la actualización, Android te va a pedir permitir que InStock instale apps.\n\nActivá \"Permitir desde esta fuente\" y volvé con el botón Atrás.")
            .setCancelable(false)
            .setPositiveButton("Ir a ajustes") { _, _ ->
                state = State.WAITING_PERMISSION
                // The state was set to WAITING_PERMISSION just before leaving, so the next
                // onResume re-checks canInstall and either installs or prompts again.
                activity.startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.packageName),
                    )
                )
            }
        if (update?.isMandatory != true) b.setNegativeButton("Más tarde") { _, _ -> finish() }
        b.show()
    }

    private fun launchInstaller() {
        val file = apk ?: run { finish(); return }
        // The downloaded file can vanish while the user is away in settings or the installer.
        if (!file.exists()) {
            // El APK ya no está: no instalar; volver a ofrecer la descarga.
            apk = null
            showPrompt()
            return
        }
        // The installer gets a content URI under the packageName + ".updates" authority, plus
        // FLAG_GRANT_READ_URI_PERMISSION, so it can read the file.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".updates", file)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The state is set before startActivity, so returning from the installer by any means
        // lands in the INSTALLER_LAUNCHED branch of onResume.
        state = State.INSTALLER_LAUNCHED
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            // No se pudo abrir el instalador -> avisar y seguir, no trabar.
            state = State.PROMPTING
            AlertDialog.Builder(activity)
                .setTitle("No se pudo abrir el instalador").setMessage(e.message ?: "")
                .setCancelable(false).setPositiveButton("Continuar") { _, _ -> finish() }.show()
        }
    }

    /**
     * After this, onResume returns false.
     */
    private fun finish() { state = State.DONE; onContinue() }
}
