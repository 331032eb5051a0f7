/*
 * Holds direct references to a user row's image, name, last name and rating views. It has no bind
 * method, so the caller must fill these views itself.
 */
package com.normeria.instock.app.adapters.ViewHolder

import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.normeria.instock.app.databinding.UserItemBinding

class UserViewHolder(private val binding : UserItemBinding) : RecyclerView.ViewHolder(binding.root) {
    var userImage: SimpleDraweeView = binding.userImage
    var tUserName: TextView = binding.tUserName
    var tUserLastName: TextView = binding.tUserLastName
    var rUserRating: RatingBar = binding.rUserRating

}
