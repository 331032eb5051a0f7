/*
 * Builds the app's SQLite database through Room at schema version 4. createOpenHelper hands a
 * RoomOpenHelper delegate to the configured SQLite open-helper factory; the delegate creates,
 * drops, opens and validates the nine tables. On open it stores the database and starts the
 * invalidation tracker over the same nine table names, so observers learn of writes to any of
 * them. Each DAO accessor builds its implementation on first call and returns that one instance
 * afterwards. clearAllTables empties every table and then compacts the file.
 */
package com.normeria.instock.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.normeria.instock.db.daos.ArticleDao;
import com.normeria.instock.db.daos.ArticleDao_Impl;
import com.normeria.instock.db.daos.ArticleSkuDao;
import com.normeria.instock.db.daos.ArticleSkuDao_Impl;
import com.normeria.instock.db.daos.CountingDao;
import com.normeria.instock.db.daos.CountingDao_Impl;
import com.normeria.instock.db.daos.HelpOptionDao;
import com.normeria.instock.db.daos.HelpOptionDao_Impl;
import com.normeria.instock.db.daos.InStockTaskDao;
import com.normeria.instock.db.daos.InStockTaskDao_Impl;
import com.normeria.instock.db.daos.PendingBarcodeDao;
import com.normeria.instock.db.daos.PendingBarcodeDao_Impl;
import com.normeria.instock.db.daos.PositionDao;
import com.normeria.instock.db.daos.PositionDao_Impl;
import com.normeria.instock.db.daos.TaskDao;
import com.normeria.instock.db.daos.TaskDao_Impl;
import com.normeria.instock.db.daos.UnaccountedPositionDao;
import com.normeria.instock.db.daos.UnaccountedPositionDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for AppDatabase at version 4, found by Room.databaseBuilder through the _Impl
 * suffix. createAllTables writes the nine tables as MIGRATION_1_2, 2_3 and 3_4 leave them, so a
 * fresh install and an upgraded one pass the same onValidateSchema check.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its accessor first runs; volatile lets the unlocked first read
  // in that accessor see an instance fully built by another thread.
  private volatile ArticleDao _articleDao;

  private volatile PositionDao _positionDao;

  private volatile InStockTaskDao _inStockTaskDao;

  private volatile CountingDao _countingDao;

  private volatile HelpOptionDao _helpOptionDao;

  private volatile TaskDao _taskDao;

  private volatile UnaccountedPositionDao _unaccountedPositionDao;

  private volatile ArticleSkuDao _articleSkuDao;

  private volatile PendingBarcodeDao _pendingBarcodeDao;

  // Called by Room once while the database is built; the delegate's version 4 is compared with the
  // file's stored user version to choose between createAllTables and the migrations.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The two hash strings after the delegate are compared on open with the identity_hash stored
    // in room_master_table, and a mismatch throws IllegalStateException, so the first must stay
    // equal to the one createAllTables inserts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      // Runs only for a file with no stored version; IF NOT EXISTS keeps it from failing where a
      // table is already there.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // inCycle carries the DEFAULT 1 that MIGRATION_2_3 gives it; articleSku keeps the nullable
        // columns MIGRATION_1_2 creates.
        db.execSQL("CREATE TABLE IF NOT EXISTS `articles` (`companyId` TEXT, `aId` TEXT NOT NULL, `title` TEXT, `ean` TEXT, `batches` TEXT, `quantity` INTEGER NOT NULL, `inCycle` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`aId`))");
        // SKU is the key without NOT NULL, matching the false notNull that onValidateSchema
        // expects for it; companyId and depositId are INTEGER here but TEXT in the other tables,
        // and the check compares those types too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `articleSku` (`companyId` INTEGER, `depositId` INTEGER, `SKU` TEXT, `articleId` TEXT, `quantity` INTEGER, PRIMARY KEY(`SKU`))");
        // PositionId is the single key column; every other column but inCycle may hold null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Position` (`companyId` TEXT, `depositId` TEXT, `PositionId` TEXT NOT NULL, `description` TEXT, `corridor` TEXT, `module` TEXT, `height` TEXT, `depth` TEXT, `other` TEXT, `barcode` TEXT, `inCycle` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`PositionId`))");
        // The seven-column key order here sets the primary-key positions 1 to 7 that
        // onValidateSchema checks; depositName, positionDescription, positionBarcode and quantity
        // are outside the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InStockTask` (`companyId` TEXT NOT NULL, `depositId` TEXT NOT NULL, `depositTypeId` TEXT NOT NULL, `depositName` TEXT NOT NULL, `inventoryId` TEXT NOT NULL, `positionId` TEXT NOT NULL, `positionDescription` TEXT, `positionBarcode` TEXT, `teamId` TEXT NOT NULL, `countInstance` TEXT NOT NULL, `quantity` TEXT NOT NULL, PRIMARY KEY(`companyId`, `depositId`, `depositTypeId`, `inventoryId`, `positionId`, `teamId`, `countInstance`))");
        // The key is five columns without countInstance, so two rows cannot share company,
        // deposit, inventory, team and position even when their countInstance differs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Counting` (`companyId` TEXT NOT NULL, `depositId` TEXT NOT NULL, `inventoryId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `positionId` TEXT NOT NULL, `countInstance` INTEGER NOT NULL, `comments` TEXT, `items` TEXT NOT NULL, PRIMARY KEY(`companyId`, `depositId`, `inventoryId`, `teamId`, `positionId`))");
        // takePhoto and disabled are stored as TEXT here, while UnaccountedPosition keeps the
        // same-named columns as INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HelpOption` (`CodeId` TEXT NOT NULL, `description` TEXT NOT NULL, `takePhoto` TEXT NOT NULL, `disabled` TEXT NOT NULL, PRIMARY KEY(`CodeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Task` (`companyId` TEXT NOT NULL, `depositId` TEXT NOT NULL, `inventoryId` TEXT NOT NULL, `teamId` TEXT NOT NULL, `positionId` TEXT NOT NULL, `taskTypeId` TEXT NOT NULL, `comments` TEXT NOT NULL, `Photo` TEXT, PRIMARY KEY(`companyId`, `depositId`, `inventoryId`, `teamId`, `positionId`))");
        // A single INTEGER primary key column aliases SQLite's rowid, so CodeId is also the row's
        // internal id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UnaccountedPosition` (`CodeId` INTEGER NOT NULL, `description` TEXT NOT NULL, `fireAction` INTEGER NOT NULL, `takePhoto` INTEGER NOT NULL, `disabled` INTEGER NOT NULL, PRIMARY KEY(`CodeId`))");
        // AUTOINCREMENT makes SQLite keep a counter in sqlite_sequence and never hand out the id
        // of a deleted row again, so ids only grow in insertion order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_barcodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `companyId` TEXT NOT NULL, `articleId` TEXT NOT NULL, `barcode` TEXT NOT NULL, `name` TEXT NOT NULL, `action` TEXT NOT NULL)");
        // Room keeps one row in room_master_table, id 42, whose identity_hash RoomOpenHelper reads
        // on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps that table at one row if this runs over an existing one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2fa117ea7710d2f347d12c4108dfab7e')");
      }

      // Drops the nine entity tables but leaves room_master_table; createAllTables then rewrites
      // its row.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Used by fallbackToDestructiveMigration when no migration path exists.
        db.execSQL("DROP TABLE IF EXISTS `articles`");
        // Same order as createAllTables; no table here has a foreign key, so the order does not
        // matter for the drops.
        db.execSQL("DROP TABLE IF EXISTS `articleSku`");
        db.execSQL("DROP TABLE IF EXISTS `Position`");
        db.execSQL("DROP TABLE IF EXISTS `InStockTask`");
        db.execSQL("DROP TABLE IF EXISTS `Counting`");
        db.execSQL("DROP TABLE IF EXISTS `HelpOption`");
        db.execSQL("DROP TABLE IF EXISTS `Task`");
        db.execSQL("DROP TABLE IF EXISTS `UnaccountedPosition`");
        db.execSQL("DROP TABLE IF EXISTS `pending_barcodes`");
        // The callbacks given to the builder; null when none were added, hence the check before
        // each loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks learn of the data loss after all tables are gone.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called once after createAllTables on a new file, so callbacks can seed rows into tables
      // that already exist.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Called on every open, after creation or migration and validation.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker starts, since the tracker works through it;
        // callbacks then run with tracking already on.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before the migrations so that table changes they make do not fire Room's FTS content
      // sync triggers.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No table here is an FTS table, so there are no sync triggers to create again after
      // migrating.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      /**
       * Runs after the migrations (and on a database with no room_master_table). Each table's
       * columns, types, nullability and primary-key positions must match; defaults are checked
       * only where a DEFAULT is declared here.
       */
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected shape of articles. Column arguments are name, type, notNull, primary-key
        // position (0 when outside the key) and default; here aId is notNull with position 1.
        final HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(7);
        _columnsArticle.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("aId", new TableInfo.Column("aId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("ean", new TableInfo.Column("ean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("batches", new TableInfo.Column("batches", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "1" is compared with the DEFAULT 1 in the CREATE statement; a file whose
        // inCycle lacks that default fails here.
        _columnsArticle.put("inCycle", new TableInfo.Column("inCycle", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticle = new TableInfo("articles", _columnsArticle, _foreignKeysArticle, _indicesArticle);
        final TableInfo _existingArticle = TableInfo.read(db, "articles");
        if (!_infoArticle.equals(_existingArticle)) {
          // The first table that differs ends the check; Room raises the message, with expected
          // and found shapes, as an IllegalStateException, and the later tables are not compared.
          return new RoomOpenHelper.ValidationResult(false, "articles(com.normeria.instock.entities.Article).\n"
                  + " Expected:\n" + _infoArticle + "\n"
                  + " Found:\n" + _existingArticle);
        }
        final HashMap<String, TableInfo.Column> _columnsArticleSku = new HashMap<String, TableInfo.Column>(5);
        // INTEGER here must match the INTEGER in the CREATE statement; a TEXT companyId in an
        // older file fails this table.
        _columnsArticleSku.put("companyId", new TableInfo.Column("companyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleSku.put("depositId", new TableInfo.Column("depositId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // SKU has key position 1 while notNull stays false, as in the CREATE statement.
        _columnsArticleSku.put("SKU", new TableInfo.Column("SKU", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleSku.put("articleId", new TableInfo.Column("articleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // quantity is a nullable INTEGER in this table, while articles.quantity is NOT NULL.
        _columnsArticleSku.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleSku = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleSku = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleSku = new TableInfo("articleSku", _columnsArticleSku, _foreignKeysArticleSku, _indicesArticleSku);
        final TableInfo _existingArticleSku = TableInfo.read(db, "articleSku");
        if (!_infoArticleSku.equals(_existingArticleSku)) {
          return new RoomOpenHelper.ValidationResult(false, "articleSku(com.normeria.instock.entities.ArticleSku).\n"
                  + " Expected:\n" + _infoArticleSku + "\n"
                  + " Found:\n" + _existingArticleSku);
        }
        // Expected shape of Position: eleven columns, only PositionId in the key.
        final HashMap<String, TableInfo.Column> _columnsPosition = new HashMap<String, TableInfo.Column>(11);
        _columnsPosition.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosition.put("depositId", new TableInfo.Column("depositId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosition.put("PositionId", new TableInfo.Column("PositionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosition.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosition.put("corridor", new TableInfo.Column("corridor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosition.put("module", new TableInfo.Column("module", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosition.put("height", new TableInfo.Column("height", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosition.put("depth", new TableInfo.Column("depth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosition.put("other", new TableInfo.Column("other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosition.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Checked with default "1" as for articles.inCycle.
        _columnsPosition.put("inCycle", new TableInfo.Column("inCycle", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPosition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPosition = new TableInfo("Position", _columnsPosition, _foreignKeysPosition, _indicesPosition);
        final TableInfo _existingPosition = TableInfo.read(db, "Position");
        if (!_infoPosition.equals(_existingPosition)) {
          return new RoomOpenHelper.ValidationResult(false, "Position(com.normeria.instock.entities.Position).\n"
                  + " Expected:\n" + _infoPosition + "\n"
                  + " Found:\n" + _existingPosition);
        }
        // Key positions 1 to 7 follow the PRIMARY KEY order in the CREATE statement: companyId 1,
        // depositId 2, depositTypeId 3, inventoryId 4, positionId 5, teamId 6, countInstance 7.
        final HashMap<String, TableInfo.Column> _columnsInStockTask = new HashMap<String, TableInfo.Column>(11);
        _columnsInStockTask.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockTask.put("depositId", new TableInfo.Column("depositId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockTask.put("depositTypeId", new TableInfo.Column("depositTypeId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockTask.put("depositName", new TableInfo.Column("depositName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockTask.put("inventoryId", new TableInfo.Column("inventoryId", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockTask.put("positionId", new TableInfo.Column("positionId", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockTask.put("positionDescription", new TableInfo.Column("positionDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockTask.put("positionBarcode", new TableInfo.Column("positionBarcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockTask.put("teamId", new TableInfo.Column("teamId", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        // countInstance is TEXT and part of the key here, while Counting stores it as an INTEGER
        // outside the key.
        _columnsInStockTask.put("countInstance", new TableInfo.Column("countInstance", "TEXT", true, 7, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockTask.put("quantity", new TableInfo.Column("quantity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInStockTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInStockTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInStockTask = new TableInfo("InStockTask", _columnsInStockTask, _foreignKeysInStockTask, _indicesInStockTask);
        final TableInfo _existingInStockTask = TableInfo.read(db, "InStockTask");
        if (!_infoInStockTask.equals(_existingInStockTask)) {
          return new RoomOpenHelper.ValidationResult(false, "InStockTask(com.normeria.instock.entities.InStockTask).\n"
                  + " Expected:\n" + _infoInStockTask + "\n"
                  + " Found:\n" + _existingInStockTask);
        }
        // Expected shape of Counting: key positions 1 to 5 from companyId through positionId.
        final HashMap<String, TableInfo.Column> _columnsCounting = new HashMap<String, TableInfo.Column>(8);
        _columnsCounting.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("depositId", new TableInfo.Column("depositId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("inventoryId", new TableInfo.Column("inventoryId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("teamId", new TableInfo.Column("teamId", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("positionId", new TableInfo.Column("positionId", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("countInstance", new TableInfo.Column("countInstance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // items is NOT NULL text, so every Counting row carries a value here even when comments is
        // null.
        _columnsCounting.put("items", new TableInfo.Column("items", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCounting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCounting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCounting = new TableInfo("Counting", _columnsCounting, _foreignKeysCounting, _indicesCounting);
        final TableInfo _existingCounting = TableInfo.read(db, "Counting");
        if (!_infoCounting.equals(_existingCounting)) {
          return new RoomOpenHelper.ValidationResult(false, "Counting(com.normeria.instock.entities.Counting).\n"
                  + " Expected:\n" + _infoCounting + "\n"
                  + " Found:\n" + _existingCounting);
        }
        // Expected shape of HelpOption: four NOT NULL TEXT columns keyed by CodeId.
        final HashMap<String, TableInfo.Column> _columnsHelpOption = new HashMap<String, TableInfo.Column>(4);
        _columnsHelpOption.put("CodeId", new TableInfo.Column("CodeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpOption.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpOption.put("takePhoto", new TableInfo.Column("takePhoto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelpOption.put("disabled", new TableInfo.Column("disabled", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHelpOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHelpOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHelpOption = new TableInfo("HelpOption", _columnsHelpOption, _foreignKeysHelpOption, _indicesHelpOption);
        final TableInfo _existingHelpOption = TableInfo.read(db, "HelpOption");
        if (!_infoHelpOption.equals(_existingHelpOption)) {
          return new RoomOpenHelper.ValidationResult(false, "HelpOption(com.normeria.instock.entities.HelpOption).\n"
                  + " Expected:\n" + _infoHelpOption + "\n"
                  + " Found:\n" + _existingHelpOption);
        }
        // Expected shape of Task: same five key columns in the same order as Counting.
        final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(8);
        _columnsTask.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("depositId", new TableInfo.Column("depositId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("inventoryId", new TableInfo.Column("inventoryId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("teamId", new TableInfo.Column("teamId", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("positionId", new TableInfo.Column("positionId", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("taskTypeId", new TableInfo.Column("taskTypeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("comments", new TableInfo.Column("comments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Photo is the only nullable column of Task.
        _columnsTask.put("Photo", new TableInfo.Column("Photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTask = new TableInfo("Task", _columnsTask, _foreignKeysTask, _indicesTask);
        final TableInfo _existingTask = TableInfo.read(db, "Task");
        if (!_infoTask.equals(_existingTask)) {
          return new RoomOpenHelper.ValidationResult(false, "Task(com.normeria.instock.entities.Task).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        // Expected shape of UnaccountedPosition: five NOT NULL columns, all but description
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsUnaccountedPosition = new HashMap<String, TableInfo.Column>(5);
        _columnsUnaccountedPosition.put("CodeId", new TableInfo.Column("CodeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnaccountedPosition.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnaccountedPosition.put("fireAction", new TableInfo.Column("fireAction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnaccountedPosition.put("takePhoto", new TableInfo.Column("takePhoto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnaccountedPosition.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnaccountedPosition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnaccountedPosition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnaccountedPosition = new TableInfo("UnaccountedPosition", _columnsUnaccountedPosition, _foreignKeysUnaccountedPosition, _indicesUnaccountedPosition);
        final TableInfo _existingUnaccountedPosition = TableInfo.read(db, "UnaccountedPosition");
        if (!_infoUnaccountedPosition.equals(_existingUnaccountedPosition)) {
          return new RoomOpenHelper.ValidationResult(false, "UnaccountedPosition(com.normeria.instock.entities.UnaccountedPosition).\n"
                  + " Expected:\n" + _infoUnaccountedPosition + "\n"
                  + " Found:\n" + _existingUnaccountedPosition);
        }
        // Expected shape of pending_barcodes.
        final HashMap<String, TableInfo.Column> _columnsPendingBarcode = new HashMap<String, TableInfo.Column>(6);
        // AUTOINCREMENT is not part of what TableInfo compares; only type, notNull and key
        // position 1 are checked for id.
        _columnsPendingBarcode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingBarcode.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingBarcode.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingBarcode.put("barcode", new TableInfo.Column("barcode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingBarcode.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingBarcode.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingBarcode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingBarcode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingBarcode = new TableInfo("pending_barcodes", _columnsPendingBarcode, _foreignKeysPendingBarcode, _indicesPendingBarcode);
        final TableInfo _existingPendingBarcode = TableInfo.read(db, "pending_barcodes");
        if (!_infoPendingBarcode.equals(_existingPendingBarcode)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_barcodes(com.normeria.instock.entities.PendingBarcode).\n"
                  + " Expected:\n" + _infoPendingBarcode + "\n"
                  + " Found:\n" + _existingPendingBarcode);
        }
        // Reached only when all nine tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2fa117ea7710d2f347d12c4108dfab7e", "56e1bc07f8b3bf31db245abeb1689b70");
    // The name comes from the builder; a null name makes the helper open an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory is the one set on the builder, or Room's framework factory when none was set.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these names are tracked; a table absent from this list would not notify observers of
    // its writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "articles","articleSku","Position","InStockTask","Counting","HelpOption","Task","UnaccountedPosition","pending_barcodes");
  }

  /**
   * Empties all nine tables in one transaction, then checkpoints and vacuums. Room refuses this on
   * the main thread.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Gets the writable database, opening the file if it is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes commit together or not at all.
      super.beginTransaction();
      // No table has a foreign key, so the delete order does not matter.
      _db.execSQL("DELETE FROM `articles`");
      _db.execSQL("DELETE FROM `articleSku`");
      _db.execSQL("DELETE FROM `Position`");
      _db.execSQL("DELETE FROM `InStockTask`");
      _db.execSQL("DELETE FROM `Counting`");
      _db.execSQL("DELETE FROM `HelpOption`");
      _db.execSQL("DELETE FROM `Task`");
      _db.execSQL("DELETE FROM `UnaccountedPosition`");
      _db.execSQL("DELETE FROM `pending_barcodes`");
      // Without this mark, endTransaction rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is always closed.
      super.endTransaction();
      // A FULL checkpoint writes the write-ahead log back into the main file so VACUUM can shrink
      // it; the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while an outer transaction is still
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Every DAO creates its converters itself, so each list is empty and Room asks the builder for
   * none.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keyed by DAO interface; each value lists the converter classes that DAO needs from the
    // builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ArticleDao.class, ArticleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PositionDao.class, PositionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InStockTaskDao.class, InStockTaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CountingDao.class, CountingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HelpOptionDao.class, HelpOptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnaccountedPositionDao.class, UnaccountedPositionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleSkuDao.class, ArticleSkuDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PendingBarcodeDao.class, PendingBarcodeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // There are no auto-migration specs, so the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations exist; upgrades rely on the migrations added to the builder.
  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the unlocked read serves every call after the first, and the second
  // check inside the lock stops two threads from each building a DAO.
  @Override
  public ArticleDao articleDao() {
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if(_articleDao == null) {
          // The DAO holds this database, so all DAOs share one connection pool and invalidation
          // tracker.
          _articleDao = new ArticleDao_Impl(this);
        }
        return _articleDao;
      }
    }
  }

  // Same lazy single instance as articleDao.
  @Override
  public PositionDao positionDao() {
    if (_positionDao != null) {
      return _positionDao;
    } else {
      synchronized(this) {
        if(_positionDao == null) {
          _positionDao = new PositionDao_Impl(this);
        }
        return _positionDao;
      }
    }
  }

  // Same lazy single instance; the method name must match the one AppDatabase declares.
  @Override
  public InStockTaskDao instocktaskDao() {
    if (_inStockTaskDao != null) {
      return _inStockTaskDao;
    } else {
      synchronized(this) {
        if(_inStockTaskDao == null) {
          _inStockTaskDao = new InStockTaskDao_Impl(this);
        }
        return _inStockTaskDao;
      }
    }
  }

  // Same lazy single instance as articleDao.
  @Override
  public CountingDao countingDao() {
    if (_countingDao != null) {
      return _countingDao;
    } else {
      synchronized(this) {
        if(_countingDao == null) {
          _countingDao = new CountingDao_Impl(this);
        }
        return _countingDao;
      }
    }
  }

  // Same lazy single instance as articleDao.
  @Override
  public HelpOptionDao helpOptionDao() {
    if (_helpOptionDao != null) {
      return _helpOptionDao;
    } else {
      synchronized(this) {
        if(_helpOptionDao == null) {
          _helpOptionDao = new HelpOptionDao_Impl(this);
        }
        return _helpOptionDao;
      }
    }
  }

  // Same lazy single instance as articleDao.
  @Override
  public TaskDao taskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }

  // Same lazy single instance; the method name must match the one AppDatabase declares.
  @Override
  public UnaccountedPositionDao unaccountedPosDao() {
    if (_unaccountedPositionDao != null) {
      return _unaccountedPositionDao;
    } else {
      synchronized(this) {
        if(_unaccountedPositionDao == null) {
          _unaccountedPositionDao = new UnaccountedPositionDao_Impl(this);
        }
        return _unaccountedPositionDao;
      }
    }
  }

  // Same lazy single instance as articleDao.
  @Override
  public ArticleSkuDao articleSkuDao() {
    if (_articleSkuDao != null) {
      return _articleSkuDao;
    } else {
      synchronized(this) {
        if(_articleSkuDao == null) {
          _articleSkuDao = new ArticleSkuDao_Impl(this);
        }
        return _articleSkuDao;
      }
    }
  }

  // Same lazy single instance as articleDao.
  @Override
  public PendingBarcodeDao pendingBarcodeDao() {
    if (_pendingBarcodeDao != null) {
      return _pendingBarcodeDao;
    } else {
      synchronized(this) {
        if(_pendingBarcodeDao == null) {
          _pendingBarcodeDao = new PendingBarcodeDao_Impl(this);
        }
        return _pendingBarcodeDao;
      }
    }
  }
}
