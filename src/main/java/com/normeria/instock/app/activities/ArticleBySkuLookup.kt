/*
 * Resolves the article a SKU belongs to by passing the SKU's article id to the activity; the
 * coroutine scope it receives goes unused.
 */
package com.normeria.instock.app.activities

import com.normeria.instock.entities.Article
import com.normeria.instock.entities.ArticleSku
import kotlinx.coroutines.CoroutineScope

internal class ArticleBySkuLookup(
        private val activity: MonocodeAccountingActivity,
        private val articleSku: ArticleSku,
) : suspend (CoroutineScope) -> Article? {

    override suspend operator fun invoke(scope: CoroutineScope): Article? {
        return activity.getArticleById(articleSku.articleId)
    }
}
