/*
 * Fetches articles from a remote HTTP API one page at a time, reads their total count, posts
 * barcode assignments and new articles, and writes fetched lists to the local database.
 * ArticleService is a singleton coroutine scope on the IO dispatcher. executeRequest and getCount
 * start async work in that scope and await it, and loadMaster wraps executeRequest. On failure, a
 * 401 becomes UnauthorizedException, a status of -1 becomes a no-connection error, and other
 * failures become an Exception carrying the server's message. assignBarcode and createArticle run
 * on the IO dispatcher, return a Boolean and do not rethrow what fails inside them.
 */
package com.normeria.instock.services

import android.content.Context
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.normeria.instock.api.callers.ApiCaller
import com.normeria.instock.api.callers.UnauthorizedException
import com.normeria.instock.app.exceptions.CallerException
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Article
import com.normeria.instock.entities.AssignBarcodePayload
import com.normeria.instock.entities.CreateArticlePayload
import com.normeria.instock.entities.ErrorResponse
import com.normeria.instock.entities.JWT
import com.normeria.instock.entities.JsonArrayContainer
import com.normeria.instock.entities.JsonContainer
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext
import kotlin.text.Charsets

object ArticleService: CoroutineScope {
    /**
     * A SupervisorJob keeps a failed async child from cancelling the scope, so one failed request
     * does not stop later calls. The failure still reaches the caller through await.
     */
    private var job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job


    /**
     * Fills paramsAppend with the three ids and the page, so page 2 asks for
     * "?companyId=A&depositId=B&inventoryId=C&pageIndex=2&pageSize=1000". A null id is formatted
     * by String.format as the text "null".
     */
    suspend fun executeRequest(coId: String?, depoId: String?, inventoryId: String?, page: Int, token: JWT) : ArrayList<Article> {
        val deferred: Deferred<ArrayList<Article>> = async {

            ApiCaller()

            val params = String.format(paramsAppend,coId, depoId, inventoryId,page)

            val url = "https://staging.stockapp.example/api/mobile/articles" + params

            // Fuel reads this value in milliseconds, so 360000 gives six minutes for both the
            // connect and the read timeout.
            val timeout = 360_000

            val aux: ArrayList<Article> = ArrayList<Article>()

            // responseString blocks until the reply arrives, which is acceptable only because the
            // block runs on Dispatchers.IO.
            val (request: Request, response: Response, result: Result<String, FuelError>) =
            url.httpGet()
                .timeout(timeout).timeoutRead(timeout)
                .header(mapOf("Token" to token.token, "Mobile" to "1"))
                .responseString()


            when (result) {
                is Result.Failure -> {
                    if(result.error.response.statusCode == 401){
                        throw  UnauthorizedException()
                    }
                    
                    // A status of -1 means no HTTP response came back at all.
                    if(result.error.response.statusCode == -1){
                        // The CallerException is the cause of a plain Exception, so callers that
                        // catch by type see Exception and have to look at the cause.
                        throw Exception(CallerException("No internet connection available."))
                    }

                    // An empty or non-JSON error body gives the generic message.
                    val message = runCatching { Gson().fromJson(result.error.response.data.toString(Charsets.UTF_8), ErrorResponse::class.java) }.getOrNull()
                    throw Exception(message?.message ?: "Unknown error occurred")
                }
                is Result.Success -> {
                    // An empty body gives an empty list instead of a parse error.
                    if (result.get() != "") {

                        // The reply is read as a container, and each entry in its results is
                        // turned into an Article on its own.
                        val json = Gson().fromJson(
                            result.get(),
                            JsonArrayContainer::class.java
                        )

                        // Each element must be a JSON object; Gson's parse of the container
                        // already throws otherwise.
                        for (item in json.results) {

                            aux.add(
                                Gson().fromJson(
                                    item,
                                    Article::class.java
                                )
                            )
                        }

                    }
                }
            }

            aux
        }

        // await rethrows any exception thrown inside async, so UnauthorizedException and the other
        // errors reach the caller of executeRequest and loadMaster.
        return deferred.await()
    }

