/*
 * Shows a list of posted articles in alternating row colours, where each row can have its quantity
 * edited through a dialog or be deleted after a yes/no confirmation. Every change made from a row
 * updates productList, redraws all rows with notifyDataSetChanged, and then calls
 * reaccountCallback so the owner sees the new list contents.
 */
package com.normeria.instock.app.adapters

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.normeria.instock.app.R
import com.normeria.instock.app.adapters.ViewHolder.ProductHolder
import com.normeria.instock.app.databinding.ItemProductBinding
import com.normeria.instock.app.dialogs.ArticleQuantityDialog
import com.normeria.instock.entities.PostArticle

/**
 * productList is the caller's ArrayList, so every add, remove and quantity edit made here is
 * visible to the caller.
 */
class ProductAdapter(var context: Activity, var productList: ArrayList<PostArticle>, var reaccountCallback: () -> Unit) : RecyclerView.Adapter<ProductHolder>() {

    override fun getItemCount() = productList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductHolder(ItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(view: ProductHolder, position: Int) {
        val item = productList[position]

        // Even positions (0, 2, 4…) get light gray and odd ones white; both branches set a colour
        // because a recycled holder keeps whatever background it had before.
        if (position % 2 == 0)
            view.lProdLayout.setBackgroundResource(R.color.colorLightGray)
        else
            view.lProdLayout.setBackgroundResource(R.color.colorWhite)

        view.tProductNumber.text = item.articleId
        view.tProductDescription.text = item.article.name
        // batch is nullable, and a null batch leaves the text view empty.
        view.tProductBatch.text = item.batch?.batchNumber
        view.tProductQuantity.text = item.quantity.toString()

        view.imgEditItem.setOnClickListener {
            // The dialog opens with the current quantity. Its callback writes the new value into
            // the list item, redraws every row, then runs reaccountCallback.
            val dialog = ArticleQuantityDialog(context, productList[position].quantity) { quantity ->
                productList[position].quantity = quantity
                notifyDataSetChanged()
                reaccountCallback()
            }
            dialog.show()
        }

        view.imgDeleteItem.setOnClickListener {
            val dialog = AlertDialog.Builder(context)
                .setMessage(R.string.item_product_confirm_delete)
                .setPositiveButton(R.string.yes) { _, _ ->
                    remove(position)
                    // Runs only after the user confirms, and after the item is removed, so the
                    // callback sees the shortened list.
                    reaccountCallback()
                }
                .setNegativeButton(R.string.no) { d, _ -> d.cancel() }
                .create()

            // Dialog buttons only exist once the dialog is shown, so their colours are set in the
            // show listener rather than right after create().
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE)
            }

            dialog.show()
        }
    }

    fun clear() = productList.clear()

    fun addAll(items: ArrayList<PostArticle>) {
        productList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * removeAt throws IndexOutOfBoundsException for any position outside 0 until size.
     */
    fun remove(position: Int) {
        productList.removeAt(position)
        notifyDataSetChanged()
    }

    fun add(item: PostArticle) {
        productList.add(item)
        notifyDataSetChanged()
    }

}
