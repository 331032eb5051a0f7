/*
 * Shows a list of albums in a RecyclerView, where each position's view type picks either an album
 * row or an indeterminate loading row. getItemViewType chooses the type, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder fills the holder according to its class. The
 * adapter keeps the list it was given and changes it in place through clear, addAll, remove and
 * add.
 */
package com.normeria.instock.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.normeria.instock.app.adapters.ViewHolder.AlbumHolder
import com.normeria.instock.app.adapters.ViewHolder.ProgressViewHolder
import com.normeria.instock.app.databinding.AlbumItemBinding
import com.normeria.instock.app.databinding.RecyclerLoadingBinding
import com.normeria.instock.entities.Album

class AlbumAdapter(private val context: Context, private var albumList: ArrayList<Album>)
    :RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Entries that are not null become album rows (VIEW_ITEM), and anything else becomes a loading
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (albumList[position] != null){
            VIEW_ITEM
        }else{
            VIEW_PROGRESS
        }
    }

    override fun getItemCount(): Int {
       return albumList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_ITEM){
            val binding =  AlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AlbumHolder(binding)
        }else{
            val binding =  RecyclerLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ProgressViewHolder(binding)
        }
    }

    override fun onBindViewHolder(view: RecyclerView.ViewHolder, position: Int) {
        if (view is AlbumHolder) {
            val data = albumList[position]
            // Every album row gets the same fixed image URI, whatever the album is.
            view.albumImage.setImageURI("https://images.example/album-thumb.jpeg")

            // A null title shows the fallback text. The rating takes the album id as a float, so
            // id 3 gives a rating of 3.0 and a null id gives 0.
            view.albumName.text = data.title ?: "Unrendered"
            view.albumRating.rating = (data.id?.toFloat()) ?: 0F
        } else if (view is ProgressViewHolder) {
            view.progressBar.isIndeterminate = true
        }
    }
            
    companion object {
        const val VIEW_PROGRESS = 0
        const val VIEW_ITEM = 1
    }

    fun clear() {
        albumList.clear() // clear list
        notifyDataSetChanged() // let your adapter know about the changes and reload view.
    }

    fun addAll(items: ArrayList<Album>) {
        albumList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Unlike clear and addAll, remove and add change the list without a notify call, so the view
     * only catches up after a later notification.
     */
    fun remove(position: Int) {
        albumList.removeAt(position)
    }

    fun add(item: Album) {
        albumList.add(item)
    }
}
