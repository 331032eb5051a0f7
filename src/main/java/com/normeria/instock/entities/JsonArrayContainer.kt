package com.normeria.instock.entities

import com.google.gson.JsonObject

/*
 * holds an array of json objects under "results"
 */
class JsonArrayContainer(var results: Array<JsonObject>) {
}
