/*
 * Maps Article objects to rows of the articles table and back through Room. The constructor builds
 * three statement adapters, for insert, delete and update, which share one RoomDatabase and the
 * bindArticle helper. Each public write method wraps one adapter call in begin, mark-successful
 * and end transaction steps. Reads build a pooled RoomSQLiteQuery, bind its arguments and pass it
 * to queryList or queryFirst, which run it, convert rows with the cursor converter and release the
 * statement. One BatchConverters instance turns the batch list into text when binding and back
 * into a list when reading.
 */
package com.normeria.instock.db.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.normeria.instock.entities.Article;
import com.normeria.instock.entities.BatchConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the `articles` table. The key is aId (Article.articleId); title holds the name, ean
 * the barcode and batches the batch list as JSON written by BatchConverters. Each write runs in its
 * own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleDao_Impl implements ArticleDao {
  // The database that all three adapters and every query run against; it is also the owner of the
  // transactions opened in the write methods.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Article> __insertionAdapterOfArticle;

  // Holds no per-call data here, so the same instance serves both bindArticle and the cursor
  // converter.
  private final BatchConverters __batchConverters = new BatchConverters();

  private final EntityDeletionOrUpdateAdapter<Article> __deletionAdapterOfArticle;

  private final EntityDeletionOrUpdateAdapter<Article> __updateAdapterOfArticle;

  public ArticleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE: loading a master list that repeats an aId keeps the later row instead of
    // failing the whole list.
    this.__insertionAdapterOfArticle = new EntityInsertionAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `articles` (`companyId`,`aId`,`title`,`ean`,`batches`,`quantity`,`inCycle`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        bindArticle(stmt, value);
      }
    };
    this.__deletionAdapterOfArticle = new EntityDeletionOrUpdateAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `articles` WHERE `aId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        // A null id binds NULL, and since "aId = NULL" is never true in SQL, the delete then
        // removes nothing.
        if (value.getArticleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArticleId());
        }
      }
    };
    // The WHERE uses the object's own aId, so update cannot move a row to another id.
    this.__updateAdapterOfArticle = new EntityDeletionOrUpdateAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        // Slots 1 to 7 come from bindArticle in the same column order as the insert, and slot 8 is
        // the key in the WHERE clause. With OR ABORT, a constraint failure makes the statement
        // throw, and the caller's transaction then ends without being marked successful.
        return "UPDATE OR ABORT `articles` SET `companyId` = ?,`aId` = ?,`title` = ?,`ean` = ?,`batches` = ?,`quantity` = ?,`inCycle` = ? WHERE `aId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        bindArticle(stmt, value);
        if (value.getArticleId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getArticleId());
        }
      }
    };
  }

  /**
   * Binds slots 1 to 7 in the column order of the insert and update statements.
   */
  private void bindArticle(SupportSQLiteStatement stmt, Article value) {
    if (value.getCompanyId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getCompanyId());
    }
    if (value.getArticleId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getArticleId());
    }
    if (value.getName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getName());
    }
    if (value.getBarCode() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getBarCode());
    }
    // A null list is stored as NULL; the converter is only called with a list.
    final String _tmp = value.getBatches() == null ? null : __batchConverters.fromArrayList(value.getBatches());
    if (_tmp == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, _tmp);
    }
    // Quantity is an int widened to long, because SQLite binds all integers as 64-bit values.
    stmt.bindLong(6, value.getQuantity());
    final int _tmp_1;
    // The boolean is stored as an integer, with true as 1 and false as 0; the cursor converter
    // reads any nonzero value back as true.
    _tmp_1 = value.getInCycle() ? 1 : 0;
    stmt.bindLong(7, _tmp_1);
  }

  @Override
  public void insert(final Article article) {
    // Room's check that this blocking call is not made inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticle.insert(article);
      // This must come after the adapter call. If insert throws, this line is skipped, and
      // endTransaction in finally rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Article article) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored here, so an article that is not in the table causes
      // no error.
      __deletionAdapterOfArticle.handle(article);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Article article) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this aId, the update changes nothing and does not report it.
      __updateAdapterOfArticle.handle(article);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Article> list) {
    // One outer transaction: the whole list commits together or not at all.
    __db.beginTransaction();
    try {
      // Runs the interface's default body for the list inside the transaction opened just above.
      ArticleDao.DefaultImpls.insertAll(ArticleDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<Article> list) {
    __db.beginTransaction();
    try {
      // Same pattern as insertAll: the list's deletes are committed only if the default body
      // returns without throwing.
      ArticleDao.DefaultImpls.deleteAll(ArticleDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Article> getAll() {
    final String _sql = "SELECT * FROM articles";
    // Takes a pooled statement with zero arguments; queryList returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return queryList(_statement);
  }

  @Override
  public List<Article> getAllLike(final String query, final String lastArticleId) {
    // Keyset paging: each call returns up to 200 matching titles whose aId sorts after
    // lastArticleId. To get the next page, pass the aId of the last row of the previous page. The
    // query is wrapped in % on both sides, so it matches anywhere in the title, and any % or _
    // inside it also acts as a wildcard.
    final String _sql = "SELECT * FROM articles WHERE title LIKE '%'||?||'%' AND aId > ? ORDER BY aId LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null query makes the LIKE evaluate to NULL, so the page comes back empty; a null
    // lastArticleId has the same effect on the aId comparison.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (lastArticleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastArticleId);
    }
    return queryList(_statement);
  }

  @Override
  public List<Article> loadByIds(final int[] artIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM articles WHERE aId IN (");
    // A null array throws NullPointerException here, before any query is built.
    final int _inputSize = artIds.length;
    // Writes one comma-separated ? per id, so the placeholders and bound values always agree. For
    // {3, 5} the SQL ends in "IN (?,?)", and 3 and 5 are bound to slots 1 and 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : artIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return queryList(_statement);
  }

  @Override
  public Article findById(final String aId) {
    final String _sql = "SELECT * FROM articles WHERE aId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindKey(_statement, aId);
    // The key is the primary key, so there is at most one row to map.
    return queryFirst(_statement);
  }

  @Override
  public Article findByBarCode(final String barCode) {
    final String _sql = "SELECT * FROM articles WHERE ean = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindKey(_statement, barCode);
    // If several articles share the barcode, the first row the cursor returns is used; there is no
    // ORDER BY, so which one is not defined. Use findAllByBarCode to get them all.
    return queryFirst(_statement);
  }

  @Override
  public List<Article> findAllByBarCode(final String barCode) {
    final String _sql = "SELECT * FROM articles WHERE ean = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindKey(_statement, barCode);
    return queryList(_statement);
  }

  private static void bindKey(final RoomSQLiteQuery _statement, final String key) {
    // A null key binds NULL, which matches no row.
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
  }

  /**
   * Runs the statement and maps every row; an empty result gives an empty list, never null. The
   * cursor is closed and the pooled statement released on every path.
   */
  private List<Article> queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // The false means the cursor is not copied into memory first, so rows are read from the live
    // cursor until the finally closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row count is used only as the list's starting capacity.
      final List<Article> _result = new ArrayList<Article>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Article(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // After this, the pooled statement may be reused by another query, so it must not be touched
      // again.
      _statement.release();
    }
  }

  /**
   * Maps only the first row; no row returns null.
   */
  private Article queryFirst(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Article _result;
      // Any rows after the first are ignored.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Article(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the current row. Throws if the result lacks one of the seven columns.
   */
  private Article __entityCursorConverter_Article(final Cursor _cursor) {
    // The column positions are looked up again on each call, so this works for any column order,
    // including the SELECT * queries used here.
    final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
    final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "aId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ean");
    final int _cursorIndexOfBatches = CursorUtil.getColumnIndexOrThrow(_cursor, "batches");
    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
    final int _cursorIndexOfInCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "inCycle");
    final String _tmpCompanyId;
    if (_cursor.isNull(_cursorIndexOfCompanyId)) {
      _tmpCompanyId = null;
    } else {
      _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
    }
    final String _tmpArticleId;
    if (_cursor.isNull(_cursorIndexOfArticleId)) {
      _tmpArticleId = null;
    } else {
      _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
    }
    final String _tmpName;
    if (_cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = _cursor.getString(_cursorIndexOfName);
    }
    final String _tmpBarCode;
    if (_cursor.isNull(_cursorIndexOfBarCode)) {
      _tmpBarCode = null;
    } else {
      _tmpBarCode = _cursor.getString(_cursorIndexOfBarCode);
    }
    // A NULL batches column gives a null list, which Article's init turns into an empty one.
    final ArrayList<String> _tmpBatches;
    if (_cursor.isNull(_cursorIndexOfBatches)) {
      _tmpBatches = null;
    } else {
      // Parses the stored JSON text back into a list; this is the inverse of fromArrayList in
      // bindArticle.
      _tmpBatches = __batchConverters.fromString(_cursor.getString(_cursorIndexOfBatches));
    }
    final int _tmpQuantity;
    _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
    final boolean _tmpInCycle;
    final int _tmp;
    _tmp = _cursor.getInt(_cursorIndexOfInCycle);
    _tmpInCycle = _tmp != 0;
    // The arguments follow the constructor's order, which differs from the column names (title
    // becomes name, ean becomes barCode).
    return new Article(_tmpCompanyId,_tmpArticleId,_tmpName,_tmpBarCode,_tmpBatches,_tmpQuantity,_tmpInCycle);
  }

  // BatchConverters is created directly in a field, not supplied through the database builder.
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because this class creates its own converter instance in the field above.
    return Collections.emptyList();
  }
}
