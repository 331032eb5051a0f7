/*
 * Lets an implementer supply the Fuel deserializer for its responses.
 */
package com.normeria.instock.entities.interfaces

import com.github.kittinunf.fuel.core.ResponseDeserializable

interface ApiFriend {
	fun getDeserializer(): ResponseDeserializable<*>
}
