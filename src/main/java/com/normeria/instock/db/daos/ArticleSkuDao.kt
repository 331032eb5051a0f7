/*
 * Room interface for articleSku rows keyed by SKU; the list writes hand each element to the
 * single-row insert or delete.
 */
package com.normeria.instock.db.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.normeria.instock.entities.ArticleSku

@Dao
interface ArticleSkuDao {
    @Query("Select * from articleSku")
    fun getAll(): List<ArticleSku>

    /**
     * SKU is the primary key, so this returns the one matching row or null.
     */
    @Query("Select * from articleSku where SKU = :sku")
    fun findById(sku: String): ArticleSku?

    @Insert
    fun insert(articleSku: ArticleSku)

    @Update
    fun update(articleSku: ArticleSku)

    @Delete
    fun delete(articleSku: ArticleSku)

    @Insert
    fun insertAll(list: List<ArticleSku>) {
        for (articleSku in list) {
            insert(articleSku)
        }
    }

    /**
     * Each element is deleted by its primary key; elements with no stored row change nothing.
     */
    @Delete
    fun deleteAll(list: List<ArticleSku>) {
        for (articleSku in list) {
            delete(articleSku)
        }
    }

}
