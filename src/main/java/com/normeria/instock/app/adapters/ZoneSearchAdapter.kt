/*
 * Shows a searchable list of positions. The constructor sorts the given positions once into a
 * fixed master list. filter replaces the displayed subset and redraws it, while findByBarcode
 * always searches the full list, whatever the current filter. Both searches compare normalized
 * text: whitespace removed, slashes turned into hyphens, letters upper-cased. Row taps hand the
 * position to the listener.
 */
package com.normeria.instock.app.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.normeria.instock.app.adapters.ViewHolder.ZoneSearchHolder
import com.normeria.instock.app.databinding.ItemZoneSearchBinding
import com.normeria.instock.entities.Position

class ZoneSearchAdapter(
    zones: List<Position>,
    val listener: (Position) -> Unit,
) : RecyclerView.Adapter<ZoneSearchHolder>() {
    private val allZones: List<Position> = zones.sortedWith(NATURAL_ORDER)
    /**
     * Starts as a copy of the full list, so every position shows until filter is called.
     */
    private var filterList: MutableList<Position> = allZones.toMutableList()

    override fun getItemCount(): Int = filterList.size

    override fun onBindViewHolder(view: ZoneSearchHolder, position: Int) {
        view.bind(filterList[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoneSearchHolder {
        val binding = ItemZoneSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ZoneSearchHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filter(query: String) {
        val needle = normalize(query)
        // An empty or whitespace-only query restores the full list; for example "a 1/2" normalizes
        // to "A1-2" and matches a barcode "a1-2".
        filterList = if (needle.isEmpty()) {
            allZones.toMutableList()
        } else {
            allZones
                .filter { normalize(it.description).contains(needle) || normalize(it.barCode).contains(needle) }
                .toMutableList()
        }

        // A full refresh is used because the subset may change in any way.
        notifyDataSetChanged()
    }

    fun findByBarcode(code: String): Position? {
        val key = normalize(code)
        // A blank code returns null instead of matching the first position whose barcode is also
        // blank.
        return if (key.isEmpty()) null else allZones.firstOrNull { normalize(it.barCode) == key }
    }

    companion object {
        val NATURAL_ORDER = Comparator<Position> { a, b -> compareEntries(a, b) }

        private fun compareEntries(a: Position, b: Position): Int {
            // Sorts by description, falling back to the barcode when it is null, and to empty text
            // when both are null.
            val primary = a.description ?: a.barCode ?: ""
            val secondary = b.description ?: b.barCode ?: ""
            return compareNatural(primary, secondary)
        }

        private fun normalize(value: String?): String =
            value.orEmpty().filterNot { it.isWhitespace() }.replace('/', '-').uppercase()

        // Case-insensitive comparison where runs of digits are ordered by their numeric value.
        private fun compareNatural(a: String, b: String): Int {
            var i = 0
            var j = 0
            while (i < a.length && j < b.length) {
                val ca = a[i]
                val cb = b[j]
                if (ca.isDigit() && cb.isDigit()) {
                    val startA = i
                    val startB = j
                    while (i < a.length && a[i].isDigit()) i++
                    while (j < b.length && b[j].isDigit()) j++
                    val numA = a.substring(startA, i).trimStart('0')
                    val numB = b.substring(startB, j).trimStart('0')
                    // Leading zeros are stripped, so "007" equals "7". A longer digit run is the
                    // larger number, so "10" sorts after "9" without parsing, and long runs cannot
                    // overflow.
                    if (numA.length != numB.length) return numA.length - numB.length
                    val cmp = numA.compareTo(numB)
                    if (cmp != 0) return cmp
                } else {
                    val cmp = ca.uppercaseChar().compareTo(cb.uppercaseChar())
                    if (cmp != 0) return cmp
                    i++
                    j++
                }
            }
            // When one string is a prefix of the other, the shorter one sorts first.
            return (a.length - i) - (b.length - j)
        }
    }
}
