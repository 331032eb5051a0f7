/*
 * Implements the ArticleSku data-access interface on a Room database handle, mapping objects to
 * rows of the articleSku table and back. The constructor builds three prepared-statement adapters
 * (insert-or-replace, delete by SKU, update by SKU), each binding an object's getters to
 * positional parameters, and each single-item write runs one adapter inside its own transaction.
 * The list methods wrap the interface's default implementations in one transaction, and the two
 * queries read rows through a cursor whose column indexes are looked up by name.
 */
package com.normeria.instock.db.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.normeria.instock.entities.ArticleSku;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleSkuDao_Impl implements ArticleSkuDao {
  // Shared by all three adapters and both queries, so every statement runs on the same database
  // and transaction state.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a row that clashes on a unique or primary key is replaced by the
  // new values instead of raising an error.
  private final EntityInsertionAdapter<ArticleSku> __insertionAdapterOfArticleSku;

  private final EntityDeletionOrUpdateAdapter<ArticleSku> __deletionAdapterOfArticleSku;

  private final EntityDeletionOrUpdateAdapter<ArticleSku> __updateAdapterOfArticleSku;

  public ArticleSkuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleSku = new EntityInsertionAdapter<ArticleSku>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `articleSku` (`companyId`,`depositId`,`SKU`,`articleId`,`quantity`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleSku value) {
        // Parameters 1 to 5 follow the column list in the query; the string fields are bound as
        // SQL NULL when null, while the int fields are always bound.
        stmt.bindLong(1, value.getCompanyId());
        stmt.bindLong(2, value.getDepositId());
        if (value.getSKU() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSKU());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArticleId());
        }
        stmt.bindLong(5, value.getQuantity());
      }
    };
    this.__deletionAdapterOfArticleSku = new EntityDeletionOrUpdateAdapter<ArticleSku>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `articleSku` WHERE `SKU` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleSku value) {
        // A null SKU is bound as NULL, and since `SKU = NULL` is never true in SQL, deleting an
        // object with no SKU removes no row.
        if (value.getSKU() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSKU());
        }
      }
    };
    this.__updateAdapterOfArticleSku = new EntityDeletionOrUpdateAdapter<ArticleSku>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, and because update then never reaches
        // setTransactionSuccessful, the transaction is rolled back.
        return "UPDATE OR ABORT `articleSku` SET `companyId` = ?,`depositId` = ?,`SKU` = ?,`articleId` = ?,`quantity` = ? WHERE `SKU` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleSku value) {
        stmt.bindLong(1, value.getCompanyId());
        stmt.bindLong(2, value.getDepositId());
        if (value.getSKU() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSKU());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArticleId());
        }
        stmt.bindLong(5, value.getQuantity());
        // Parameter 6 repeats the SKU for the WHERE clause, so the row is found by the object's
        // own SKU; an object with SKU "A1" and quantity 7 sets quantity 7 on the row whose SKU is
        // "A1", and changes nothing if no such row exists.
        if (value.getSKU() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSKU());
        }
      }
    };
  }

  @Override
  public void insert(final ArticleSku articleSku) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticleSku.insert(articleSku);
      // Reached only if the adapter did not throw; endTransaction in the finally block then
      // commits, and otherwise it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ArticleSku articleSku) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfArticleSku.handle(articleSku);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ArticleSku articleSku) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfArticleSku.handle(articleSku);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ArticleSku> list) {
    __db.beginTransaction();
    try {
      // Running the interface's default implementation inside this transaction makes the work it
      // does through this instance commit or roll back as one unit.
      ArticleSkuDao.DefaultImpls.insertAll(ArticleSkuDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<ArticleSku> list) {
    __db.beginTransaction();
    try {
      // The same single-transaction wrapping as insertAll, so a failure partway through the list
      // leaves no rows deleted.
      ArticleSkuDao.DefaultImpls.deleteAll(ArticleSkuDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ArticleSku> getAll() {
    final String _sql = "SELECT * FROM articleSku";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name before the loop, and a missing column throws
      // rather than reading the wrong data.
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfDepositId = CursorUtil.getColumnIndexOrThrow(_cursor, "depositId");
      final int _cursorIndexOfSKU = CursorUtil.getColumnIndexOrThrow(_cursor, "SKU");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      // The list is pre-sized to the row count; an empty table yields an empty list, never null.
      final List<ArticleSku> _result = new ArrayList<ArticleSku>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArticleSku _item;
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        final int _tmpDepositId;
        _tmpDepositId = _cursor.getInt(_cursorIndexOfDepositId);
        final String _tmpSKU;
        // Only the string columns are checked for NULL; the int columns are read straight into
        // primitives.
        if (_cursor.isNull(_cursorIndexOfSKU)) {
          _tmpSKU = null;
        } else {
          _tmpSKU = _cursor.getString(_cursorIndexOfSKU);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _item = new ArticleSku(_tmpCompanyId,_tmpDepositId,_tmpSKU,_tmpArticleId,_tmpQuantity);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool even when mapping throws,
      // so neither leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArticleSku findById(final String sku) {
    // SQLite matches column names without regard to case, so the lowercase sku here refers to the
    // SKU column.
    final String _sql = "SELECT * FROM articleSku WHERE sku = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL, which matches no row, so findById(null) returns null.
    if (sku == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sku);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfDepositId = CursorUtil.getColumnIndexOrThrow(_cursor, "depositId");
      final int _cursorIndexOfSKU = CursorUtil.getColumnIndexOrThrow(_cursor, "SKU");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final ArticleSku _result;
      // Only the first matching row is read; when no row matches, the method returns null instead
      // of throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        final int _tmpDepositId;
        _tmpDepositId = _cursor.getInt(_cursorIndexOfDepositId);
        final String _tmpSKU;
        if (_cursor.isNull(_cursorIndexOfSKU)) {
          _tmpSKU = null;
        } else {
          _tmpSKU = _cursor.getString(_cursorIndexOfSKU);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _result = new ArticleSku(_tmpCompanyId,_tmpDepositId,_tmpSKU,_tmpArticleId,_tmpQuantity);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to an int or String, so no type converters are
  // required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
