package com.normeria.instock.app.activities

import com.normeria.instock.db.daos.ArticleDao
import com.normeria.instock.entities.Article
import kotlinx.coroutines.CoroutineScope

/**
 * Busca un artículo por su código de barras.
 */
internal class ArticleByBarCodeLookup(
    private val dao: ArticleDao?,
    private val barCode: String,
    private val activity: MonocodeAccountingActivity? = null
) : suspend (CoroutineScope) -> Article? {

    /**
     * Built on the mono-code screen instead of a DAO, to run as a block for async.
     */
    constructor(activity: MonocodeAccountingActivity, articleBarCode: String) : this(null, articleBarCode, activity)

    /**
     * Returns null when the DAO finds no article with this bar code.
     */
    suspend operator fun invoke(): Article? {
        return dao?.findByBarCode(barCode)
    }

	/**
	 * Passes the barcode unchanged, whereas ArticleByTrimmedIdLookup trims it and looks it up as
	 * an article id.
	 */
	override suspend operator fun invoke(scope: CoroutineScope): Article? {
		return activity?.getArticle(barCode) ?: invoke()
	}
}
