/*
 * Requires each implementer to expose a Fuel response deserializer of any result type.
 */
package com.normeria.instock.entities

import com.github.kittinunf.fuel.core.ResponseDeserializable

interface Models {
    val deserializer : ResponseDeserializable<*>

}
