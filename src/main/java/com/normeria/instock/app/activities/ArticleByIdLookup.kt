/*
 * Runs one suspend DAO lookup of an article by its id, passing through the nullable result.
 */
package com.normeria.instock.app.activities

import com.normeria.instock.db.daos.ArticleDao
import com.normeria.instock.entities.Article

internal class ArticleByIdLookup(
    private val dao: ArticleDao,
    private val articleId: String
) {
    suspend operator fun invoke(): Article? {
        return dao.findById(articleId)
    }
}
