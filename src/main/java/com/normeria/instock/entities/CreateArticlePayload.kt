package com.normeria.instock.entities

/**
 * Unlike Article, every field is non-null and no batches are sent.
 */
data class CreateArticlePayload (
        val CompanyId:String,
        val ArticleId:String,
        val Name:String,
        val BarCode:String
)
