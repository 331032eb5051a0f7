/*
 * Reads a response body that holds one JSON object into a single HelpOption, using a new Gson
 * instance per call.
 */
package com.normeria.instock.api.deserializers

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.normeria.instock.entities.HelpOption

class HelpOptionDeserializer : ResponseDeserializable<HelpOption> {
    override fun deserialize(content: String): HelpOption?
        = Gson().fromJson(content, HelpOption::class.java)
}
