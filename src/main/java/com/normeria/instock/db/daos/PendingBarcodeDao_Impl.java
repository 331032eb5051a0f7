/*
 * Keeps a queue of pending barcode rows in Room: insert adds one row, delete and deleteById remove
 * one row by id, deleteAll empties the table, and getAll reads every row back ordered by id. The
 * constructor builds one insertion adapter, one deletion adapter and two shared delete statements
 * against the same RoomDatabase. The methods then only bind, run and release them. Each write runs
 * in its own transaction, so a failed statement leaves the table as it was.
 */
package com.normeria.instock.db.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.normeria.instock.entities.PendingBarcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the `pending_barcodes` queue (MIGRATION_3_4). The key is the autoincrementing id,
 * so rows read back in insertion order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingBarcodeDao_Impl implements PendingBarcodeDao {
  // Holds every adapter and statement below, and opens and ends each method's transaction.
  private final RoomDatabase __db;

  // Maps a PendingBarcode's six fields onto the insert, in the order the query lists its columns.
  private final EntityInsertionAdapter<PendingBarcode> __insertionAdapterOfPendingBarcode;

  // Only the entity's id reaches this statement, so the other fields of the passed object play no
  // part in what gets deleted.
  private final EntityDeletionOrUpdateAdapter<PendingBarcode> __deletionAdapterOfPendingBarcode;

  // A SharedSQLiteStatement compiles its query once and hands it out through acquire and release,
  // so repeated calls reuse one compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Its single parameter is bound again on each call to deleteById.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public PendingBarcodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingBarcode = new EntityInsertionAdapter<PendingBarcode>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0): an id of 0 binds NULL, so SQLite generates the next id.
        return "INSERT OR ABORT INTO `pending_barcodes` (`id`,`companyId`,`articleId`,`barcode`,`name`,`action`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingBarcode value) {
        stmt.bindLong(1, value.getId());
        // Each nullable String column binds NULL when its field is null, so a missing value is
        // stored as NULL rather than as text.
        if (value.getCompanyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCompanyId());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArticleId());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBarcode());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getAction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAction());
        }
      }
    };
    this.__deletionAdapterOfPendingBarcode = new EntityDeletionOrUpdateAdapter<PendingBarcode>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pending_barcodes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingBarcode value) {
        // If no row has this id, the delete changes nothing and throws nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pending_barcodes";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pending_barcodes WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PendingBarcode item) {
    // These blocking methods throw if they are called while a coroutine (suspending) transaction
    // is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id SQLite assigned; the object's own id field is left as it was.
      final long _result = __insertionAdapterOfPendingBarcode.insertAndReturnId(item);
      // Marking success before endTransaction commits the insert; if insertAndReturnId throws,
      // endTransaction runs without this mark and the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PendingBarcode item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows that handle returns is discarded, so deleting an absent row
      // passes silently.
      __deletionAdapterOfPendingBarcode.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts, so the outer finally releases it
    // even if beginTransaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The shared statement goes back for reuse on every path.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction begins. A matching row is removed, and zero matches
    // is not an error.
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<PendingBarcode> getAll() {
    final String _sql = "SELECT * FROM pending_barcodes ORDER BY id";
    // A pooled query with zero bind arguments; it goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied, and the null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up once by name, so the column order of SELECT * does not matter. A
      // missing column throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<PendingBarcode> _result = new ArrayList<PendingBarcode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PendingBarcode _item;
        final long _tmpId;
        // The id is read without a null check, since it is the primary key.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        final String _tmpBarcode;
        if (_cursor.isNull(_cursorIndexOfBarcode)) {
          _tmpBarcode = null;
        } else {
          _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        // The constructor arguments follow the column order: id, companyId, articleId, barcode,
        // name, action.
        _item = new PendingBarcode(_tmpId,_tmpCompanyId,_tmpArticleId,_tmpBarcode,_tmpName,_tmpAction);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released on every path, including a throw while
      // reading a row.
      _cursor.close();
      _statement.release();
    }
  }

  // Every column maps straight to a long or a String, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
