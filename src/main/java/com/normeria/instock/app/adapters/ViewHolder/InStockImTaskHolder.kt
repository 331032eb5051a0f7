/*
 * Binds one stock task to a row showing its position description, position barcode and quantity,
 * and reports taps on the yes and no views to the listener as true or false.
 */
package com.normeria.instock.app.adapters.ViewHolder

import androidx.recyclerview.widget.RecyclerView

import com.normeria.instock.app.databinding.ItemInstockImTaskBinding
import com.normeria.instock.entities.InStockTask

class InStockImTaskHolder(private val binding: ItemInstockImTaskBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(task: InStockTask, listener: (InStockTask, Boolean) -> Unit) {
        with(binding) {

            tTaskDescription.setText(task.positionDescription)
            tTaskSubZone.setText(task.positionBarcode)
            tTaskQuantity.setText(task.quantity)
            // Each bind replaces both click listeners, so a recycled row reports only its current
            // task.
            tTaskYes.setOnClickListener {
                listener(task,true)
            }

            tTaskNo.setOnClickListener {
                listener(task,false)
            }
        }
    }
}
