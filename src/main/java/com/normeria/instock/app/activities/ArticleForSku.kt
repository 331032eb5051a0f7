/*
 * Resolves an SKU to its article by looking up the SKU's articleId through getArticleById.
 */
package com.normeria.instock.app.activities

import com.normeria.instock.entities.Article
import com.normeria.instock.entities.ArticleSku

internal suspend fun ArticleAccountingActivity.articleForSku(articleSku: ArticleSku): Article? =
    getArticleById(articleSku.articleId)
