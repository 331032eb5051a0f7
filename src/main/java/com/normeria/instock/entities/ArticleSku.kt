package com.normeria.instock.entities

import android.os.Parcelable
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.normeria.instock.api.deserializers.ArticleSkuDeserializer
import com.normeria.instock.entities.interfaces.ApiFriend
import kotlinx.parcelize.Parcelize

/**
 * A plain class, not data, so equality is by reference.
 */
@Parcelize
class ArticleSku(
        val CompanyId: Int,
        val DepositId: Int,
        val SKU: String,
        val ArticleId: String,
        val Quantity: Int
) : Parcelable, Barcode, ApiFriend {

    /**
     * Responses are read as an array of ArticleSku.
     */
    override fun getDeserializer(): ResponseDeserializable<Array<ArticleSku>> {
        return ArticleSkuDeserializer()
    }
}
