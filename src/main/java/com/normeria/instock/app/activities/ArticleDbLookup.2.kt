package com.normeria.instock.app.activities

import com.normeria.instock.entities.Article
import kotlinx.coroutines.CoroutineScope

internal class ArticleDbLookup(
        private val activity: MonocodeAccountingActivity,
        private val articleBarCode: String,
) : suspend CoroutineScope.() -> Article? {

	/**
	 * Goes through searchArticleByBarCode rather than getArticle, with the barcode untrimmed.
	 */
	override suspend operator fun invoke(scope: CoroutineScope): Article? {
		return activity.searchArticleByBarCode(articleBarCode)
	}
}
