package com.normeria.instock.app.activities

import com.normeria.instock.entities.Article

/**
 * Searches with the barcode untrimmed; the result may be null.
 */
internal suspend fun ArticleAccountingActivity.articleDbLookup(articleBarCode: String): Article? =
    searchArticleByBarCode(articleBarCode)
