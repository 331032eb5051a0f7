package com.normeria.instock.app.activities

/**
 * Passes the barcode through untrimmed; unlike articleForTrimmedId, this goes through
 * getArticle, not getArticleById.
 */
internal suspend fun ArticleAccountingActivity.articleForBarCode(articleBarCode: String) =
    getArticle(articleBarCode)
