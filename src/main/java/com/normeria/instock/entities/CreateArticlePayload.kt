package com.normeria.instock.entities

/**
 * Unlike Article, no batches are sent; a null field is left out of the JSON.
 */
data class CreateArticlePayload (
        val CompanyId:String?,
        val ArticleId:String?,
        val Name:String?,
        val BarCode:String?
)
