/*
 * Shows a fixed dialog listing the batches and reports the user's choice to the callback together
 * with the previousBatch given at construction. A tap on the list marks one item as selected
 * through the adapter. Tapping the position one past the last batch shows a text field for typing
 * an "other" batch instead. Apply reports either the tapped batch or a Batch built from the typed
 * text, and shows a toast if neither is ready. Cancel closes the dialog without a callback.
 */
package com.normeria.instock.app.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Toast
import com.normeria.instock.app.adapters.BatchSelectionAdapter
import com.normeria.instock.app.databinding.DialogBatchSelectionBinding
import com.normeria.instock.entities.Batch

class BatchSelectionDialog(var activity: Activity, val batches: List<Batch>, previousBatch: Batch?, val callback: (Batch, Batch?)->Unit): Dialog(activity){
    private lateinit var binding: DialogBatchSelectionBinding
    /**
     * This stays null until the first list tap; apply uses it only while selectedItemIsOther is
     * false.
     */
    var selectedItem: Batch? = null
    lateinit var adapter : BatchSelectionAdapter
    /**
     * This flag picks which branch apply takes. It becomes true when the batch list is empty or
     * when the entry at index batches.size is tapped.
     */
    var selectedItemIsOther: Boolean = false
    var previousSelectedItem: Batch? = previousBatch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogBatchSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)

        adapter =
            BatchSelectionAdapter(activity, batches)

        binding.lvBatchDialog.adapter = adapter

        // With no batches there is nothing to tap, so the typed-text entry is shown from the start
        // and apply needs text.
        if(batches.isEmpty()) {
            binding.llOtherBatch.visibility = View.VISIBLE
            selectedItemIsOther = true
        }
        else
            binding.llOtherBatch.visibility = View.GONE

        binding.lvBatchDialog.setOnItemClickListener { adapterView, view, i, l ->
            val itemSelected = binding.lvBatchDialog.getItemAtPosition(i) as Batch
            selectedItem = itemSelected
            // Clearing every item before marking the tapped one, then notifying the adapter,
            // leaves exactly one item drawn as selected.
            adapter.setAllUnselected()
            itemSelected.selected = true
            adapter.notifyDataSetChanged()
            // The entry after the last batch is the "other batch" option
            if (i == batches.size) {
                binding.llOtherBatch.visibility = View.VISIBLE
                selectedItemIsOther = true
            }
            else{
                binding.llOtherBatch.visibility = View.GONE
                selectedItemIsOther = false
            }
        }

        binding.bBatchCancel.setOnClickListener {
            dismiss()
        }

        binding.bBatchApply.setOnClickListener {
            // The !! holds because the same condition has just checked selectedItem for null.
            if(selectedItem != null && !selectedItemIsOther) {
                callback(selectedItem!!, previousSelectedItem)
                dismiss()
            }
            else if (selectedItemIsOther) {
                // Empty text shows a toast and keeps the dialog open; typed text such as "L7"
                // calls callback(Batch("L7"), previousSelectedItem).
                if(binding.eOtherBatch.text.toString().isEmpty()){
                    Toast.makeText(activity.applicationContext, "Debe escribir el lote", Toast.LENGTH_SHORT).show()
                }
                else {
                    callback(Batch(binding.eOtherBatch.text.toString()), previousSelectedItem)
                    dismiss()
                }
            }
            else{
                Toast.makeText(activity.applicationContext, "Debe seleccionar un lote", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
