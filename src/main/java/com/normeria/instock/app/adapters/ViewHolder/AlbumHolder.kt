/*
 * Holds the album row's image, name and rating views, copied from the binding into mutable
 * properties so an adapter can fill them directly.
 */
package com.normeria.instock.app.adapters.ViewHolder

import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.normeria.instock.app.databinding.AlbumItemBinding

class AlbumHolder(private val binding: AlbumItemBinding) : RecyclerView.ViewHolder(binding.root) {
    var albumImage: SimpleDraweeView = binding.albumImage
    var albumName: TextView = binding.tAlbumName
    var albumRating: RatingBar = binding.rAlbumRating
}
