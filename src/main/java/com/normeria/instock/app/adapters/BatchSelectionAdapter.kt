/*
 * Backs a list-style view with batches, showing each one as its batch number on a background that
 * reflects its selected flag. The adapter works on its own copy of the given list with one extra
 * "other" entry added at the end, so the last position always refers to that entry. Rows are
 * recycled through the binding kept in each view's tag. setAllUnselected clears every flag and
 * asks for a redraw.
 */
package com.normeria.instock.app.adapters

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.normeria.instock.app.R
import com.normeria.instock.app.databinding.ItemBatchBinding
import com.normeria.instock.entities.Batch

import java.util.ArrayList

class BatchSelectionAdapter(var activity: Activity, private val itemList: List<Batch>) : BaseAdapter()
{
    /**
     * Only the references are copied, so the Batch objects and their selected flags are shared
     * with itemList. Three batches give a count of four.
     */
    private val list = ArrayList(itemList)

    init{
        // extra entry for choosing a batch that is not in the list
        list.add(Batch(activity.getString(R.string.label_other)))
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ItemBatchBinding
        val view: View
        if (convertView == null) {
            binding = ItemBatchBinding.inflate(LayoutInflater.from(activity), parent, false)
            view = binding.root
            view.tag = binding
        } else {
            // A recycled row still carries the binding that was stored in its tag when it was
            // inflated above.
            binding = convertView.tag as ItemBatchBinding
            view = convertView
        }

        val item = list[position]
        binding.tBatchItem.text = item.batchNumber.toString()

        if(item.selected)
        {
            ObjectAnimator.ofFloat(view, "alpha", 0.0F).setDuration(200)
            // Selected rows fade from half to full opacity while the background steps from the
            // unselected drawable to the selected one, both over 200 ms. Unselected rows just get
            // the unselected drawable.
            val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1.0f)
            fadeIn.duration = 200

            val movement = ObjectAnimator.ofInt(view, "backgroundResource", R.drawable.layer_batch_unselected, R.drawable.layer_batch_selected)
            movement.duration = 200
            val anim = AnimatorSet()
            anim.play(movement).with(fadeIn)
            anim.start()
        }
        else
        {
            view.setBackgroundResource(R.drawable.layer_batch_unselected)
        }

        return view
    }

    fun setAllUnselected() {
        list.forEach { it.selected = false }
        notifyDataSetChanged()
    }
}
