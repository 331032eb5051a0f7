package com.normeria.instock.app.activities

import com.normeria.instock.entities.Article
import kotlinx.coroutines.CoroutineScope

/**
 * Searches with the barcode untrimmed; the result may be null.
 */
internal suspend fun ArticleAccountingActivity.articleDbLookup(articleBarCode: String): Article? =
    searchArticleByBarCode(articleBarCode)

/**
 * The same search for the mono-code screen, as a block for async.
 */
internal class ArticleDbLookup(
        private val activity: MonocodeAccountingActivity,
        private val articleBarCode: String,
) : suspend (CoroutineScope) -> Article? {

	/**
	 * Goes through searchArticleByBarCode rather than getArticle, with the barcode untrimmed.
	 */
	override suspend operator fun invoke(scope: CoroutineScope): Article? {
		return activity.searchArticleByBarCode(articleBarCode)
	}
}
