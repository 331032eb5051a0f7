/*
 * Maps a response body holding one JSON object onto a single Product, creating a new Gson parser
 * per call.
 */
package com.normeria.instock.api.deserializers

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.normeria.instock.entities.Product

class ProductDeserializer : ResponseDeserializable<Product> {
    override fun deserialize(content: String): Product?
        = Gson().fromJson(content, Product::class.java)
}
