/*
 * Reads a response body that holds one JSON object into a JWT, using a fresh Gson parser per call.
 */
package com.normeria.instock.api.deserializers

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.normeria.instock.entities.JWT

class JWTDeserializer : ResponseDeserializable<JWT> {
    override fun deserialize(content: String): JWT?
        = Gson().fromJson(content, JWT::class.java)
}
