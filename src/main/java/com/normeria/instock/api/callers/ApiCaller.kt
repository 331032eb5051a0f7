package com.normeria.instock.api.callers

import android.util.Log
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.normeria.instock.app.exceptions.CallerException
import com.normeria.instock.entities.ErrorResponse
import com.normeria.instock.entities.JWT
import com.normeria.instock.entities.JsonArrayContainer
import com.normeria.instock.entities.JsonContainer
import com.normeria.instock.entities.interfaces.ApiFriend
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Runs work launched from this scope on the IO dispatcher, tied to one job so that cancelling the
 * job stops every child.
 */
class ApiCaller : CoroutineScope {
    private var job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * doGet
     * @param T class of the object you want to trigger with the request result
     * @param url resource url
     * @param isResultForm is a flag that is controlling if we should unwrap and take the contents of the property 'results' instead
     * @param token security token simple string placed manually as request header
     * @return ApiFriend object result
     */
    inline fun <reified T : ApiFriend> doGet(
        url: String,
        isResultForm: Boolean,
        token: JWT?
    ): T {
        var aux: ApiFriend? = null
        val result = try {
            if (token != null) {
                // Base headers live on the shared FuelManager instance, so they stay on every
                // later request; with a null token the headers set earlier are kept.
                FuelManager.instance.baseHeaders =
                    mapOf("Token" to token.token, "Mobile" to "1")
            }
            
            var errorResponse: ErrorResponse? = null

            // Only the Result part of the response triple is used; success and failure are both
            // read from it.
            val (_, _, result) = url
                .httpGet()
                .timeout(360000)
                .timeoutRead(360000)
                .responseString()

            // ✅ Si hay error HTTP → validar
            if (result is Result.Failure) {
                val statusCode = result.error.response.statusCode
                // If the error body cannot be decoded, "no body" is logged instead.
                val raw = try { String(result.error.response.data, Charsets.UTF_8) } catch (e: Exception) { "no body" }
                Log.e("ApiCaller", "HTTP ERROR: $statusCode Body: $raw")
                
                // 401: sesión expirada
                if (statusCode == 401) {
                    // A 401 gets its own exception type so callers can tell an expired session
                    // apart from other errors.
                    throw UnauthorizedException()
                }

                // Intentar leer mensaje del backend
                try {
                    // If the body is not a valid ErrorResponse, errorResponse stays null and the
                    // generic message is thrown.
                    errorResponse = Gson().fromJson(raw, ErrorResponse::class.java)
                } catch (e: Exception) { }

                // Tirar excepción con el mensaje real del backend
                throw Exception(errorResponse?.message ?: "Unknown error occurred")
            }

            result
        } catch (ex: Exception) {
            // Rethrown unchanged, so callers see UnauthorizedException or the backend message as
            // they were thrown.
            throw ex
        }
        

        // Aparentemente la util request ya manda el resultado del responseSTring en la tercera posición de la tupla
        // Si tuvo un REJECT (acorde a la librería) es porque el status code no fue 200 eso incluyendo el 401
        // Haremos el manejo del error en el mismo caller stick
        // TODO: Incluir un patrón visitor con el manejo de errores para detectar el status code sin importar el método de llamado (no importa si GET, POST o cualquiera)
        
        try {
            // With isResultForm, the body is read as {"results": {...}} and only the inner object
            // is turned into T.
            aux = if (isResultForm) {
                Gson().fromJson(
                    Gson().fromJson(result.get(), JsonResultContainer::class.java).results,
                    T::class.java
                )
            } else {
                Gson().fromJson(result.get(), T::class.java)
            }
        } catch (ex1: Exception) {
            // A body that does not parse into T is the caller's error, thrown as it is.
            ex1.printStackTrace()
            throw ex1
        }
        @Suppress("UNCHECKED_CAST")
        return aux as T
    }

    /**
     * Gson target used only to pull out the "results" object before the second conversion.
     */
    inner class JsonResultContainer(var results: JsonObject)

    /**
     * doGetArray
     * @param url resource url
     * @param token security token simple string placed manually as request header
     * @return ArrayList of your data T-class
     */
    inline fun <reified T> doGetArray(url: String, token: JWT, timeout: Int = 360000): ArrayList<T> {
        /**
         * Headers go on this request alone, not on the shared instance. The default timeout is
         * 360000 ms, which is 6 minutes for connect and for read.
         */
        try {
            val aux = arrayListOf<T>()
            val (_, _, result) = url
                .httpGet()
                .timeout(timeout)
                .timeoutRead(timeout)
                .header(
                    mapOf(
                        "Token" to token.token,
                        "Mobile" to "1"
                    )
                )
                .responseString()
            if (result is Result.Failure) {
                if (result.error.response.statusCode == 401)
                    throw UnauthorizedException()
                // A status code of -1 is reported as having no connection.
                if (result.error.response.statusCode == -1) {
                    throw Exception(CallerException("No internet connection available."))
                }
                // An empty or non-JSON error body gives the generic message.
                throw Exception(
                    runCatching { Gson().fromJson(
                        String(result.error.response.data, Charsets.UTF_8),
                        ErrorResponse::class.java
                    )?.message }.getOrNull() ?: "Unknown error occurred"
                )
            }
            // An empty body returns an empty list without parsing.
            if (result.get() == "")
                return aux
            else
                Gson().fromJson(result.get(), JsonArrayContainer::class.java).results.forEach {
                    // Each element of "results" must be a JSON object; otherwise parsing the
                    // container above already throws.
                    aux.add(
                        Gson().fromJson(it, T::class.java)
                    )
                }
            return aux
        } catch (ex: Exception) {
            throw ex
        }
    }

