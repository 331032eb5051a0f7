package com.normeria.instock.app.adapters.ViewHolder

import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.normeria.instock.app.databinding.RecyclerLoadingBinding

/**
 * The loading row shown at the end of a list while more rows are fetched.
 */
class ProgressViewHolder(binding: RecyclerLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    val progressBar: ProgressBar = binding.loadProgress
}
