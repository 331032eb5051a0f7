/*
 * Parses a response body holding a top-level JSON array into Position objects, with a new Gson
 * instance built on every call.
 */
package com.normeria.instock.api.deserializers

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.normeria.instock.entities.Position

class PositionDeserializer : ResponseDeserializable<Array<Position>> {
    override fun deserialize(content: String): Array<Position>?
        = Gson().fromJson(content, Array<Position>::class.java)
}
