/*
 * Fetches the unaccounted positions from a remote endpoint, parses them into entities and replaces
 * the stored copy in the app database with them. The object is its own CoroutineScope, running
 * work on the IO dispatcher under one supervisor job, so the request leaves the caller's thread
 * while the caller suspends on await. loadMaster returns what executeRequest fetched, and
 * loadToDataBase then takes that list and rewrites the table.
 */
package com.normeria.instock.services

import android.content.Context
import com.github.kittinunf.fuel.httpGet
import com.google.gson.Gson
import com.normeria.instock.api.callers.UnauthorizedException
import com.normeria.instock.app.exceptions.CallerException
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.ErrorResponse
import com.normeria.instock.entities.JWT
import com.normeria.instock.entities.JsonArrayContainer
import com.normeria.instock.entities.UnaccountedPosition
import kotlin.coroutines.CoroutineContext
import kotlin.text.Charsets
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object UnaccountedPositionService : CoroutineScope {

    /**
     * A supervisor job keeps one failed request from cancelling the scope, so later calls can
     * still start coroutines on it.
     */
    private var job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    suspend fun executeRequest(token: JWT): ArrayList<UnaccountedPosition> {
        return async {
            val url = "https://staging.app.example/api/mobile/nonContablePositions"
            // In milliseconds, so six minutes, applied to both the connect and the read timeout.
            val timeout = 360000

            try {
                val aux = arrayListOf<UnaccountedPosition>()
                // The server authenticates through the Token header; the Mobile header is sent
                // with a constant value.
                val (_, _, result) = url.httpGet().timeout(timeout).timeoutRead(timeout)
                    .header(
                        mapOf(
                            "Token" to token.token,
                            "Mobile" to "1"
                        )
                    )
                    .responseString()

                result.fold({
                    // An empty body yields an empty list instead of a Gson parse error.
                    if (it != "") {
                        val jsonArrayData = Gson().fromJson(it, JsonArrayContainer::class.java)
                        for (jsonObj in jsonArrayData.results) {
                            // Each result must be a JSON object; Gson's parse of the container
                            // already throws otherwise.
                            val objEntity = Gson().fromJson(jsonObj, UnaccountedPosition::class.java)
                            aux.add(objEntity)
                        }
                    }
                }) {
                    val response = it.response
                    // A 401 gets its own exception type, so callers can treat an expired or
                    // rejected token apart from other errors.
                    if (response.statusCode == 401) {
                        throw UnauthorizedException()
                    }
                    // A status of -1 means no HTTP response came back at all.
                    if (response.statusCode == -1) {
                        throw Exception(CallerException("No internet connection available."))
                    }
                    // Any other error body should be an ErrorResponse JSON, whose message becomes
                    // the exception text; an empty or non-JSON body gives the generic message.
                    val errorResponse: ErrorResponse? = runCatching { Gson().fromJson(String(response.data, Charsets.UTF_8), ErrorResponse::class.java) }.getOrNull()
                    throw Exception(errorResponse?.message ?: "An unknown error occurred.")
                }

                return@async aux
            } catch (ex: Exception) {
                // Rethrows unchanged, so await hands the same exception to the caller of
                // executeRequest.
                throw ex
            }
        }.await()
    }

    suspend fun loadMaster(appContext: Context, token: JWT): ArrayList<UnaccountedPosition> {
        var list = arrayListOf<UnaccountedPosition>()
        // Suspends until the request finishes; if it throws, the exception propagates and list is
        // never returned.
        coroutineScope {
            list = executeRequest(token)
        }
        return list
    }

    /**
     * Deletes every stored row, then inserts the given list, so an empty list clears the table;
     * any exception is only printed, never reported to the caller.
     */
    fun loadToDataBase(appContext: Context, list: ArrayList<UnaccountedPosition>) {
        try {
            val db = AppDatabase.getInstance(appContext)
            val unaccountedPosDao = db.unaccountedPosDao()

            // Delete All
            unaccountedPosDao.deleteAll(unaccountedPosDao.getAll())

            // Insert new positions
            unaccountedPosDao.insertAll(list)
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

}
