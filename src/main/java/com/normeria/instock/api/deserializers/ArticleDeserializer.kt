/*
 * Turns a response body holding a top-level JSON array into an Article array, with a fresh Gson
 * parser on every call.
 */
package com.normeria.instock.api.deserializers

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.normeria.instock.entities.Article

class ArticleDeserializer : ResponseDeserializable<Array<Article>> {
    override fun deserialize(content: String): Array<Article>?
        = Gson().fromJson(content, Array<Article>::class.java)
}
