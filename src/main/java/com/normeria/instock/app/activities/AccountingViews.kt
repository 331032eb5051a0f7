/*
 * Lists the views an accounting screen must supply, so code can use any layout that exposes them;
 * bArticleBatch and tEndAccSubZone are nullable, so a layout may lack them.
 */
package com.normeria.instock.app.activities

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/**
 * The [AccountingViews] interface contains the accounting layout elements.
 */
interface AccountingViews {

    val root: View
    val toolAccounting: Toolbar
    val bArticleBatch: Button?
    val bProdAccountEnd: Button
    val eArticleAccNumber: EditText
    val eProductName: EditText
    val eProductCode: EditText
    val eArticleQuantity: EditText
    val tEndAccPosition: TextView
    val tEndAccSubZone: TextView?
    val tTotalProductCount: TextView
    val tTotalQuantity: TextView

}
