/*
 * Validates scanned QR identifiers against the server and returns the JWT it issues.
 * `executeRequest` formats the four ids into the query and performs a blocking GET with Fuel. On
 * failure it logs the status and body, maps 401 to `UnauthorizedException`, and otherwise throws
 * the server's `ErrorResponse` message or a generic one. A success body that Gson cannot turn into
 * a `JWT` yields null instead of an exception.
 */
package com.normeria.instock.services

import android.util.Log

import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.normeria.instock.api.callers.ApiCaller
import com.normeria.instock.api.callers.UnauthorizedException
import com.normeria.instock.entities.ErrorResponse
import com.normeria.instock.entities.InitToken
import com.normeria.instock.entities.JWT

import kotlin.coroutines.CoroutineContext
import kotlin.text.Charsets

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object LoginService: CoroutineScope {

    private var job: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Parameter names here are lowercase, unlike `paramsAppend` in `InStockTaskService`. Each `%s`
     * takes one `InitToken` id in order, and a null id becomes the text "null".
     */
    private val queryString = "?companyid=%s&depositid=%s&inventoryid=%s&teamid=%s"

    @Throws(Exception::class)
    fun executeRequest(
        qr: InitToken
    ):JWT? {
        try {
            val query = "https://staging.stockapp.example/api/mobile/qrValidator" + String.format(queryString,
                qr.companyId, qr.depositId, qr.inventoryId, qr.teamId)
            ApiCaller()
            val (_, _, result) = query.httpGet().timeout(360000).timeoutRead(360000).responseString()
            if(result is Result.Failure){
                val status = result.error.response.statusCode
                // If the body cannot be decoded, the placeholder "no body" is logged and parsed in
                // its place.
                val body = try { String(result.error.response.data, Charsets.UTF_8) } catch (ex: Exception) { "no body" }
                Log.e("ApiCaller", "HTTP ERROR: $status Body: $body")
                if(status == 401)
                    throw UnauthorizedException()
                // Intentar parsear ErrorResponse
                val errorResp = try { Gson().fromJson(body, ErrorResponse::class.java) } catch (_: Exception) { null }
                val msg = errorResp?.message ?: "Unknown error occurred"
                throw Exception(msg)
            }
            // Callers must handle a null result, because a parse failure is only printed and an
            // empty body makes Gson return null.
            var aux : JWT? = null
            try {
                aux = Gson().fromJson(result.get(), JWT::class.java)
            }catch (e1: Exception){
                e1.printStackTrace()
            }
            return aux
        }catch (e: Exception){
            // The exception is rethrown after printing, which matches the `@Throws` declaration
            // seen by Java callers.
            e.printStackTrace()
            throw e
        }
    }
}
