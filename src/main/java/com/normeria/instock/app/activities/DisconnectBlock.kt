package com.normeria.instock.app.activities

import android.app.Activity
import android.widget.Toast
import com.normeria.instock.entities.JWT
import com.normeria.instock.services.SessionQrService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Función auxiliar de extensión que envía la desconexión al backend
 * y luego desconecta la app en el hilo de UI.
 */
fun CoroutineScope.performDisconnectBlock(activity: ArticleAccountingActivity) {
    performDisconnectBlock(activity, activity.jwt) { activity.disconnectApp() }
}

/**
 * The same for any screen (the mono-code one through DisconnectScopeAction): its token and its
 * own disconnectApp.
 */
fun CoroutineScope.performDisconnectBlock(activity: Activity, jwt: JWT, disconnectApp: () -> Unit) {
    this.async {
        try {
            SessionQrService.postLogoutApp(jwt)
            // disconnectApp runs only after postLogoutApp returns, and it is switched onto the UI
            // thread. A failed logout keeps the session and shows its error.
            activity.runOnUiThread { disconnectApp() }
        } catch (ex: Exception) {
            activity.runOnUiThread { Toast.makeText(activity.applicationContext, ex.message, Toast.LENGTH_LONG).show() }
        }
    }
}
