/*
 * Fetches the article SKUs for one company and deposit with an HTTP GET on the IO dispatcher,
 * turns the JSON reply into a list of ArticleSku, and can replace the locally stored SKUs with
 * such a list. loadMaster only forwards to executeRequest, and loadToDataBase takes the returned
 * list; nothing here ties the two calls together. A 401 becomes UnauthorizedException, status -1
 * becomes a no-connection error, and any other failure is thrown with the server's message.
 */
package com.normeria.instock.services

import android.content.Context
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.normeria.instock.api.callers.ApiCaller
import com.normeria.instock.api.callers.UnauthorizedException
import com.normeria.instock.app.exceptions.CallerException
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.ArticleSku
import com.normeria.instock.entities.ErrorResponse
import com.normeria.instock.entities.JWT
import com.normeria.instock.entities.JsonArrayContainer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object ArticleSkuService : CoroutineScope {

    /**
     * A SupervisorJob keeps one failed request from cancelling the shared scope, so later calls
     * can still start.
     */
    private var job: CompletableJob =  SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * The two placeholders take coId then depoId, so "7" and "3" give "?companyId=7&depositId=3";
     * String.format does not URL-encode them.
     */
    const val paramsAppend = "?companyId=%s&depositId=%s"

    suspend fun executeRequest(coId: String, depoId: String, token: JWT) : ArrayList<ArticleSku> {
        // The async child belongs to this object's job, not the caller's, so cancelling the caller
        // stops the await but not the request already started.
        return async {
            ApiCaller()
            val url = "https://staging.warehouse.example/api/mobile/articlesSku${
                String.format(
                    paramsAppend, coId, depoId
                )
            }"
            // 60000 * 6 = 360000 ms, six minutes, used for both the connect and the read timeout.
            val timeout = 60000 * 6
            var aux = arrayListOf<ArticleSku>()

            // responseString blocks this IO thread until the reply arrives or times out.
            val (_, _, result) = url.httpGet().timeout(timeout).timeoutRead(timeout)
                .header(mapOf("Token" to token.token, "Mobile" to "1"))
                .responseString()

            when (result) {
                is Result.Failure -> {
                    if (result.error.response.statusCode == 401) {
                        throw UnauthorizedException()
                    } else if (result.error.response.statusCode == -1){
                        // The CallerException becomes the cause, so the thrown Exception's message
                        // is the cause's toString.
                        throw Exception(CallerException("No internet connection available."))
                    }
                    // Any other failure body is read as an ErrorResponse, and its message becomes
                    // the exception text; an empty or non-JSON body gives the generic message.
                    val error = runCatching { Gson().fromJson(
                        String(result.error.response.data),
                        ErrorResponse::class.java
                    ) }.getOrNull()
                    throw Exception(error?.message ?: "An unknown error occurred.")
                }
                is Result.Success -> {
                    // An empty body means no articles
                    if (result.get() != ""){
                        val json = Gson().fromJson(result.get(), JsonArrayContainer::class.java)
                        // Each element of results must be a JSON object; Gson's parse of the
                        // container already throws otherwise.
                        json.results.forEach {
                            val item = Gson().fromJson(
                                it,
                                ArticleSku::class.java
                            )
                            aux.add(item)
                        }
                    }
                }
            }
            // The list is empty when the body was empty.
            return@async aux
        }.await()


    }

    suspend fun loadMaster(appContext: Context, coId: String, depoId: String, token: JWT): ArrayList<ArticleSku> {
        return coroutineScope {
            return@coroutineScope executeRequest(coId, depoId, token)
        }
    }

    fun loadToDataBase(appContext: Context, list: ArrayList<ArticleSku>) {
        try{
            val dao = AppDatabase.getInstance(appContext).articleSkuDao()
            // Every stored row is deleted before the insert, so if insertAll throws, the table is
            // left empty.
            dao.deleteAll(dao.getAll())
            dao.insertAll(list)
        } catch(ex: Exception) {
            ex.printStackTrace()
        }
    }
}
