/*
 * Maps a response body holding one JSON object onto a single Deposit, creating a new Gson parser
 * per call.
 */
package com.normeria.instock.api.deserializers

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.normeria.instock.entities.Deposit

class DepositDeserializer : ResponseDeserializable<Deposit> {
    override fun deserialize(content: String): Deposit?
        = Gson().fromJson(content, Deposit::class.java)
}
