package com.normeria.instock.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Batch(var batchNumber: String) : Parcelable {
    /**
     * Declared outside the constructor, so Parcelize does not save it.
     */
    var selected: Boolean  = false
}