    /**
     * doGetCount
     * @param url resource url
     * @param token security token simple string placed manually as request header
     * @return the count value of the response, or 0 for an empty body
     */
    fun <T> doGetCount(url: String, token: JWT): Int? {
        var aux = 0
        try {
            // This replaces the shared base headers with a map holding only Token, so "Mobile" is
            // dropped for later requests too.
            FuelManager.instance.baseHeaders =
                mapOf("Token" to token.token)
            val (_, _, result) = url
                .httpGet()
                .responseString()
            if (result is Result.Failure) {
                if (result.error.response.statusCode == 401)
                    throw UnauthorizedException()
                if (result.error.response.statusCode == -1)
                    throw Exception(CallerException("No internet connection available."))
                // An empty or non-JSON error body gives the generic message.
                throw Exception(
                    runCatching { Gson().fromJson(
                        String(result.error.response.data, Charsets.UTF_8),
                        ErrorResponse::class.java
                    )?.message }.getOrNull() ?: "Unknown error occurred"
                )
            }
            // An empty body counts as 0.
            if (result.get() == "")
                return aux
            else
                aux = Gson().fromJson(result.get(), JsonContainer::class.java).count.toInt()
            return aux
        } catch (ex: Exception) {
            throw ex
        }
    }


    /**
     * doPost
     * @param url resource url
     * @param payload data body the generic type of the object you want to build, this would be the object posted at the body
     * @param token security token simple string placed manually as request header
     * @return true if the response message is OK or the status code is 200
     */
    @Throws(Exception::class)
    fun <T> doPost(url: String, payload: T, token: JWT): Boolean {

        try {


            val jsonToPost = Gson().toJson(payload)

            val (_, response, result) =
                url.httpPost()
                    .timeout(360000).timeoutRead(360000)
                    .header(
                        mapOf(
                            "Token" to token.token,
                            "Mobile" to "1"
                        )
                    )
                    .body(jsonToPost).responseString()
            if (result is Result.Failure) {
                if (result.error.response.statusCode == 401)
                    throw UnauthorizedException()


                // With no error body, the generic message is thrown.
                val errResponseData = result.error.response.data
                    ?: throw Exception("An unknown error occurred.")

                val errorMessage = Gson().fromJson(
                    String(errResponseData, Charsets.UTF_8),
                    ErrorResponse::class.java
                )?.message

                // usa el mensaje si viene, si no, manda uno por defecto
                if (!errorMessage.isNullOrEmpty()) {
                    throw Exception(errorMessage)
                } else {
                    throw Exception("An unknown error occurred.")
                }
            }
            // A non-failure response counts as true only for the message "OK" or status 200. For
            // example, 201 "Created" returns false.
            return response.responseMessage.equals("OK", ignoreCase = true) || response.statusCode == 200
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ex
        }
    }

    companion object {
        /**
         * Every endpoint below repeats this prefix in full, so a host change has to touch each
         * constant.
         */
        const val url = "https://staging.api.example/api/mobile/"
        const val urlForMasterPosition ="https://staging.api.example/api/mobile/positions"
        const val urlForAccountingPosition ="https://staging.api.example/api/mobile/nonContablePositions"
        const val urlForTasks ="https://staging.api.example/api/mobile/tasks"
        const val urlForInstockTasks ="https://staging.api.example/api/mobile/tasksInstock"
        const val urlForArticles = "https://staging.api.example/api/mobile/articles"
        const val urlForArticlesSku = "https://staging.api.example/api/mobile/articlesSku"
        const val urlForEndAccounting = "https://staging.api.example/api/mobile/inventory"
        const val urlForQrValidation = "https://staging.api.example/api/mobile/qrValidator"
        const val urlForAssignBarcode = "https://staging.api.example/api/mobile/assignBarcode"
        const val urlForCreateArticle = "https://staging.api.example/api/mobile/createArticle"
        const val urlForDeposit = "https://staging.api.example/api/mobile/deposits"
        const val urlForLogoutApp = "https://staging.api.example/api/mobile/logoutApp"
        const val urlForHelpOptions = "https://staging.api.example/api/mobile/helpOptions"

    }
}
