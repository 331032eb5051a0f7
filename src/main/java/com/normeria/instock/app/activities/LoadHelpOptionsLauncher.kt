package com.normeria.instock.app.activities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Lanza la carga de opciones de ayuda en una corrutina asíncrona.
 */
internal class LoadHelpOptionsLauncher(
    private val activity: ArticleAccountingActivity
) {
    suspend operator fun CoroutineScope.invoke() {
        // Returns without waiting; loading runs as a child of the receiving scope.
        async {
            activity.loadHelpOptions()
        }
    }
}
