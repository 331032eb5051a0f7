/*
 * Shows article search results: each row's holder binds its Article together with the listener
 * given at construction. filterList starts empty. cleanItems empties it and refreshes the view,
 * while addItems appends to it without a notify call.
 */
package com.normeria.instock.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.normeria.instock.app.adapters.ViewHolder.SearchArticleHolder
import com.normeria.instock.app.databinding.ItemSearchArticleBinding
import com.normeria.instock.entities.Article

class SearchArticleAdapter(var context: Context, val listener: (Article) -> Unit) : RecyclerView.Adapter<SearchArticleHolder>() {

    var filterList: MutableList<Article> = ArrayList()

    override fun getItemCount() = filterList.size

    override fun onBindViewHolder(view: SearchArticleHolder, position: Int) {
        val item = filterList[position]
        // The holder receives the listener and the row's Article, so the listener is called with
        // the article for that row.
        view.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SearchArticleHolder(ItemSearchArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    fun cleanItems(){
        this.filterList.clear()
        notifyDataSetChanged()
    }

    fun addItems(items: List<Article>) {
        filterList.addAll(items)
    }

}
