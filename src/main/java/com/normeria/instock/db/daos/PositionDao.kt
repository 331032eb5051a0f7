/*
 * Room interface for Position rows keyed by PositionId, with lookups, single-row writes, and list
 * writes that loop over them.
 */
package com.normeria.instock.db.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.normeria.instock.entities.Position

@Dao
interface PositionDao {
    @Query("Select * from 'Position'")
    fun getAll(): List<Position>

    /**
     * Ids that are not stored are skipped, so the result can be shorter than the array.
     */
    @Query("Select * from 'Position' where PositionId IN(:posIds)")
    fun loadByIds(posIds: IntArray): List<Position?>?

    @Insert
    fun insert(position: Position)

    @Update
    fun update(position: Position)

    @Delete
    fun delete(position: Position)

    @Query("Select * from 'Position' where PositionId = :pId")
    fun findById(pId: Int): Position?

    @Insert
    fun insertAll(list: List<Position>) {
        for (position in list) {
            insert(position)
        }
    }

    /**
     * Each element is deleted by its primary key; elements with no stored row are passed over
     * without error.
     */
    @Delete
    fun deleteAll(list: List<Position>) {
        for (position in list) {
            delete(position)
        }
    }
}
