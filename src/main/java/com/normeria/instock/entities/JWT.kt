package com.normeria.instock.entities

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName
import com.normeria.instock.api.deserializers.JWTDeserializer
import com.normeria.instock.entities.interfaces.ApiFriend

/**
 * Json Web Token and extras
 */
class JWT(@SerializedName("Token") var token: String, @SerializedName("CompanyName") var companyName: String? = null, @SerializedName("DepositName") var depositName: String? = null, @SerializedName("TeamName") var teamName: String? = null) : ApiFriend {
    /**
     * Method that returns the correct deserializer for the current concrete instance
     */
    override fun getDeserializer(): ResponseDeserializable<*> {
        // Creates a new deserializer on each call. The optional names default to null when only a
        // token is given.
        return JWTDeserializer()
    }

}
