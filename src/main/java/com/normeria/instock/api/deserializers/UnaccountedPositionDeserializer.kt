/*
 * Reads a response body that holds one JSON object into an UnaccountedPosition; unlike the other
 * deserializers, its declared result type is non-null.
 */
package com.normeria.instock.api.deserializers

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.normeria.instock.entities.UnaccountedPosition

class UnaccountedPositionDeserializer : ResponseDeserializable<UnaccountedPosition> {
    override fun deserialize(content: String): UnaccountedPosition
        = Gson().fromJson(content, UnaccountedPosition::class.java)
}
