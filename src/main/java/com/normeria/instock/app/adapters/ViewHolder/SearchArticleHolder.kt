/*
 * Binds one Article into a search result row and passes taps on the whole row back to the caller's
 * listener with that same Article.
 */
package com.normeria.instock.app.adapters.ViewHolder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normeria.instock.app.databinding.ItemSearchArticleBinding
import com.normeria.instock.entities.Article

class SearchArticleHolder(private val binding: ItemSearchArticleBinding):RecyclerView.ViewHolder(binding.root) {
    var articleName: TextView = binding.articleName
    var articleCode: TextView = binding.articleCode

    fun bind(item : Article, listener:(Article)->Unit) = with(binding){
        articleName.text = item.name
        // Both identifiers share one line, barcode first: barCode 7790 with articleId 12 shows as
        // "7790 / 12".
        articleCode.text = "${item.barCode} / ${item.articleId}"
        root.setOnClickListener{
            listener(item)
        }
    }
}
