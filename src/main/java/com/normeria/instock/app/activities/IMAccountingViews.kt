/*
 * Exposes the widgets of the accounting screen's generated binding through the AccountingViews
 * interface, so code written against that interface can drive this layout. Each property is read
 * from the binding once, when the object is built, and is then kept as a fixed reference.
 */
package com.normeria.instock.app.activities

import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.normeria.instock.app.databinding.ActivityArticleAccountingImBinding

class IMAccountingViews(binding: ActivityArticleAccountingImBinding) : AccountingViews {
    override val root: ScrollView = binding.root
    override val tEndAccPosition: TextView = binding.tEndAccPosition
    override val tEndAccSubZone: TextView = binding.tEndAccSubZone
    override val bProdAccountEnd: Button = binding.bProdAccountEnd
    override val toolAccounting: Toolbar = binding.toolAccounting
    override val tTotalQuantity: TextView = binding.tTotalQuantity
    override val tTotalProductCount: TextView = binding.tTotalProductCount
    override val eArticleAccNumber: EditText = binding.eArticleAccNumber
    override val eProductCode: EditText = binding.eProductCode
    override val eProductName: EditText = binding.eProductName
    override val eArticleQuantity: EditText = binding.eArticleQuantity
    /**
     * Declared nullable, so callers must check for null before using the batch button.
     */
    override val bArticleBatch: Button? = binding.bArticleBatch
}
