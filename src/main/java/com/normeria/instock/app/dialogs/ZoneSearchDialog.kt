/*
 * Shows a full-screen, cancelable search over zones, with a list that the adapter filters as the
 * query text changes. Tapping a row, or scanning a code the adapter matches by barcode, passes
 * that Position to callback and closes the dialog. applyFilter swaps the list for an empty-state
 * label when no rows remain.
 */
package com.normeria.instock.app.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.normeria.instock.app.adapters.ZoneSearchAdapter
import com.normeria.instock.app.databinding.DialogZoneSearchBinding
import com.normeria.instock.entities.Position

class ZoneSearchDialog(
    var activity: Activity,
    private val zones: List<Position>,
    val callback: (Position) -> Unit
) : Dialog(activity) {

    private lateinit var binding: DialogZoneSearchBinding
    private lateinit var adapter: ZoneSearchAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogZoneSearchBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // setLayout is called after setContentView so the window fills the screen in both
        // directions.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCancelable(true)

        // On a row tap, callback runs before the dialog is dismissed.
        adapter = ZoneSearchAdapter(zones) { pos ->
            callback(pos)
            this@ZoneSearchDialog.dismiss()
        }

        binding.rvZones.layoutManager = LinearLayoutManager(activity)
        binding.rvZones.adapter = adapter

        binding.svZones.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                applyFilter(query)
                return true
            }

            // Filtering on every change, not only on submit, keeps the list in step while typing
            // and when setQuery changes the text.
            override fun onQueryTextChange(newText: String): Boolean {
                applyFilter(newText)
                return true
            }
        })

        binding.bZoneSearchCancel.setOnClickListener {
            this.dismiss()
        }

        binding.svZones.requestFocus()
    }

    /**
     * binding and adapter are set in onCreate, so calling this before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    fun applyScannedCode(code: String) {
        // With submit false, only onQueryTextChange fires, which filters the list down to the
        // scanned code.
        binding.svZones.setQuery(code, false)
        val matched = adapter.findByBarcode(code)
        // With no match, the dialog stays open and shows the filtered list.
        if (matched != null) {
            callback(matched)
            this.dismiss()
        }
    }

    private fun applyFilter(query: String) {
        adapter.filter(query)

        // Visibility follows itemCount read after filtering. For example, zero rows hides rvZones
        // and shows tZonesEmpty.
        val hasResults = adapter.itemCount > 0
        binding.rvZones.visibility = if (hasResults) View.VISIBLE else View.GONE
        binding.tZonesEmpty.visibility = if (hasResults) View.GONE else View.VISIBLE
    }
}
