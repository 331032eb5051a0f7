/*
 * Lists stock tasks in a RecyclerView from filterList, which is a filtered and sorted view of
 * taskList, and each task's deposit type picks the row layout. filterPositions rebuilds filterList
 * from taskList for a search text, sort flips the direction and re-sorts, and removeTask drops a
 * task from both lists. Each of these ends with a full refresh. Row holders receive the listener
 * so they can report a task together with a checked state.
 */
package com.normeria.instock.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.normeria.instock.app.adapters.ViewHolder.InStockImTaskHolder
import com.normeria.instock.app.adapters.ViewHolder.InStockTaskHolder
import com.normeria.instock.app.databinding.ItemInstockImTaskBinding
import com.normeria.instock.app.databinding.ItemInstockTaskBinding
import com.normeria.instock.entities.InStockTask

class InStockTaskAdapter(
    var context: Context,
    var taskList: MutableList<InStockTask>,
    var filterList: MutableList<InStockTask>,
    val listener: (InStockTask, isChecked: Boolean) -> Unit
    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The flag starts ascending, so the first sort() call switches to descending.
     */
    var _sortAsc = true

    override fun getItemCount(): Int = filterList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val task: InStockTask = filterList[position]
        if (holder is InStockTaskHolder) {
            holder.bind(task, listener)
        }
        else if (holder is InStockImTaskHolder)
        {
            holder.bind(task, listener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Deposit type 1 leads onCreateViewHolder to InStockTaskHolder, and every other value
        // leads to InStockImTaskHolder.
        return filterList[position].depositTypeId.toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val binding =  ItemInstockTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            InStockTaskHolder(binding)
        } else {
            val binding =  ItemInstockImTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            InStockImTaskHolder(binding)
        }
    }

    fun removeTask(item: InStockTask)
    {
        taskList.remove(item)
        filterList.remove(item)
        notifyDataSetChanged()
    }

    fun filterPositions(query: String) {
        // The first call clears the list given to the constructor. After any sort, the property
        // points to a new list instead.
        filterList.clear()
        // An empty query restores every task in taskList order, without sorting.
        if (query.isEmpty()) {
            filterList.addAll(taskList)
            notifyDataSetChanged()
            return
        }
        // Only deposit types 1 and 2 whose description contains the query, ignoring case, are
        // kept, and a null description for those types throws. For example, query "ab" over "Cab",
        // "Abc" and "xyz" keeps "Cab" and "Abc", and the ascending sort gives "Abc", "Cab".
        taskList.forEach()
        {
            if(it.depositTypeId.toInt() == 1)
                if (it.positionDescription!!.contains(query, ignoreCase = true)) {
                    filterList.add(0, it)
            }
            if(it.depositTypeId.toInt() == 2)
                if (it.positionDescription!!.contains(query, ignoreCase = true)) {
                    filterList.add(0, it)
            }
        }

        filterList = if(_sortAsc) filterList.sortedBy { it.positionDescription }.toMutableList()
        else filterList.sortedByDescending { it.positionDescription }.toMutableList()

        notifyDataSetChanged()
    }

    fun sort()
    {
        _sortAsc = !_sortAsc

        // This re-sorts the current filtered tasks by description in the new direction and does
        // not filter them again.
        filterList = if(_sortAsc) filterList.sortedBy { it.positionDescription }.toMutableList()
        else filterList.sortedByDescending { it.positionDescription }.toMutableList()

        notifyDataSetChanged()
    }
}
