/*
 * Read-only quantity of one article under one SKU in a company's deposit. SKU has no
 * SerializedName, so Gson matches it by its field name.
 */
package com.normeria.instock.entities

import android.os.Parcelable
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName
import com.normeria.instock.api.deserializers.ArticleSkuDeserializer
import com.normeria.instock.entities.interfaces.ApiFriend
import kotlinx.parcelize.Parcelize

@Parcelize
class ArticleSku(
        @SerializedName("CompanyId") val companyId: Int,
        @SerializedName("DepositId") val depositId: Int,
        val SKU: String,
        @SerializedName("ArticleId") val articleId: String,
        @SerializedName("Quantity") val quantity: Int
) : Parcelable, Barcode, ApiFriend {

    /**
     * Creates a new deserializer on each call; its type argument means a response is read as an
     * array.
     */
    override fun getDeserializer(): ResponseDeserializable<Array<ArticleSku>> {
        return ArticleSkuDeserializer()
    }
}