    suspend fun loadMaster(appContext: Context, coId: String?, depoId: String?, inventoryId: String?, page: Int, token: JWT) : ArrayList<Article> {

        var response: ArrayList<Article> = ArrayList<Article>()
        // coroutineScope returns only after executeRequest has finished, so the list that is
        // returned is already filled.
        coroutineScope {
            response = executeRequest(coId, depoId, inventoryId, page, token)
        }
        return response
    }

    /**
     * Reads only the total from the reply's count field and returns 0 when the body is empty. With
     * the pageSize of 1000 in paramsAppend, a count of 2500 takes three pages through
     * executeRequest.
     */
    suspend fun getCount(coId: String?, depoId: String?, inventoryId: String?, token: JWT?): Int {

        val deferred: Deferred<Int> = async {

            // A page size of 1 is enough, only the total count is read
            val paramsAppend = "?companyId=%s&depositId=%s&inventoryId=%s&pageSize=1"

            // This local paramsAppend hides the object's constant and has no page parameter, so
            // only three values are filled in.
            val params = String.format(paramsAppend, coId, depoId, inventoryId)

            val url = "https://staging.stockapp.example/api/mobile/articles" + params



            var aux: Int = 0

            if (token != null) {
                // Sets the Token header on the shared FuelManager, so later Fuel requests made
                // through it carry this token too. A null token leaves whatever base headers were
                // already set.
                FuelManager.instance.baseHeaders = mapOf("Token" to token.token)
            }

            // No timeout and no Mobile header are set here, so Fuel's default timeouts apply and
            // only the base headers are sent.
            val (request: Request, response: Response, result: Result<String, FuelError>) =
                url.httpGet()
                    .responseString()

            when (result) {
                is Result.Failure -> {

                    if(result.error.response.statusCode == 401){
                        throw  UnauthorizedException()
                    }

                    if(result.error.response.statusCode == -1){
                        throw Exception(CallerException("No internet connection available."))
                    }

                    // An empty or non-JSON error body gives the generic message.
                    val message = runCatching { Gson().fromJson(result.error.response.data.toString(Charsets.UTF_8), ErrorResponse::class.java) }.getOrNull()
                    throw Exception(message?.message ?: "Unknown error occurred")
                }
                is Result.Success -> {
                    if (result.get() != "") {
                        val json = Gson().fromJson(
                            result.get(),
                            JsonContainer::class.java
                        )
                        aux = json.count.toInt()
                    }
                }
            }

            aux
        }


        return deferred.await()
    }

