/*
 * Fills one Task row and hands the tapped Task back through the listener. bind must run on each
 * reuse, because the new click handler replaces the old one and captures the current task.
 */
package com.normeria.instock.app.adapters.ViewHolder

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normeria.instock.app.databinding.ItemTaskBinding
import com.normeria.instock.entities.Task

class TaskHolder(private val binding : ItemTaskBinding) : RecyclerView.ViewHolder(binding.root) {
    var tTaskLayout: LinearLayout = binding.tTaskLayout
    var tTaskDate: TextView = binding.tTaskDate
    var tTaskDescription: TextView = binding.tTaskDescription
    var bTask: ImageView = binding.bTask

    fun bind(task:Task,listener:(Task)->Unit) = with(binding){
        // The date view shows companyId and the description view shows depositId, whatever the
        // view names say.
        tTaskDate.text = task.companyId
        tTaskDescription.text = task.depositId
        root.setOnClickListener{
            listener(task)
        }
    }
}
