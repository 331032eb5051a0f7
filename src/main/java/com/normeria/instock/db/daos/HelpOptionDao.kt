/*
 * Room interface for HelpOption rows, read in full or by CodeId and written one at a time or as a
 * list.
 */
package com.normeria.instock.db.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.normeria.instock.entities.HelpOption
import java.util.ArrayList

@Dao
interface HelpOptionDao {
    @Query("Select * from 'HelpOption'")
    fun getAll(): List<HelpOption>

    /**
     * Requested CodeIds that are not stored are simply absent from the result.
     */
    @Query("Select * from 'HelpOption' where CodeId IN(:cIds)")
    fun loadByIds(cIds: IntArray): List<HelpOption?>?

    // A reload writes over the options already stored, as HelpOptionDao_Impl does.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(option: HelpOption)

    @Update
    fun update(option: HelpOption)

    @Delete
    fun delete(option: HelpOption)

    @Query("Select * from 'HelpOption' where CodeId=:cId")
    fun findById(cId: Int): HelpOption?

    @Insert
    fun insertAll(list: ArrayList<HelpOption>) {
        // Each option goes through insert, so an option whose key is already stored replaces that
        // row instead of aborting the loop.
        for (option in list) {
            insert(option)
        }
    }
}
