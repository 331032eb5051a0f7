package com.normeria.instock.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "pending_barcodes")
data class PendingBarcode(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var companyId: String,
    var articleId: String,
    var barcode: String,
    var name: String = "",
    var action: String)  {

    /**
     * Room skips this constructor and uses the primary one; it passes id 0, which autoGenerate
     * treats as unset and replaces on insert.
     */
    @Ignore
    constructor(companyId: String, articleId: String, barcode: String, name: String, action: String) :
        this(0L, companyId, articleId, barcode, name, action)
}
