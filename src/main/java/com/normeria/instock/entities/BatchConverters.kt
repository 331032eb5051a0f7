/*
 * Turns a list of batch numbers into a JSON array string and back with Gson; the TypeToken keeps
 * the element type.
 */
package com.normeria.instock.entities

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class BatchConverters {

    fun fromString(value: String): ArrayList<String> {
        val listType: Type = object : TypeToken<ArrayList<String>>() {}.type
        return Gson().fromJson(value, listType)
    }

    fun fromArrayList(value: ArrayList<String>): String {
        return Gson().toJson(value)
    }
}
