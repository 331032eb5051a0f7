package com.normeria.instock.app.activities

import com.normeria.instock.services.SessionQrService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Función auxiliar de extensión que envía la desconexión al backend
 * y luego desconecta la app en el hilo de UI.
 */
fun CoroutineScope.performDisconnectBlock(activity: ArticleAccountingActivity) {
    this.async {
        SessionQrService.postLogoutApp(activity.jwt)
        // disconnectApp runs only after postLogoutApp returns, and it is switched onto the UI
        // thread.
        activity.runOnUiThread { activity.disconnectApp() }
    }
}
