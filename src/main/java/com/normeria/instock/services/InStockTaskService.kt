/*
 * Fetches in-stock tasks from the server, posts approved tasks back, and replaces the local task
 * table with a fetched list. `loadMaster` waits on `executeRequest`. `executeRequest` runs its GET
 * inside an `async` child of this object's IO scope and turns the response's results array into
 * `InStockTask` objects, which `loadToDataBase` can then write to the database. `postApproveTask`
 * sends one task as JSON with the same Token and Mobile headers, and Fuel's `responseString()`
 * blocks the calling thread until it returns. In both network paths a 401 becomes
 * `UnauthorizedException`, so callers can tell a rejected token apart from other server errors.
 */
package com.normeria.instock.services

import android.content.Context

import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.normeria.instock.api.callers.ApiCaller
import com.normeria.instock.api.callers.UnauthorizedException
import com.normeria.instock.app.exceptions.CallerException
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.ErrorResponse
import com.normeria.instock.entities.InStockTask
import com.normeria.instock.entities.JWT
import com.normeria.instock.entities.JsonArrayContainer

import kotlin.coroutines.CoroutineContext
import kotlin.text.Charsets

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object InStockTaskService: CoroutineScope {

    /**
     * A `SupervisorJob` is not cancelled when one child fails, so a failed request does not stop
     * later `async` calls started from this scope.
     */
    private var job: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * `String.format` fills the four ids in order, and a null id is written as the text "null",
     * for example `companyId=null`.
     */
    const val paramsAppend = "?companyId=%s&depositId=%s&inventoryId=%s&teamId=%s"

    fun postApproveTask(task: InStockTask, token: JWT) {
        try {
            ApiCaller()
            val query = "https://staging.stockapp.example/api/mobile/tasksInstock"
            try {
                val gson = Gson()
                val jsonToPost = gson.toJson(task)
                // Both timeouts are 360000 ms, which is six minutes, for the connection and for
                // the read.
                val (_, response, result) =
                    query.httpPost().timeout(360000).timeoutRead(360000)
                        .header(
                            mapOf(
                                "Token" to token.token,
                                "Mobile" to "1"
                            )
                        )
                        .body(jsonToPost)
                        .responseString()
                // On failure a 401 maps to `UnauthorizedException`. Otherwise the body is parsed
                // as `ErrorResponse`, its message is thrown if it is non-empty, and the generic
                // message is thrown when there is no message or no body.
                if (result is Result.Failure) {
                    if(result.error.response.statusCode == 401)
                        throw UnauthorizedException()
                    val responseData = result.error.response.data
                    if(responseData != null){
                        val res = Gson().fromJson(
                            String(
                                responseData,
                                charset = Charsets.UTF_8
                            ), ErrorResponse::class.java
                        )

                        if(res?.message != null && res.message.isNotEmpty())
                            throw Exception(res.message)
                        else
                            throw Exception("An unknown error occurred.")
                    }
                    else
                        throw Exception("An unknown error occurred.")
                }
                if (!response.responseMessage.equals("OK", ignoreCase = true)) {
                    response.statusCode
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                throw e
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            throw e
        }
    }


    suspend fun executeRequest(
        coId: String?,
        depoId: String?,
        inveId: String?,
        teamId: String?,
        token: JWT
    ): ArrayList<InStockTask> {

        // The `async` block runs on `Dispatchers.IO` as a child of this object's job, and anything
        // thrown inside it is rethrown by `await` below.
        val res = async {
            ApiCaller()
            val query =
                "https://staging.stockapp.example/api/mobile/tasksInstock" + String.format(
                    paramsAppend,
                    coId, depoId, inveId, teamId
                )
            val aux = ArrayList<InStockTask>()
            val timeout = 360000

            val (_, _, result) = query.httpGet().timeout(timeout).timeoutRead(timeout)
                .header(
                    mapOf(
                        "Token" to token.token,
                        "Mobile" to "1"
                    )
                )
                .responseString()

            when (result) {
                is Result.Failure -> {
                    val ex = result.error
                    if(ex.response.statusCode == 401)
                        throw UnauthorizedException()
                    // A status of -1 means no HTTP response arrived, and it is reported as a lost
                    // connection wrapped in a plain `Exception`.
                    if(ex.response.statusCode == -1) throw Exception(CallerException("No internet connection available."))
                    // An empty or non-JSON error body gives the generic message.
                    throw Exception(
                        runCatching { Gson().fromJson(
                            String(
                                ex.response.data,
                                charset = Charsets.UTF_8
                            ), ErrorResponse::class.java
                        )?.message }.getOrNull() ?: "An unknown error occurred."
                    )
                }
                is Result.Success -> {
                    // An empty body returns the empty list. Without this check, Gson would return
                    // null for the empty string and reading `json.results` would throw.
                    if(result.get() == ""){
                        return@async aux
                    }
                    // The body must be an object holding a `results` array, and each element is
                    // parsed a second time as an `InStockTask`.
                    val json =
                        Gson().fromJson(result.get(), JsonArrayContainer::class.java)
                    for (obj in json.results) {
                        // Every element of results must be a JSON object; Gson's parse of the
                        // container already throws otherwise.
                        aux.add(Gson().fromJson(obj, InStockTask::class.java))
                    }
                }
            }
            return@async aux
        }

        return res.await()
    }

    /**
     * `coroutineScope` suspends until `executeRequest` finishes, and any exception from it,
     * including `UnauthorizedException`, propagates to the caller.
     */
    suspend fun loadMaster(
        appContext: Context,
        coId: String?,
        depoId: String?,
        inveId: String?,
        teamId: String?,
        token: JWT
    ): ArrayList<InStockTask> {
        var list: ArrayList<InStockTask> = ArrayList()
        coroutineScope {
            list = executeRequest(coId, depoId, inveId, teamId, token)
        }
        return list
    }


    /**
     * Every row is removed by passing the full `getAll()` result to the DAO's `deleteAll`. Errors
     * are printed and not rethrown.
     */
    fun deleteAll(appContext:Context){
        try {
            val db = AppDatabase.getInstance(appContext)
            val inStockTaskDao = db.instocktaskDao()
            inStockTaskDao.deleteAll(inStockTaskDao.getAll())
        }catch (ex: java.lang.Exception){
            ex.printStackTrace()
        }
    }

    /**
     * This replaces the table: all existing rows are deleted first, then the given list is
     * inserted. An exception from either step is only printed, so the caller gets no signal that
     * it failed.
     */
    fun loadToDataBase(
        appContext: Context,
        list: ArrayList<InStockTask>
    ) {
        try {
            val db = AppDatabase.getInstance(appContext)
            val inStockTaskDao = db.instocktaskDao()
            inStockTaskDao.deleteAll(inStockTaskDao.getAll())
            inStockTaskDao.insertAll(list)
        }catch (ex: java.lang.Exception){
            ex.printStackTrace()
        }
    }
}
