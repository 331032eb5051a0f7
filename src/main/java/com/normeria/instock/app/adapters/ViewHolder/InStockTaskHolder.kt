/*
 * Binds one stock task to a row. The row's text fills a format string with the position
 * description and a count-instance label, and a tap anywhere on the row calls the listener with
 * true.
 */
package com.normeria.instock.app.adapters.ViewHolder

import androidx.recyclerview.widget.RecyclerView

import com.normeria.instock.app.R
import com.normeria.instock.app.databinding.ItemInstockTaskBinding
import com.normeria.instock.entities.InStockTask

class InStockTaskHolder(private val binding: ItemInstockTaskBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(task: InStockTask, listener: (InStockTask, Boolean) -> Unit) {
        with(binding) {

            tTaskDescription.setText(String.format(binding.tTaskDescription.context
                .getString(R.string.item_instock_task_description), task.positionDescription,
                    if (task.countInstance=="2"){binding.root.context.getString(R.string.wm_count_instance_2)} else {binding.root.context.getString(
                        R.string.wm_count_instance_1)}
                    ))


            binding.root.setOnClickListener {
                listener(task,true)
            }

        }
    }

}
