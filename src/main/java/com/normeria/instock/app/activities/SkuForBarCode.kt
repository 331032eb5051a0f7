/*
 * Looks up the SKU for a barcode through getSku and passes the barcode untrimmed.
 */
package com.normeria.instock.app.activities

internal suspend fun ArticleAccountingActivity.skuForBarCode(articleBarCode: String) =
    getSku(articleBarCode)
