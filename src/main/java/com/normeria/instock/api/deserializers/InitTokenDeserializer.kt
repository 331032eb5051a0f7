/*
 * Maps a response body holding one JSON object onto a single InitToken, creating a new Gson
 * instance on each call.
 */
package com.normeria.instock.api.deserializers

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.normeria.instock.entities.InitToken

class InitTokenDeserializer : ResponseDeserializable<InitToken> {
    override fun deserialize(content: String): InitToken?
        = Gson().fromJson(content, InitToken::class.java)
}
