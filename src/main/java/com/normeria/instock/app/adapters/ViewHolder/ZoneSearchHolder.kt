/*
 * Shows one Position's description and barcode in a zone search row. A tap anywhere on the row
 * passes that Position to the listener given at bind time.
 */
package com.normeria.instock.app.adapters.ViewHolder

import androidx.recyclerview.widget.RecyclerView
import com.normeria.instock.app.databinding.ItemZoneSearchBinding
import com.normeria.instock.entities.Position

class ZoneSearchHolder(private val binding: ItemZoneSearchBinding):RecyclerView.ViewHolder(binding.root) {
    fun bind(item:Position, listener:(Position)->Unit) = with(binding){
        zoneDescription.text = item.description
        zoneBarcode.text = item.barCode
        root.setOnClickListener{
            listener(item)
        }
    }
}