    /**
     * When deleteRecords is true, every stored article is removed before the list is inserted;
     * otherwise the list is added to the existing rows. Both run in one transaction, so a failed
     * insert keeps the rows that were there.
     */
    fun loadToDataBase(appContext: Context, list: ArrayList<Article>, deleteRecords: Boolean){
        // Exceptions are printed and not rethrown, so the caller cannot tell whether the rows were
        // written.
        try {
            val db = AppDatabase.getInstance(appContext)
            val articleDao = db.articleDao()

            db.runInTransaction {
                if(deleteRecords){
                    // Every row is loaded with getAll before deleteAll removes them, so memory use
                    // grows with the size of the table.
                    articleDao.deleteAll(articleDao.getAll())
                }

                articleDao.insertAll(list)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Posts the payload as JSON and returns true only for a success reply. The inner catch prints
     * and rethrows, the outer catch prints again, and any Exception therefore ends as a false
     * result instead of propagating.
     */
    suspend fun assignBarcode(companyId: String?, articleId: String?, barcode: String?, action: String?, token: JWT): Boolean = withContext(
        Dispatchers.IO){

        var aux = false

        try {
            val payload = AssignBarcodePayload(companyId, articleId, barcode, action)

            ApiCaller()

            val url = "https://staging.stockapp.example/api/mobile/assignBarcode"

            val jsonToPost = Gson().toJson(payload)
            try {
                val (request: Request, response: Response, result: Result<String?, FuelError>)
                        = url.httpPost()
                    .timeout(360000).timeoutRead(360000)
                    .header(mapOf("Token" to token.token, "Mobile" to "1"))
                    .body(jsonToPost)
                    .responseString()

                when (result) {
                    is Result.Failure -> {
                        if(result.error.response.statusCode == 401){
                            throw  UnauthorizedException()
                        }

                        // A body that is not JSON makes Gson throw, and that also ends as false
                        // through the outer catch.
                        val errorResponse: ErrorResponse? =
                            Gson().fromJson(
                                String(
                                    result.error.response.data ?: throw Exception("An unknown error occurred."),
                                    Charsets.UTF_8
                                ), ErrorResponse::class.java
                            )
                        // A missing or empty message falls through to the generic error below.
                        val errorMessage = errorResponse?.message ?: ""
                        if (errorMessage.isNotEmpty()) {
                            throw Exception(errorMessage)
                        }

                        throw Exception("An unknown error occurred.")
                    }
                    is Result.Success -> {
                        // A success reply that has status 204 and message "No Content" matches
                        // neither test, so aux stays false.
                        val respMessage = response.responseMessage
                        if (respMessage.equals("OK", ignoreCase = true) ||
                            response.statusCode == 200
                        ) {
                            aux = true
                        }
                    }
                }

            } catch(ex: Exception){
                ex.printStackTrace()
                throw ex
            }



        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        aux

    }

    /**
     * Follows the same request, error and result path as assignBarcode, with a
     * CreateArticlePayload sent to createArticle.
     */
    suspend fun createArticle(companyId: String?, articleId: String?, name: String?, barcode: String?, token: JWT): Boolean = withContext(
        Dispatchers.IO){

        var aux = false

        try {
            val payload = CreateArticlePayload(companyId, articleId, name, barcode)

            ApiCaller()

            val url = "https://staging.stockapp.example/api/mobile/createArticle"

            val jsonToPost = Gson().toJson(payload)

            try {
                val (request: Request, response: Response, result: Result<String?, FuelError>)
                        = url.httpPost()
                    .timeout(360000).timeoutRead(360000)
                    .header(mapOf("Token" to token.token, "Mobile" to "1"))
                    .body(jsonToPost)
                    .responseString()

                when (result) {
                    is Result.Failure -> {
                        // Here the 401 is also caught by the outer catch, so the caller gets false
                        // rather than UnauthorizedException.
                        if(result.error.response.statusCode == 401){
                            throw  UnauthorizedException()
                        }

                        val errorResponse: ErrorResponse? =
                            Gson().fromJson(
                                String(
                                    result.error.response.data ?: throw Exception("An unknown error occurred."),
                                    Charsets.UTF_8
                                ), ErrorResponse::class.java
                            )
                        val errorMessage = errorResponse?.message ?: ""
                        if (errorMessage.isNotEmpty()) {
                            throw Exception(errorMessage)
                        }

                        throw Exception("An unknown error occurred.")
                    }
                    is Result.Success -> {
                        val respMessage = response.responseMessage
                        // The reply counts as created only when its message is "OK" in any case or
                        // its status is exactly 200.
                        if (respMessage.equals("OK", ignoreCase = true) ||
                            response.statusCode == 200
                        ) {
                            aux = true
                        }
                    }
                }

            } catch(ex: Exception){
                ex.printStackTrace()
                throw ex
            }



        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        aux

    }


    /**
     * executeRequest fills this with the company, deposit and inventory ids and the page index,
     * and each page holds up to 1000 articles.
     */
    const val paramsAppend = "?companyId=%s&depositId=%s&inventoryId=%s&pageIndex=%s&pageSize=1000"
}
