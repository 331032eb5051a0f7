/*
 * Resolves the SKU for a bar code by handing the code to the activity unchanged; unlike the
 * trimmed id lookup, no whitespace is removed.
 */
package com.normeria.instock.app.activities

import com.normeria.instock.entities.ArticleSku
import kotlinx.coroutines.CoroutineScope

internal class ArticleSkuByBarCodeLookup(
        private val activity: MonocodeAccountingActivity,
        private val articleBarCode: String,
) : suspend (CoroutineScope) -> ArticleSku? {

	override suspend operator fun invoke(scope: CoroutineScope): ArticleSku? {
		return activity.getSku(articleBarCode)
	}
}
