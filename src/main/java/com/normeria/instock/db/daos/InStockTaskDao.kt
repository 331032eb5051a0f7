/*
 * Room interface for InStockTask rows: full reads, a row count, lookup by positionId, and single
 * or list writes, with the list forms looping over the single ones.
 */
package com.normeria.instock.db.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.normeria.instock.entities.InStockTask

@Dao
interface InStockTaskDao {
    @Query("Select * from 'InStockTask'")
    fun getAll(): List<InStockTask>

    /**
     * The count is done in SQL, so no rows are loaded; an empty table gives 0.
     */
    @Query("Select count(*) from 'InStockTask'")
    fun getAllCount(): Int

    @Insert
    fun insert(entity: InStockTask)

    @Update
    fun update(entity: InStockTask)

    @Delete
    fun delete(entity: InStockTask)

    @Insert
    fun insertAll(list: List<InStockTask>) {
        for (instocktask in list) {
            insert(instocktask)
        }
    }

    /**
     * Only one task is returned; if several share the positionId, the first row is taken and the
     * rest are ignored.
     */
    @Query("Select * from InStockTask where positionId =:positionId")
    fun findByPositionId(positionId: Int): InStockTask?
    @Delete
    fun deleteAll(list: List<InStockTask>) {
        for (instocktask in list) {
            delete(instocktask)
        }
    }
}
