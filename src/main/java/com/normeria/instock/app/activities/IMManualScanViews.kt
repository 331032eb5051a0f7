/*
 * Adapts the manual scan screen's generated binding to ManualScanViews, copying each widget
 * reference once at construction so code written against that interface works with this layout.
 */
package com.normeria.instock.app.activities

import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView

import androidx.appcompat.widget.Toolbar

import com.normeria.instock.app.databinding.ActivityArticleManualScanImBinding

class IMManualScanViews(binding: ActivityArticleManualScanImBinding) : ManualScanViews {
    override val root: ScrollView = binding.root
    override val toolbar: Toolbar = binding.toolbar
    override val txtArticleBarCode: EditText = binding.txtArticleBarCode
    /**
     * Typed as ImageButton here, but code that reaches it through ManualScanViews sees only a
     * View.
     */
    override val btnScanner: ImageButton = binding.btnScanner
    override val btnAddToCounting: Button = binding.btnAddToCounting
    override val txtQuantity: EditText = binding.txtQuantity
    override val eProductName: EditText = binding.eProductName
    override val eProductCode: EditText = binding.eProductCode
    override val btnSelectBatch: Button? = binding.btnSelectBatch
}
