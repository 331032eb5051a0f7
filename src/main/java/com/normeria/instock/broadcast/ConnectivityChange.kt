/*
 * When a broadcast arrives with a context, reads the stored JWT from PreferencesHelper, wraps it
 * in a JWT and calls sendData on a new ResendDataHelper. The intent is not examined, so any
 * broadcast delivered here triggers a resend.
 */
package com.normeria.instock.broadcast

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.app.helpers.ResendDataHelper
import com.normeria.instock.entities.JWT

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ConnectivityChange: BroadcastReceiver(), CoroutineScope {
    var activity: Activity? = null
    private var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null context no helper can be built, so nothing is sent.
        if (context != null) {
            val preferencesHelper = PreferencesHelper(context)
            // The cast to non-null String throws if the stored jwt is null or not a String, and
            // onReceive then fails before sending.
            val jwtString = preferencesHelper.jwt as String
            val jwt = JWT(jwtString)

            var resendDataHelper = ResendDataHelper(jwt)
            resendDataHelper.sendData()
        }
    }
}
