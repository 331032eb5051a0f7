/*
 * Holds a count string and an array of Gson objects; indexing parses the given key as an integer.
 */
package com.normeria.instock.entities

import com.google.gson.JsonObject

class JsonContainer (var count : String, var data : Array<JsonObject>){
    /**
     * Ignores the stored count and parses only its argument, so "12" gives 12 and non-numeric text
     * throws NumberFormatException.
     */
    operator fun get(count: String) : Int{
        return count.toInt()
    }
}
