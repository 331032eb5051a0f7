/*
 * Declares the Room database over nine entity tables and hands out one shared instance of it.
 * Callers reach it through getInstance, which builds the database once under a lock and returns
 * the same object afterwards. Every read and write then goes through the DAO getters. When an
 * older file is opened, Room upgrades it by running the three migrations in sequence, each moving
 * the schema forward one version.
 */
package com.normeria.instock.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.normeria.instock.db.daos.ArticleDao
import com.normeria.instock.db.daos.ArticleSkuDao
import com.normeria.instock.db.daos.CountingDao
import com.normeria.instock.db.daos.HelpOptionDao
import com.normeria.instock.db.daos.InStockTaskDao
import com.normeria.instock.db.daos.PendingBarcodeDao
import com.normeria.instock.db.daos.PositionDao
import com.normeria.instock.db.daos.TaskDao
import com.normeria.instock.db.daos.UnaccountedPositionDao
import com.normeria.instock.entities.Article
import com.normeria.instock.entities.ArticleSku
import com.normeria.instock.entities.BatchConverters
import com.normeria.instock.entities.Converters
import com.normeria.instock.entities.Counting
import com.normeria.instock.entities.HelpOption
import com.normeria.instock.entities.InStockTask
import com.normeria.instock.entities.PendingBarcode
import com.normeria.instock.entities.Position
import com.normeria.instock.entities.Task
import com.normeria.instock.entities.UnaccountedPosition

/**
 * The stored file is brought up to version 4. Changing a listed entity's columns needs a higher
 * version here and a Migration that reaches it; otherwise Room finds that the stored schema
 * differs from the declared one.
 */
@Database(
    entities = [
        Article::class,
        ArticleSku::class,
        Position::class,
        InStockTask::class,
        Counting::class,
        HelpOption::class,
        Task::class,
        UnaccountedPosition::class,
        PendingBarcode::class
    ], version=4
)
/**
 * Converters (Counting items) and BatchConverters (Article batches) supply the mappings for entity
 * fields SQLite cannot store directly.
 */
@TypeConverters(Converters::class, BatchConverters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates these getters; each returns a DAO whose queries run against this database
     * instance.
     */
    abstract fun articleDao(): ArticleDao
    abstract fun positionDao(): PositionDao
    abstract fun instocktaskDao(): InStockTaskDao
    abstract fun countingDao(): CountingDao
    abstract fun helpOptionDao(): HelpOptionDao
    abstract fun taskDao(): TaskDao
    abstract fun unaccountedPosDao(): UnaccountedPositionDao
    abstract fun articleSkuDao(): ArticleSkuDao
    abstract fun pendingBarcodeDao(): PendingBarcodeDao
    companion object {

        /**
         * Existing InStockTask rows get NULL in positionBarcode, since the column is nullable and
         * has no default.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Changes for version 2: add column, create new table
                database.execSQL("ALTER TABLE InStockTask ADD COLUMN positionBarcode TEXT")
                // SKU is the primary key, so the table holds at most one row per SKU.
                database.execSQL("CREATE TABLE articleSku(\n" +
                        "   companyId INTEGER,\n" +
                        "   depositId INTEGER,\n" +
                        "   SKU TEXT PRIMARY KEY,\n" +
                        "   articleId TEXT,\n" +
                        "   quantity INTEGER\n" +
                        ");")
            }
        }

        /**
         * SQLite only adds a NOT NULL column when it has a non-null default, so DEFAULT 1 meets
         * that rule and sets inCycle = 1 on every position and article already stored.
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds the inCycle flag to positions and articles
                database.execSQL("ALTER TABLE Position ADD COLUMN inCycle INTEGER NOT NULL DEFAULT 1")
                database.execSQL("ALTER TABLE articles ADD COLUMN inCycle INTEGER NOT NULL DEFAULT 1")
            }
        }

        /**
         * IF NOT EXISTS keeps this from failing if the table is already present. AUTOINCREMENT ids
         * only grow, so ordering by id returns rows in insertion order.
         */
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Table for pending barcodes
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS pending_barcodes (" +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "companyId TEXT NOT NULL, " +
                            "articleId TEXT NOT NULL, " +
                            "barcode TEXT NOT NULL, " +
                            "name TEXT NOT NULL, " +
                            "action TEXT NOT NULL)"
                )
            }
        }

        /**
         * Volatile makes the assignment made inside the lock visible to threads doing the unlocked
         * null check.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * applicationContext is passed so that the long-lived singleton does not hold whichever
         * Activity or Service called first.
         */
        fun getInstance(context: Context): AppDatabase {

            try {
                // This check before the lock skips synchronizing on every call once the database
                // exists.
                if (instance == null) {
                    synchronized(AppDatabase::class) {
                        // Migrations run in order 1→2→3→4. If a version has no path, tables are
                        // dropped and recreated empty. A thread that waited here finds the
                        // instance already built.
                        if (instance == null) instance = Room.databaseBuilder(
                            context.applicationContext,
                            AppDatabase::class.java,
                            "app_database"
                        )
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }catch (ex:Exception){
                // A failure during building is only printed; instance stays null, and the !! below
                // then throws NullPointerException to the caller.
                ex.printStackTrace()
            }
            return instance!!
        }
    }
}
