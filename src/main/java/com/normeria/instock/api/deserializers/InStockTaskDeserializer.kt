/*
 * Turns a response body holding a top-level JSON array into InStockTask objects, with a fresh Gson
 * parser built on every call.
 */
package com.normeria.instock.api.deserializers

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.normeria.instock.entities.InStockTask

class InStockTaskDeserializer : ResponseDeserializable<Array<InStockTask>> {
    override fun deserialize(content: String): Array<InStockTask>?
        = Gson().fromJson(content, Array<InStockTask>::class.java)
}
