/*
 * Disconnects inside the given scope, giving the disconnect block the activity, its current token
 * and a lambda that calls disconnectApp.
 */
package com.normeria.instock.app.activities

import kotlinx.coroutines.CoroutineScope

internal class DisconnectScopeAction(
        private val activity: MonocodeAccountingActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        scope.performDisconnectBlock(activity, activity.jwt) { activity.disconnectApp() }
    }
}
