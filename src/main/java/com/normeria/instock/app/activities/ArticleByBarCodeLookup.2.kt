package com.normeria.instock.app.activities

import com.normeria.instock.entities.Article
import kotlinx.coroutines.CoroutineScope

internal class ArticleByBarCodeLookup(
	private val activity: MonocodeAccountingActivity,
	private val articleBarCode: String,
) : suspend CoroutineScope.() -> Article? {

	/**
	 * Passes the barcode unchanged, whereas BarCodeTrimLookup trims it first.
	 */
	override suspend operator fun invoke(scope: CoroutineScope): Article? {
		return activity.getArticle(articleBarCode)
	}
}
