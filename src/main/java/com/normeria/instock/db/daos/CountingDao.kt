/*
 * Room interface for Counting rows, read in full or by positionId and written one row at a time.
 */
package com.normeria.instock.db.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.normeria.instock.entities.Counting

@Dao
interface CountingDao {
    @Query("Select * from Counting")
    fun getAll(): List<Counting>

    @Query("Select * from Counting where positionId IN(:pIds)")
    fun loadByIds(pIds: IntArray): List<Counting?>?

    @Insert
    fun insert(counting: Counting)

    @Update
    fun update(counting: Counting)

    @Delete
    fun delete(counting: Counting)

    /**
     * If several rows share a positionId, only the first row the query yields is returned; no
     * match gives null.
     */
    @Query("Select * from Counting where positionId = :pId")
    fun findById(pId: Int): Counting?

}
