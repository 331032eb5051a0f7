/*
 * Shows users in a list where a null entry stands for a loading row with an indeterminate progress
 * bar. getItemViewType maps null to VIEW_PROGRESS and other entries to VIEW_ITEM,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder branches on the holder's
 * type. Of the list-changing methods, only clear calls notifyDataSetChanged; addAll, remove and
 * add change userList without notifying.
 */
package com.normeria.instock.app.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.normeria.instock.app.adapters.ViewHolder.ProgressViewHolder
import com.normeria.instock.app.adapters.ViewHolder.UserViewHolder
import com.normeria.instock.app.databinding.RecyclerLoadingBinding
import com.normeria.instock.app.databinding.UserItemBinding
import com.normeria.instock.entities.User

/**
 * userList allows null entries, which are the loading rows.
 */
class UserAdapter(private val context: Context, private var userList: ArrayList<User?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_ITEM = 1
        const val VIEW_PROGRESS = 0
    }

    // A null entry marks the loading row
    override fun getItemViewType(position: Int): Int {
        return if (userList[position] != null) VIEW_ITEM else VIEW_PROGRESS
    }

    override fun getItemCount() = userList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than VIEW_ITEM produces a progress holder.
        return if (viewType == VIEW_ITEM)
            UserViewHolder(UserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else
            ProgressViewHolder(RecyclerLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(view: RecyclerView.ViewHolder, position: Int) {
        if (view is UserViewHolder) {
            view.userImage.setImageURI(Uri.parse(userList[position]?.avatar), context)
            // When the user or its name is null, the text falls back to "Unrendered".
            view.tUserName.text = userList[position]?.first_name ?: "Unrendered"
            view.tUserLastName.text = userList[position]?.last_name ?: "Unrendered"
            // The rating bar shows the user's id as a float, so id 3 gives 3.0. A missing id gives
            // 0.
            view.rUserRating.rating = userList[position]?.id?.toFloat() ?: 0f
        } else
            (view as ProgressViewHolder).progressBar.isIndeterminate = true
    }

    fun clear() {
        userList.clear()
        notifyDataSetChanged()
    }

    fun addAll(items: ArrayList<User>) {
        userList.addAll(items)
    }

    fun remove(position: Int) {
        userList.removeAt(position)
    }

    /**
     * Passing null appends a loading row, which getItemViewType reports as VIEW_PROGRESS.
     */
    fun add(item: User?) {
        userList.add(item)
    }

}
