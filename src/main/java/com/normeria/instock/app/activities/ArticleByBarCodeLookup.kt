package com.normeria.instock.app.activities

import com.normeria.instock.db.daos.ArticleDao
import com.normeria.instock.entities.Article

/**
 * Busca un artículo por su código de barras.
 */
internal class ArticleByBarCodeLookup(
    private val dao: ArticleDao,
    private val barCode: String
) {
    /**
     * Returns null when the DAO finds no article with this bar code.
     */
    suspend operator fun invoke(): Article? {
        return dao.findByBarCode(barCode)
    }
}
