package com.normeria.instock.db.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.normeria.instock.entities.Task

@Dao
interface TaskDao {


    /**
     * Loads every task, with no filter or order.
     */
    @Query("Select * from 'Task'")
    fun getAll(): List<Task>

    // A task with the same key (another from the same position) replaces the stored one, as
    // TaskDao_Impl does.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(task: Task)

    @Update
    fun update(task: Task)

    /**
     * Matches the row by primary key.
     */
    @Delete
    fun delete(task: Task)

}
