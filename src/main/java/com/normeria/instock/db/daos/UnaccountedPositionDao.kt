/*
 * Room interface for UnaccountedPosition rows matched on CodeId. Reads return every row, a set by
 * id or a single row, and writes go one row at a time or as lists.
 */
package com.normeria.instock.db.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.normeria.instock.entities.UnaccountedPosition

@Dao
interface UnaccountedPositionDao {
    /**
     * Every stored row; an empty table gives an empty list, never null.
     */
    @Query("Select * from 'UnaccountedPosition'")
    fun getAll(): List<UnaccountedPosition>


    /**
     * An empty array or ids that are not stored give an empty list.
     */
    @Query("Select * from 'UnaccountedPosition' where CodeId IN(:posIds)")
    fun loadByIds(posIds: IntArray): List<UnaccountedPosition?>?

    @Insert
    fun insert(position: UnaccountedPosition)

    /**
     * The stored row is matched by primary key; when nothing matches, the table is left unchanged.
     */
    @Update
    fun update(position: UnaccountedPosition)

    @Delete
    fun delete(position: UnaccountedPosition)

    /**
     * Returns null when no row has that CodeId.
     */
    @Query("Select * from 'UnaccountedPosition' where CodeId = :pId")
    fun findById(pId: Int): UnaccountedPosition?

    @Insert
    fun insertAll(list: List<UnaccountedPosition>) {
        // Rows are inserted in list order with the default abort strategy, so a duplicate primary
        // key throws and the remaining elements are never reached.
        for (position in list) {
            insert(position)
        }
    }

    @Delete
    fun deleteAll(list: List<UnaccountedPosition>) {
        for (position in list) {
            delete(position)
        }
    }

}
