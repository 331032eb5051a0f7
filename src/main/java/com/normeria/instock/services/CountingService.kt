/*
 * Posts one Counting as JSON to the inventory endpoint and reports whether the server accepted it.
 * A 401 becomes UnauthorizedException, and other failures throw with the ErrorResponse message or
 * a generic one. Every exception is printed and then rethrown.
 */
package com.normeria.instock.services

import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.normeria.instock.api.callers.ApiCaller
import com.normeria.instock.api.callers.UnauthorizedException
import com.normeria.instock.entities.Counting
import com.normeria.instock.entities.ErrorResponse
import com.normeria.instock.entities.JWT
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

object CountingService : CoroutineScope {

    var job: CompletableJob =  SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    suspend fun executePostRequest(payload: Counting, token: JWT): Boolean {
        // withContext runs inside the caller's coroutine, so this object's job and
        // coroutineContext play no part in the request.
        return withContext(Dispatchers.IO) {
            ApiCaller()
            val url = "https://staging.warehouse.example/api/mobile/inventory"
            // 360000 ms, six minutes, for both connect and read.
            val timeout = 60000 * 6

            var isSuccessful = false

            try {
                val jsonToPost = Gson().toJson(payload)

                val (_, response, result) =
                    url.httpPost()
                        .timeout(timeout).timeoutRead(timeout)
                        .header(
                            mapOf(
                                "Token" to token.token,
                                "Mobile" to "1"
                            )
                        )
                        .body(jsonToPost)
                        .responseString()
                when (result) {
                    is Result.Failure -> {
                        if (result.error.response.statusCode == 401) {
                            throw UnauthorizedException()
                        }
                        val errorData = result.error.response.data
                        // A null body gives the generic error. Gson returns null for an empty
                        // body, which also ends in the generic message at the next check.
                        // Malformed JSON throws Gson's own exception instead.
                        val errorMessage = if (errorData != null) {
                            val error = Gson().fromJson(
                                String(errorData),
                                ErrorResponse::class.java
                            )
                            error?.message
                        } else {
                            throw Exception("An unknown error occurred.")
                        }
                        if (errorMessage.isNullOrEmpty()) {
                            throw Exception("An unknown error occurred.")
                        }
                        throw Exception(errorMessage)
                    }
                    is Result.Success -> {
                        // For example, a 201 whose message is "Created" gives false, while a 200
                        // always gives true.
                        isSuccessful = response.responseMessage.equals("OK", true)
                                || response.statusCode == 200
                    }
                }
            } catch(ex: Exception) {
                // Rethrowing keeps UnauthorizedException and the server message intact for the
                // caller.
                ex.printStackTrace()
                throw ex
            }
            // false is returned only for a successful reply that is neither 200 nor "OK".
            return@withContext isSuccessful
        }
    }

}
