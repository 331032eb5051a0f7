/*
 * Holds an article record that moves between Android components as a Parcelable, and supplies
 * ArticleDeserializer for parsing arrays of articles from API responses.
 */
package com.normeria.instock.entities

import android.os.Parcelable
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName
import com.normeria.instock.api.deserializers.ArticleDeserializer
import com.normeria.instock.entities.interfaces.ApiFriend
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Article(
        @SerializedName("CompanyId") var companyId: String?,
        @SerializedName("ArticleId") var articleId: String,
        @SerializedName("Name") var name: String?,
        @SerializedName("BarCode") var barCode: String?,
        @SerializedName("Batches") var batches: ArrayList<String>?,
        var quantity: Int = 0,
        @SerializedName("InCycle")
        var inCycle: Boolean = true
) : Parcelable, Barcode, ApiFriend {

    /**
     * Runs for every constructor, the no-argument one included, so batches starts as an empty list
     * whenever null is passed.
     */
    init {
        if (batches == null) {
            batches = ArrayList()
        }
    }

    /**
     * Declared outside the constructor, so Parcelize skips it, and an unparcelled copy comes back
     * with an empty string.
     */
    @IgnoredOnParcel
        var batch: String = ""

    /**
     * Empty article with id "0", quantity 0 and inCycle true.
     */
    constructor() : this(null, "0", null, null, null, 0, true)

    override fun getDeserializer(): ResponseDeserializable<Array<Article>> {
        return ArticleDeserializer()
    }

}
