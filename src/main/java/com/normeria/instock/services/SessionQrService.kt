/*
 * Tells the server that the app is logging out by POSTing an empty JSON object with the token
 * headers. Success returns nothing. A 401 becomes UnauthorizedException, and any other failure
 * becomes an Exception carrying the server's error message or a generic one.
 */
package com.normeria.instock.services

import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.normeria.instock.api.callers.UnauthorizedException
import com.normeria.instock.entities.ErrorResponse
import com.normeria.instock.entities.JWT
import kotlin.coroutines.CoroutineContext
import kotlin.text.Charsets
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object SessionQrService : CoroutineScope {

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others.
     */
    private var job: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * This call blocks until the reply arrives or the timeout ends, and Android rejects network
     * calls on the main thread, so run it on a background thread such as one from this object's IO
     * context.
     */
    fun postLogoutApp(token: JWT) {

        try {
            // An empty JSON object, {}, as the body.
            val values = emptyMap<String, String>()

            try {
                val jsonToPost: String = Gson().toJson(values)

                val url = "https://staging.example/api/mobile/logoutApp"

                // Fuel reads this in milliseconds, so both the connect and the read timeout are
                // six minutes.
                val timeout = 360000
                val (_, response, result) = url.httpPost()
                    .timeout(timeout)
                    .timeoutRead(timeout)
                    .header(
                        mapOf(
                            "Token" to token.token,
                            "Mobile" to "1"
                        )
                    )
                    .body(jsonToPost)
                    .responseString()
                when(result) {
                    is Result.Failure -> {
                        when(result.error.response.statusCode) {
                            401 -> {
                                throw UnauthorizedException()
                            }
                            else -> {
                                val errorData = result.error.response.data ?: throw Exception("An unknown error occurred.")
                                // An empty body makes Gson return null, which leads to the generic
                                // message, while a body that is not valid JSON makes Gson throw
                                // its own parse exception, and that exception is what the caller
                                // gets.
                                val obj: ErrorResponse? = Gson().fromJson(String(errorData, Charsets.UTF_8), ErrorResponse::class.java)
                                val errorMessage = obj?.message
                                // A message that is null or "" falls through to the generic text.
                                if (!errorMessage.isNullOrEmpty()) {
                                    throw Exception(errorMessage)
                                }
                                throw Exception("An unknown error occurred.")
                            }
                        }
                    }
                    is Result.Success -> {
                        if (!response.responseMessage.equals("OK", true)) {
                            response.statusCode
                        }
                    }
                }
            } catch (ex: Exception) {
                // Both catch blocks print and rethrow, so one failure is printed twice and still
                // reaches the caller unchanged.
                ex.printStackTrace()
                throw ex
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ex
        }
    }
}
