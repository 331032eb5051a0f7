/*
 * Lists the widgets that code needs from a manual scan screen. Several are typed as general views,
 * so implementations can supply narrower widget types, and the batch button may be null.
 */
package com.normeria.instock.app.activities

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

interface ManualScanViews {
    val root: View
    val toolbar: Toolbar
    val txtArticleBarCode: TextView
    val btnScanner: View
    val btnAddToCounting: Button
    val txtQuantity: EditText
    val eProductName: TextView
    val eProductCode: TextView
    val btnSelectBatch: Button?
}
