/*
 * Function value that maps an article to its articleId as a CharSequence.
 */
package com.normeria.instock.app.activities

import com.normeria.instock.entities.Article

internal val articleIdSelector: (Article) -> CharSequence = { a: Article -> a.articleId }
