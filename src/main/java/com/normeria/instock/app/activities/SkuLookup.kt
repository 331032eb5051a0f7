package com.normeria.instock.app.activities

import com.normeria.instock.db.daos.ArticleSkuDao
import com.normeria.instock.entities.ArticleSku

/**
 * Busca entradas en la tabla de SKUs por el código escaneado.
 */
internal class SkuLookup(
    private val dao: ArticleSkuDao,
    private val barCode: String
) {
    /**
     * The scanned code is looked up as the SKU entry's id; null means no match.
     */
    suspend operator fun invoke(): ArticleSku? {
        return dao.findById(barCode)
    }
}
