/*
 * Parcelable batch number; selected is not parcelled, so it comes back false.
 */
package com.normeria.instock.entities

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class Batch(var batchNumber: String) : Parcelable {
    @IgnoredOnParcel
    var selected: Boolean  = false
}
