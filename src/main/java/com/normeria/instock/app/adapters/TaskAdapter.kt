/*
 * Shows a list of tasks, with each holder binding its Task and the shared listener. Even rows get
 * a light gray background.
 */
package com.normeria.instock.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.normeria.instock.app.R
import com.normeria.instock.app.adapters.ViewHolder.TaskHolder
import com.normeria.instock.app.databinding.ItemTaskBinding
import com.normeria.instock.entities.Task

/**
 * taskList is a read-only List, and the adapter offers no methods to change it.
 */
class TaskAdapter(var context: Context, var taskList: List<Task>, val listener: (Task) -> Unit) : RecyclerView.Adapter<TaskHolder>() {

    override fun getItemCount() = taskList.size

    override fun onBindViewHolder(view: TaskHolder, position: Int) {
        val item = taskList[position]
        view.bind(item, listener)
 
        // Resource 0 clears the background, so a recycled holder that moves from an even row to an
        // odd one loses its gray.
        if (position % 2 == 0)
            view.tTaskLayout.setBackgroundResource(R.color.colorLightGray)
        else
            view.tTaskLayout.setBackgroundResource(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TaskHolder(ItemTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false))

}
