/*
 * Looks up an article by id after trimming surrounding whitespace from the scanned code.
 */
package com.normeria.instock.app.activities

internal suspend fun ArticleAccountingActivity.articleForTrimmedId(articleBarCode: String) =
    getArticleById(articleBarCode.trim())
