/*
 * Exercises the Room database the app uses: each DAO's queries, offline storage of countings and
 * pending barcodes with their nested data, an upgrade from a hand-built version-1 file, and
 * clearAllTables. Every test starts with the singleton closed and forgotten and the file deleted,
 * so getInstance builds a new database. All DAO calls go through io onto one worker thread. Small
 * factories fix every field except the ones the assertions look up.
 */
package com.normeria.instock.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.normeria.instock.entities.Article
import com.normeria.instock.entities.ArticleSku
import com.normeria.instock.entities.Batch
import com.normeria.instock.entities.Counting
import com.normeria.instock.entities.HelpOption
import com.normeria.instock.entities.InStockTask
import com.normeria.instock.entities.PendingBarcode
import com.normeria.instock.entities.Position
import com.normeria.instock.entities.PostArticle
import com.normeria.instock.entities.Task
import com.normeria.instock.entities.UnaccountedPosition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The data layer through AppDatabase.getInstance, as the app opens it. Room refuses the main
 * thread (the test thread under Robolectric), so database work runs on [io].
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Each test instance gets its own single-thread executor, shut down in tearDown.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * Blocks until the block finishes. get rethrows any failure inside it, a failed assertion
     * included, wrapped in ExecutionException, so the test still fails.
     */
    private fun <T> io(block: () -> T): T = worker.submit(Callable { block() }).get()

    /** Closes and forgets the shared instance, so each test opens its own file. */
    private fun resetInstance() {
        // Reaches the private static field by reflection. Closing before clearing releases the
        // file so deleteDatabase can remove it.
        val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
    }

    @Before
    fun setUp() {
        resetInstance()
        // Removes rows and schema left by earlier tests, so the next getInstance creates a new
        // file.
        context.deleteDatabase("app_database")
    }

    @After
    fun tearDown() {
        resetInstance()
        worker.shutdown()
    }

    /**
     * Only the id, name, barcode and batches vary; the other arguments are fixed.
     */
    private fun article(id: String, name: String, ean: String, batches: ArrayList<String>? = null) =
        Article("1", id, name, ean, batches, 0, true)

    /**
     * The text id doubles as the numeric key: the row built with "7" is found by findById(7).
     */
    private fun position(id: String, barcode: String, inCycle: Boolean = true) =
        Position("1", "2", id, "Desc $id", "C", "M", "H", "D", null, barcode, inCycle)

    /**
     * The task's position barcode is P- plus the id, which findByPositionId reads back.
     */
    private fun inStockTask(positionId: String) =
        InStockTask("1", "2", "1", "Central", "3", positionId, "Rack", "P-$positionId", "4", "1", "5")

    @Test
    fun mastersAreStoredAndReadBackThroughTheAppsQueries() {
        val db = AppDatabase.getInstance(context)
        io {
            val positions = db.positionDao()
            // Position 8 is stored with inCycle false, so the flag's round trip is checked for
            // both values.
            positions.insertAll(listOf(position("7", "P-7"), position("8", "P-8", inCycle = false)))
            assertEquals("P-7", positions.findById(7)?.barCode)
            assertFalse(positions.findById(8)!!.inCycle)
            assertNull(positions.findById(99))
            assertEquals(2, positions.loadByIds(intArrayOf(7, 8))!!.size)
            positions.deleteAll(positions.getAll())
            assertTrue(positions.getAll().isEmpty())

            // 201 matches: the search pages 200 at a time, ordered by aId.
            val articles = db.articleDao()
            // Ids A001 to A201 are zero-padded so their text order matches their number order,
            // which the paging below relies on.
            articles.insertAll((1..201).map { article("A%03d".format(it), "Yerba $it", "90$it") })
            articles.insert(article("B1", "Mate", "779", arrayListOf("L1", "L2")))
            assertEquals("B1", articles.findByBarCode("779")?.articleId)
            assertEquals(listOf("L1", "L2"), articles.findById("B1")?.batches)
            assertNull(articles.findById("nope"))
            // The second argument is the last aId already seen, empty for the first page. SQLite's
            // LIKE ignores ASCII case, so %yerba% matches Yerba.
            val page1 = articles.getAllLike("%yerba%", "")
            assertEquals(200, page1.size)
            assertEquals("A001", page1.first().articleId)
            // Passing A200, the last id of page 1, returns only A201.
            assertEquals(listOf("A201"), articles.getAllLike("%yerba%", page1.last().articleId).map { it.articleId })
            val mate = articles.findById("B1")!!.apply { barCode = "780" }
            // update rewrites the row found by its key, so exactly one article now has barcode
            // 780.
            articles.update(mate)
            assertEquals(1, articles.findAllByBarCode("780").size)

            val skus = db.articleSkuDao()
            skus.insert(ArticleSku(1, 2, "SKU-1", "B1", 6))
            assertEquals(6, skus.findById("SKU-1")?.quantity)
            assertNull(skus.findById("SKU-2"))

            // The option's code is text, yet findById takes the number 3.
            db.helpOptionDao().insertAll(arrayListOf(HelpOption("3", "Foto", "true", "false")))
            assertEquals("Foto", db.helpOptionDao().findById(3)?.description)

            val unaccounted = db.unaccountedPosDao()
            unaccounted.insertAll(listOf(UnaccountedPosition(5, "Vacía", 1, 0, 0)))
            assertEquals(1, unaccounted.findById(5)?.fireAction)
            unaccounted.deleteAll(unaccounted.getAll())
            assertTrue(unaccounted.getAll().isEmpty())

            val tasks = db.instocktaskDao()
            tasks.insertAll(listOf(inStockTask("7")))
            assertEquals("P-7", tasks.findByPositionId(7)?.positionBarcode)
            assertEquals(1, tasks.getAllCount())
            tasks.deleteAll(tasks.getAll())
            assertNull(tasks.findByPositionId(7))

            // The photo is stored as text and must come back unchanged.
            db.taskDao().insert(Task("1", "2", "3", "4", "7", "1", "Sin stock", "cGhvdG8="))
            assertEquals("cGhvdG8=", db.taskDao().getAll().single().photo)
        }
    }

    @Test
    fun unsentWorkIsKeptOfflineAndReadBack() {
        val db = AppDatabase.getInstance(context)
        io {
            // One item, article B1 with batch L1 and quantity 3, so each nested field can be
            // checked after the round trip.
            val item = PostArticle(article("B1", "Mate", "779", arrayListOf("L1")), "B1", Batch("L1"), 3)
            val counting = Counting(company_id = "1", deposit_id = "2", inventory_id = "3", team_id = "4",
                position_id = "7", countInstance = 2, comments = "ok", products = arrayListOf(item))
            // What is sent and stored keeps the server's PascalCase names.
            val json = Gson().toJson(counting)
            // CompanyId is looked for both at the top and inside the nested article, so renaming
            // either serialized field fails the check.
            assertTrue(json, json.contains("\"CompanyId\":\"1\"") && json.contains("\"Items\":[{\"article\":{\"CompanyId\""))
            val countings = db.countingDao()
            countings.insert(counting)
            // The counting is looked up by its position id, 7.
            val stored = countings.findById(7)!!
            assertEquals(2, stored.countInstance)
            // The items list is stored in one TEXT column (items in the version-1 schema) and
            // decoded back into objects.
            assertEquals("Mate", stored.products.single().article.name)
            assertEquals("L1", stored.products.single().batch?.batchNumber)
            assertEquals(3, stored.products.single().quantity)
            assertEquals(1, countings.loadByIds(intArrayOf(7))!!.size)
            countings.delete(stored)
            assertTrue(countings.getAll().isEmpty())

            val pending = db.pendingBarcodeDao()
            val first = pending.insert(PendingBarcode("1", "B1", "779", "Mate", "replace"))
            val second = pending.insert(PendingBarcode("1", "B2", "780", "Yerba", "create"))
            // insert returns each row's id, and the second is larger; getAll lists the rows in
            // that order.
            assertTrue(second > first)
            assertEquals(listOf("779", "780"), pending.getAll().map { it.barcode })
            // Deleting by id, by entity and all at once are each exercised in turn.
            pending.deleteById(first)
            pending.delete(pending.getAll().single())
            pending.insert(PendingBarcode("1", "B3", "781", "Té", "keep"))
            pending.deleteAll()
            assertTrue(pending.getAll().isEmpty())
        }
    }

    @Test
    fun versionOneDatabaseMigratesToFourKeepingItsRows() {
        // The version-1 schema is version 4 without what MIGRATION_1_2, 2_3 and 3_4 add.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("app_database").apply { parentFile?.mkdirs() }, null).use { v1 ->
            listOf(
                "CREATE TABLE `articles` (`companyId` TEXT, `aId` TEXT NOT NULL, `title` TEXT, `ean` TEXT, `batches` TEXT, `quantity` INTEGER NOT NULL, PRIMARY KEY(`aId`))",
                "CREATE TABLE `Position` (`companyId` TEXT, `depositId` TEXT, `PositionId` TEXT NOT NULL, `description` TEXT, `corridor` TEXT, `module` TEXT, `height` TEXT, `depth` TEXT, `other` TEXT, `barcode` TEXT, PRIMARY KEY(`PositionId`))",
                "CREATE TABLE `InStockTask` (`companyId` TEXT NOT NULL, `depositId` TEXT NOT NULL, `depositTypeId` TEXT NOT NULL, `depositName` TEXT NOT NULL, `inventoryId` TEXT NOT NULL, `positionId` TEXT NOT NULL, `positionDescription` TEXT, `teamId` TEXT NOT NULL, `countInstance` TEXT NOT NULL, `quantity` TEXT NOT NULL, PRIMARY KEY(`companyId`, `depositId`, `depositTypeId`, `inventoryId`, `positionId`, `teamId`, `countInstance`))",
                "CREATE TABLE `Counting` (`companyId` TEXT NOT NULL, `depositId` TEXT NOT NULL, `inventoryId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `positionId` TEXT NOT NULL, `countInstance` INTEGER NOT NULL, `comments` TEXT, `items` TEXT NOT NULL, PRIMARY KEY(`companyId`, `depositId`, `inventoryId`, `teamId`, `positionId`))",
                "CREATE TABLE `HelpOption` (`CodeId` TEXT NOT NULL, `description` TEXT NOT NULL, `takePhoto` TEXT NOT NULL, `disabled` TEXT NOT NULL, PRIMARY KEY(`CodeId`))",
                "CREATE TABLE `Task` (`companyId` TEXT NOT NULL, `depositId` TEXT NOT NULL, `inventoryId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `positionId` TEXT NOT NULL, `taskTypeId` TEXT NOT NULL, `comments` TEXT NOT NULL, `Photo` TEXT, PRIMARY KEY(`companyId`, `depositId`, `inventoryId`, `teamId`, `positionId`))",
                "CREATE TABLE `UnaccountedPosition` (`CodeId` INTEGER NOT NULL, `description` TEXT NOT NULL, `fireAction` INTEGER NOT NULL, `takePhoto` INTEGER NOT NULL, `disabled` INTEGER NOT NULL, PRIMARY KEY(`CodeId`))",
                "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                "INSERT INTO room_master_table VALUES(42, 'version-1-hash')",
                "INSERT INTO articles VALUES('1', 'B1', 'Mate', '779', '[\"L1\"]', 0)",
                "INSERT INTO Position VALUES('1', '2', '7', 'Rack', 'C', 'M', 'H', 'D', NULL, 'P-7')",
                "INSERT INTO InStockTask VALUES('1', '2', '1', 'Central', '3', '7', 'Rack', '4', '1', '5')"
            ).forEach { v1.execSQL(it) }
            // Setting the file's version to 1 is what makes Room upgrade it when it is next
            // opened.
            v1.version = 1
        }

        // getInstance only builds the database; the file is opened and migrated on first access
        // inside io, off the main thread.
        val db = AppDatabase.getInstance(context)
        io {
            // Opening runs 1→2→3→4 and Room's schema validation, which throws on any mismatch.
            assertEquals(4, db.openHelper.readableDatabase.version)
            assertEquals("Mate", db.articleDao().findById("B1")?.name)
            // inCycle is not in the version-1 tables, and the migrated rows must read as true.
            assertTrue(db.articleDao().findByBarCode("779")!!.inCycle)
            assertTrue(db.positionDao().findById(7)!!.inCycle)
            // positionBarcode is new too, but stays null for the old task row.
            assertNull(db.instocktaskDao().findByPositionId(7)!!.positionBarcode)
            // articleSku and pending_barcodes do not exist in version 1; writing and reading them
            // shows the migrations created them.
            db.articleSkuDao().insert(ArticleSku(1, 2, "SKU-1", "B1", 6))
            assertEquals("B1", db.articleSkuDao().findById("SKU-1")?.articleId)
            db.pendingBarcodeDao().insert(PendingBarcode("1", "B1", "780", "Mate", "keep"))
            assertEquals(1, db.pendingBarcodeDao().getAll().size)
        }
    }

    @Test
    fun clearAllTablesEmptiesEveryTable() {
        val db = AppDatabase.getInstance(context)
        // The nine tables the test fills, by their SQL names.
        val tables = listOf("articles", "articleSku", "Position", "InStockTask", "Counting", "HelpOption",
            "Task", "UnaccountedPosition", "pending_barcodes")
        // Counts rows with raw SQL through the open helper, bypassing the DAOs, so the check reads
        // what the file holds.
        fun rows(table: String) = db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM `$table`")
            .use { it.moveToFirst(); it.getInt(0) }
        io {
            db.articleDao().insert(article("B1", "Mate", "779"))
            db.articleSkuDao().insert(ArticleSku(1, 2, "SKU-1", "B1", 6))
            db.positionDao().insert(position("7", "P-7"))
            db.instocktaskDao().insert(inStockTask("7"))
            // A counting with an empty items list is enough for one row.
            db.countingDao().insert(Counting("1", "2", "3", "4", "7", 1, null, arrayListOf()))
            db.helpOptionDao().insert(HelpOption("3", "Foto", "true", "false"))
            // The Task comments and photo are left to their defaults.
            db.taskDao().insert(Task("1", "2", "3", "4", "7", "1"))
            db.unaccountedPosDao().insert(UnaccountedPosition(5, "Vacía", 1, 0, 0))
            db.pendingBarcodeDao().insert(PendingBarcode("1", "B1", "779", "Mate", "replace"))
            // One expected count per table in one list, so a failure shows which table differs.
            assertEquals(tables.map { 1 }, tables.map { rows(it) })
            // clearAllTables also runs on the worker thread, since Room rejects it on the main
            // thread.
            db.clearAllTables()
            assertEquals(tables.map { 0 }, tables.map { rows(it) })
        }
    }
}
