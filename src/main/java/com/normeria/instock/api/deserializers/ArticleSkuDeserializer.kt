/*
 * Parses a response body that holds a top-level JSON array into ArticleSku objects, building a new
 * Gson instance on each call.
 */
package com.normeria.instock.api.deserializers

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.normeria.instock.entities.ArticleSku

class ArticleSkuDeserializer : ResponseDeserializable<Array<ArticleSku>> {
    override fun deserialize(content: String): Array<ArticleSku>?
        = Gson().fromJson(content, Array<ArticleSku>::class.java)
}
