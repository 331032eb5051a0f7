/*
 * Adapts the article accounting screen's view binding to the AccountingViews interface, so code
 * written against that interface can drive this layout. Each property is read from the binding
 * once, when the object is built.
 */
package com.normeria.instock.app.activities

import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.normeria.instock.app.databinding.ActivityArticleAccountingBinding

class WMAccountingViews(binding: ActivityArticleAccountingBinding) : AccountingViews {
    override val root: ScrollView = binding.root
    override val tEndAccPosition: TextView = binding.tEndAccPosition
    /**
     * This layout has no sub-zone field, so the nullable slot is always null here and callers must
     * handle that.
     */
    override val tEndAccSubZone: TextView? = null
    override val bProdAccountEnd: Button = binding.bProdAccountEnd
    override val toolAccounting: Toolbar = binding.toolAccounting
    override val tTotalQuantity: TextView = binding.tTotalQuantity
    override val tTotalProductCount: TextView = binding.tTotalProductCount
    override val eArticleAccNumber: EditText = binding.eArticleAccNumber
    override val eProductCode: EditText = binding.eProductCode
    override val eProductName: EditText = binding.eProductName
    override val eArticleQuantity: EditText = binding.eArticleQuantity
    override val bArticleBatch: Button = binding.bArticleBatch
}
