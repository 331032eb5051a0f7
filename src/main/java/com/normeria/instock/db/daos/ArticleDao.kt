/*
 * Room interface for the articles table: lookups by id, barcode or title fragment, plus single-row
 * writes and list writes that loop over them.
 */
package com.normeria.instock.db.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.normeria.instock.entities.Article

@Dao
interface ArticleDao {
    @Query("Select * from articles")
    fun getAll(): List<Article>

    /**
     * Pages through title matches. Because the > filter and ORDER BY use the same aId, passing the
     * last aId of one page returns the next 200 rows with no overlap. The query is wrapped in %,
     * so "bolt" matches "Hex bolt M8", and any % or _ inside it act as LIKE wildcards.
     */
    @Query("Select * from articles where title like '%'||:query||'%' and aId > :lastArticleId ORDER BY aId LIMIT 200")
    fun getAllLike(query: String, lastArticleId: String): List<Article>


    @Query("Select * from articles where aId IN(:artIds)")
    fun loadByIds(artIds: IntArray): List<Article?>?

    @Query("Select * from articles where aId = :aId")
    fun findById(aId: String): Article?

    @Query("Select * from articles where ean = :barCode")
    fun findByBarCode(barCode: String): Article?

    @Query("Select * from articles where ean = :barCode")
    fun findAllByBarCode(barCode: String): List<Article>

    /**
     * With the default abort strategy, inserting a primary key that is already stored throws a
     * constraint exception.
     */
    @Insert
    fun insert(article: Article)

    @Update
    fun update(article: Article)

    @Delete
    fun delete(article: Article)

    @Insert
    fun insertAll(list: List<Article>) {
        for (article in list) {
            insert(article)
        }
    }

    @Delete
    fun deleteAll(list: List<Article>) {
        for (article in list) {
            delete(article)
        }
    }

}
