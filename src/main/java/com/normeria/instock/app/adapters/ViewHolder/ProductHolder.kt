/*
 * Exposes the product row's layout, quantity, number, description and batch text views, and its
 * edit and delete icons, as mutable properties copied from the binding so callers need not go
 * through it.
 */
package com.normeria.instock.app.adapters.ViewHolder

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.normeria.instock.app.databinding.ItemProductBinding

class ProductHolder(private val binding: ItemProductBinding) : RecyclerView.ViewHolder(binding.root) {
    var lProdLayout: LinearLayout = binding.lProdLayout
    var tProductQuantity: TextView = binding.tProductQuantity
    var tProductNumber: TextView = binding.tProductNumber
    var tProductDescription: TextView = binding.tProductDescription
    var tProductBatch: TextView = binding.tProductBatch
    var imgEditItem: ImageView = binding.imgEditItem
    var imgDeleteItem: ImageView = binding.imgDeleteItem
}
