/*
 * Handles the help-option and task endpoints. executeRequest blocks on a GET and turns each
 * element of the response's results array into a HelpOption. postTaskToApi posts a Task as JSON
 * and reports whether it was accepted. loadMaster wraps the fetch for suspending callers, and
 * loadToDataBase stores a list through the database's help option DAO. Each request carries the
 * token and mobile headers, maps a 401 to UnauthorizedException and maps other failures to an
 * Exception with the server's message.
 */
package com.normeria.instock.services

import android.content.Context

import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.normeria.instock.api.callers.UnauthorizedException
import com.normeria.instock.app.exceptions.CallerException
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.ErrorResponse
import com.normeria.instock.entities.HelpOption
import com.normeria.instock.entities.JWT
import com.normeria.instock.entities.JsonArrayContainer
import com.normeria.instock.entities.Task

import kotlin.text.Charsets

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope

object HelpOptionService : CoroutineScope {
    private var job: CompletableJob = SupervisorJob()
    override val coroutineContext
            get() = Dispatchers.IO + job


    fun executeRequest(token: JWT): ArrayList<HelpOption> {
        val query = "https://staging.backend.example/api/mobile/helpOptions"
        // 1000 ms × 60 × 6 = 360000 ms, the same six minutes used by the other requests.
        val timeout = 1000 * 60 * 6
        val aux = ArrayList<HelpOption>()
        val (_, _, result) = query
                .httpGet()
                .timeout(timeout)
                .timeoutRead(timeout)
                .header(mapOf("Token" to token.token, "Mobile" to "1"))
                .responseString()
        if (result is Result.Failure) {
            // Order matters: 401 is checked first, -1 is treated as no connection, and anything
            // else tries to read ErrorResponse.message from the body, falling back to a fixed text
            // if parsing fails or returns null.
            if (result.error.response.statusCode == 401) throw UnauthorizedException() else if (result.error.response.statusCode == -1) {
                throw Exception(CallerException("No internet connection available."))
            } else throw Exception(runCatching { Gson().fromJson(String(result.error.response.data, Charsets.UTF_8), ErrorResponse::class.java)?.message }.getOrNull() ?: "An unknown error occurred.")
        }

        // An empty success body gives an empty list rather than a Gson parse.
        if (result.get() == "") return aux
        val json = Gson().fromJson(result.get(), JsonArrayContainer::class.java)
        // Every entry in results must be a JSON object; Gson's parse of the container already
        // throws otherwise.
        for (item in json.results) {
            aux.add(Gson().fromJson(item, HelpOption::class.java))
        }
        return aux
    }

    fun postTaskToApi(payload: Task, token: JWT): Boolean {
        try {
            val query = "https://staging.backend.example/api/mobile/tasks"
            try {
                val jsonToPost = Gson().toJson(payload)
                var success = true

                val (_, response, result) = query
                        .httpPost()
                        .timeout(360000)
                        .timeoutRead(360000)
                        .header(mapOf("Token" to token.token, "Mobile" to "1"))
                        .body(jsonToPost.toString())
                        .responseString()

                if (result is Result.Failure) {
                    // Gson returns null for an empty body, so responseError and message can be
                    // null and lead to the generic message.
                    if (result.error.response.statusCode == 401) throw UnauthorizedException() else {
                        val responseError = Gson().fromJson(String(result.error.response.data
                                ?: throw Exception("An unknown error occurred."),
                                Charsets.UTF_8), ErrorResponse::class.java)
                        val message = responseError?.message
                        if (message.isNullOrEmpty() && success) throw Exception("An unknown error occurred.")
                        else throw Exception(message)
                    }
                }


                // Success becomes false only when both checks fail; for example, status 201 with
                // message "Created" returns false, while status 200 with any message returns true.
                if (!response.responseMessage.equals("OK", true) && response.statusCode != 200) success = false

                return success

            } catch (ex: Exception) {
                ex.printStackTrace()
                throw ex
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ex
        }
    }
    suspend fun loadMaster(appContext: Context, token: JWT): ArrayList<HelpOption> {
        var list  = ArrayList<HelpOption>()
        // coroutineScope waits for the blocking fetch before list is returned, and exceptions from
        // executeRequest propagate to the caller.
        coroutineScope {
            list  = executeRequest(token)!!
        }
        return list
    }

    fun loadToDataBase(appContext: Context, list : ArrayList<HelpOption>){
        // Insert errors are only printed, so the caller is not told whether the list was stored.
        try {
            // Insert to database
            val db = AppDatabase.getInstance(appContext)
            val dao = db.helpOptionDao()
            dao.insertAll(list)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
