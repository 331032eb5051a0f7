/*
 * Shows one position's description in a row and passes that position to the listener when the row
 * is tapped; the description view is also exposed as a property.
 */
package com.normeria.instock.app.adapters.ViewHolder

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.normeria.instock.app.databinding.ItemPositionZoneBinding
import com.normeria.instock.entities.Position

class PositionZoneViewHolder(private val binding: ItemPositionZoneBinding): RecyclerView.ViewHolder(binding.root) {
    var tDescription: TextView = binding.tDescription

    fun bind(position: Position, listener: (Position) -> Unit) = with(binding) {
        tDescription.text = position.description
        // The click listener is reset on every bind, so a recycled row reports its current
        // position.
        binding.root.setOnClickListener {
            listener(position)
        }
    }
}
