/*
 * Fetches the stock positions for one company and deposit, optionally narrowed to one inventory,
 * from the remote mobile API and turns the JSON reply into Position objects. executeRequest does
 * the HTTP GET and the parsing, and loadMaster wraps it in a coroutine scope. loadToDataBase takes
 * a list such as the one loadMaster returns and replaces the rows stored through the position DAO
 * with it. Server and network failures reach the caller as exceptions, but database failures are
 * only printed.
 */
package com.normeria.instock.services

import android.content.Context
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.normeria.instock.api.callers.UnauthorizedException
import com.normeria.instock.app.exceptions.CallerException
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.ErrorResponse
import com.normeria.instock.entities.JWT
import com.normeria.instock.entities.JsonArrayContainer
import com.normeria.instock.entities.Position
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope

object PositionService : CoroutineScope {

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others or the scope
     * itself.
     */
    private var job: CompletableJob = SupervisorJob()

    /**
     * Each read builds a context from the IO dispatcher and the same job, so all coroutines
     * launched here share that job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * responseString() is Fuel's synchronous form, so this suspend function blocks the thread it
     * runs on until the reply arrives or the timeout ends.
     */
    suspend fun executeRequest(coId: String, depoId: String, token: JWT, inventoryId: String = ""): ArrayList<Position> {
        // A blank inventoryId, such as the empty default, drops that parameter: with coId "7" and
        // depoId "3" the query is "?companyId=7&depositId=3".
        val params = if (inventoryId.isNotBlank()){
            "?companyId=$coId&depositId=$depoId&inventoryId=$inventoryId"
        } else {
            "?companyId=$coId&depositId=$depoId"
        }

        val formatedQuery = "https://staging.example/api/mobile/positions${params}"

        try {
            // Fuel reads this in milliseconds, so both the connect and the read timeout are six
            // minutes.
            val timeout = 360000

            val aux = arrayListOf<Position>()

            val (_, _, result) = formatedQuery.httpGet()
                .timeout(timeout)
                .timeoutRead(timeout)
                .header(
                    mapOf(
                        "Token" to token.token,
                        "Mobile" to "1"
                    )
                )
                .responseString()

            when(result) {
                is Result.Failure -> {
                    // Fuel reports -1 when no HTTP response arrived at all, for example when the
                    // connection could not be made.
                    when(result.error.response.statusCode) {
                        401 -> {
                            throw UnauthorizedException()
                        }
                        -1 -> {
                            // Because the CallerException is passed as the cause, the outer
                            // exception's message is that cause's toString().
                            throw Exception(CallerException("No internet connection available."))
                        }
                        else -> {
                            // Any other status is expected to carry an ErrorResponse JSON body,
                            // and its message becomes the thrown exception's message; an empty or
                            // non-JSON body gives the generic message.
                            val obj: ErrorResponse? = runCatching { Gson().fromJson(String(result.error.response.data), ErrorResponse::class.java) }.getOrNull()
                            throw Exception(obj?.message ?: "An unknown error occurred.")
                        }
                    }
                }
                is Result.Success -> {
                    // An empty body is treated as no positions, and an empty list is returned.
                    if (result.get() != ""){
                        val json = Gson().fromJson(result.get(), JsonArrayContainer::class.java)
                        json.results.forEach {
                            // Each element of results must be a JSON object; Gson's parse of the
                            // container already throws otherwise.
                            val p: Position = Gson().fromJson(it, Position::class.java)
                            aux.add(p)
                        }
                    }
                }
            }

            return aux
        } catch (ex: Exception) {
            throw ex
        }
    }

    /**
     * coroutineScope suspends until executeRequest finishes, and any exception it throws goes on
     * to the caller.
     */
    suspend fun loadMaster(appContext: Context, coId: String, depoId: String, token: JWT, inventoryId: String = "") : ArrayList<Position> {
        var list = arrayListOf<Position>()

        coroutineScope {
            list = executeRequest(coId, depoId, token, inventoryId)
        }

        return list
    }

    /**
     * Any exception from the database is printed and swallowed, so the caller gets no sign that
     * the stored rows were not replaced.
     */
    fun loadToDataBase(appContext: Context, list: ArrayList<Position>) {
        try {
            val dao = AppDatabase.getInstance(appContext).positionDao()
            // Rows returned by getAll are deleted before the insert, so a failure in insertAll
            // leaves them deleted.
            dao.deleteAll(dao.getAll())
            dao.insertAll(list)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
