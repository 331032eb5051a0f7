/*
 * Fetches one deposit for a company and deposit id with a blocking GET, sending the token and a
 * mobile flag as headers. Failures become exceptions: a 401 raises UnauthorizedException, and any
 * other error raises an Exception carrying the server's message. A success body that cannot be
 * parsed yields null instead. The coroutine scope runs on the IO dispatcher under a supervisor
 * job, so one failed child does not cancel the others.
 */
package com.normeria.instock.services

import android.util.Log

import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.normeria.instock.api.callers.UnauthorizedException
import com.normeria.instock.entities.Deposit
import com.normeria.instock.entities.ErrorResponse
import com.normeria.instock.entities.JWT

import kotlin.text.Charsets

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object DepositService : CoroutineScope {
    private var job: CompletableJob = SupervisorJob()
    override val coroutineContext
            get() = Dispatchers.IO + job
    /**
     * Placeholders are filled in order, so company "12" and deposit "7" give
     * "?companyId=12&depositId=7".
     */
    val queryParams = "?companyId=%s&depositId=%s"

    fun executeRequest(coId: String, depoId: String, token: JWT): Deposit? {
        val query = "https://staging.backend.example/api/mobile/deposits" + String.format(queryParams, coId, depoId)


        // These headers are set on the shared FuelManager instance rather than on this request, so
        // they also apply to later requests made through it.
        FuelManager.instance.baseHeaders = mapOf("Token" to token.token, "Mobile" to "1")
        val (_, _, result) = query
                .httpGet()
                .timeout(360000)
                .timeoutRead(360000)
                .responseString()

        if (result is Result.Failure) {
            val statusCode = result.error.response.statusCode
            var bodyStr = "no body"
            
            try {
                // If decoding throws, the log and the error parsing below still run with the
                // placeholder "no body".
                bodyStr = String(result.error.response.data, Charsets.UTF_8)
            } catch (e: Exception) {
                // ignore
            }
            
            Log.e("ApiCaller", "HTTP ERROR: $statusCode Body: $bodyStr")

            if (statusCode == 401) {
                throw UnauthorizedException()
            } else {
                var errorResponse: ErrorResponse? = null
                try {
                    // Parse errors are swallowed, and a body without a message falls back to the
                    // generic text below.
                    errorResponse = Gson().fromJson(bodyStr, ErrorResponse::class.java)
                } catch (e: Exception) {
                    // ignore
                }
                val message = errorResponse?.message ?: "Unknown error occurred"
                throw Exception(message)
            }
        }
        var aux: Deposit? = null
        try {
            // result.get() returns the body on success, and any Gson error is printed and turns
            // into a null return.
            aux = Gson().fromJson(result.get(), Deposit::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aux
    }

}
