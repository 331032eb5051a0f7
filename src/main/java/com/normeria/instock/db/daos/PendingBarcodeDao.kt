/*
 * Room interface for the pending_barcodes queue: rows are added, read back oldest first, and
 * removed singly or all at once.
 */
package com.normeria.instock.db.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.normeria.instock.entities.PendingBarcode

@Dao
interface PendingBarcodeDao {
    /**
     * Returns the new row's id, which deleteById takes later to remove just that entry.
     */
    @Insert
    fun insert(item: PendingBarcode): Long

    @Delete
    fun delete(item: PendingBarcode)

    @Query("SELECT * FROM pending_barcodes ORDER BY id")
    fun getAll(): List<PendingBarcode>

    @Query("DELETE FROM pending_barcodes")
    fun deleteAll()

    @Query("DELETE FROM pending_barcodes WHERE id = :id")
    fun deleteById(id: Long)
}
