/*
 * Same Gson round trip for PostArticle lists. The anonymous TypeToken subclass keeps the generic
 * type, so elements parse as PostArticle.
 */
package com.normeria.instock.entities

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class Converters {

    fun fromString(value: String): ArrayList<PostArticle> {
        val listType: Type = object : TypeToken<ArrayList<PostArticle>>() {}.type
        return Gson().fromJson(value, listType)
    }

    fun fromArrayList(value: ArrayList<PostArticle>): String {
        return Gson().toJson(value)
    }
}
