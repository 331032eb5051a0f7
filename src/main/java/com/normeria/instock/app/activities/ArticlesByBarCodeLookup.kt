package com.normeria.instock.app.activities

import com.normeria.instock.db.daos.ArticleDao
import com.normeria.instock.entities.Article

/**
 * Consulta todos los artículos que comparten el código de barras buscado.
 */
internal class ArticlesByBarCodeLookup(
    private val dao: ArticleDao,
    private val barCode: String
) {
    /**
     * Several articles may share one bar code, so the list can be empty.
     */
    suspend operator fun invoke(): List<Article> {
        return dao.findAllByBarCode(barCode)
    }
}
