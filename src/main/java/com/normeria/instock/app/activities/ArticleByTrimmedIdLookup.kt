/*
 * Looks up an article by using a scanned code as its id.
 */
package com.normeria.instock.app.activities

import com.normeria.instock.entities.Article
import kotlinx.coroutines.CoroutineScope

internal class ArticleByTrimmedIdLookup(
	private val activity: MonocodeAccountingActivity,
	private val articleBarCode: String,
) : suspend (CoroutineScope) -> Article? {

	override suspend operator fun invoke(scope: CoroutineScope): Article? {
		// Leading and trailing whitespace is stripped first, so " 123\n" is looked up as "123".
		return activity.getArticleById(articleBarCode.trim())
	}
}
