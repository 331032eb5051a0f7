/*
 * Stores and reads HelpOption rows, each holding four string columns (CodeId, description,
 * takePhoto, disabled), through a Room database. The constructor builds three statement adapters
 * bound to the same database: insert-or-replace, delete keyed on CodeId, and update keyed on
 * CodeId. The write methods each run their adapter inside a transaction. The read methods build a
 * RoomSQLiteQuery, run it with DBUtil.query, and map each row's four columns into a new
 * HelpOption, keeping nulls. insertAll delegates to the interface's default implementation. The
 * only shared state is the database handle and the three adapters.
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

import com.normeria.instock.entities.HelpOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HelpOptionDao_Impl implements HelpOptionDao {
  // Database handle shared by all three adapters and every method; transactions and queries all go
  // through it.
  private final RoomDatabase __db;

  // Adapter for INSERT OR REPLACE: when a new row conflicts with a uniqueness constraint, the
  // existing row is replaced instead of the insert failing.
  private final EntityInsertionAdapter<HelpOption> __insertionAdapterOfHelpOption;

  // Adapter that matches rows by CodeId only; description, takePhoto and disabled are ignored when
  // deleting.
  private final EntityDeletionOrUpdateAdapter<HelpOption> __deletionAdapterOfHelpOption;

  // Adapter for UPDATE OR ABORT: a constraint conflict aborts the statement, and the enclosing
  // transaction is then ended without being marked successful.
  private final EntityDeletionOrUpdateAdapter<HelpOption> __updateAdapterOfHelpOption;

  public HelpOptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHelpOption = new EntityInsertionAdapter<HelpOption>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order (CodeId, description, takePhoto, disabled) must match bind indices 1
        // to 4 below.
        return "INSERT OR REPLACE INTO `HelpOption` (`CodeId`,`description`,`takePhoto`,`disabled`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HelpOption value) {
        // Each nullable field is bound as SQL NULL explicitly rather than passed to bindString.
        if (value.getCodeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCodeId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getTakePhoto() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTakePhoto());
        }
        if (value.getDisabled() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisabled());
        }
      }
    };
    this.__deletionAdapterOfHelpOption = new EntityDeletionOrUpdateAdapter<HelpOption>(__db) {
      @Override
      public String createQuery() {
        // In SQL, `CodeId = NULL` is never true, so a HelpOption whose CodeId is null deletes
        // nothing. The affected-row count returned by handle is discarded in delete.
        return "DELETE FROM `HelpOption` WHERE `CodeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HelpOption value) {
        if (value.getCodeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCodeId());
        }
      }
    };
    this.__updateAdapterOfHelpOption = new EntityDeletionOrUpdateAdapter<HelpOption>(__db) {
      @Override
      public String createQuery() {
        // The fifth placeholder is the WHERE key and comes from the same getCodeId as the first.
        // An option with CodeId "A" therefore sets CodeId to "A" on the row already keyed "A", so
        // update cannot rename a key. A null CodeId matches no row.
        return "UPDATE OR ABORT `HelpOption` SET `CodeId` = ?,`description` = ?,`takePhoto` = ?,`disabled` = ? WHERE `CodeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HelpOption value) {
        if (value.getCodeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCodeId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getTakePhoto() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTakePhoto());
        }
        if (value.getDisabled() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisabled());
        }
        // Same value as index 1, used here as the lookup key.
        if (value.getCodeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCodeId());
        }
      }
    };
  }

  @Override
  public void insert(final HelpOption option) {
    // Room check that rejects this blocking call when it runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHelpOption.insert(option);
      // Marks the transaction for commit. If the insert throws, this line is skipped and
      // endTransaction rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HelpOption option) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHelpOption.handle(option);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HelpOption option) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHelpOption.handle(option);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ArrayList<HelpOption> list) {
    __db.beginTransaction();
    try {
      // The whole batch runs in one transaction. If the default implementation throws, none of its
      // writes made in this transaction are committed.
      HelpOptionDao.DefaultImpls.insertAll(HelpOptionDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HelpOption> getAll() {
    // SQLite table names are case-insensitive, so `helpoption` refers to the `HelpOption` table
    // used by the adapters.
    final String _sql = "SELECT * FROM helpoption";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The `false` argument asks for the cursor without copying it, and `null` means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop. A missing column throws instead of
      // returning -1.
      final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "CodeId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTakePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "takePhoto");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      // Initial capacity is sized from the row count to avoid regrowth while filling.
      final List<HelpOption> _result = new ArrayList<HelpOption>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HelpOption _item;
        final String _tmpCodeId;
        // A NULL column becomes a null field on the HelpOption, mirroring how the adapters bind
        // null fields as NULL.
        if (_cursor.isNull(_cursorIndexOfCodeId)) {
          _tmpCodeId = null;
        } else {
          _tmpCodeId = _cursor.getString(_cursorIndexOfCodeId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpTakePhoto;
        if (_cursor.isNull(_cursorIndexOfTakePhoto)) {
          _tmpTakePhoto = null;
        } else {
          _tmpTakePhoto = _cursor.getString(_cursorIndexOfTakePhoto);
        }
        final String _tmpDisabled;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmpDisabled = null;
        } else {
          _tmpDisabled = _cursor.getString(_cursorIndexOfDisabled);
        }
        _item = new HelpOption(_tmpCodeId,_tmpDescription,_tmpTakePhoto,_tmpDisabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released back to Room's pool even if mapping
      // throws. The statement must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HelpOption> loadByIds(final int[] cIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // `codeId` matches the `CodeId` column because SQLite column names are case-insensitive.
    _stringBuilder.append("SELECT * FROM helpoption WHERE codeId IN (");
    // Building the query dereferences cIds, so a null array fails here. For cIds {3, 7}, this
    // produces "... IN (?,?)" with an argument count of 2.
    final int _inputSize = cIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind indices start at 1. With {3, 7}, 3 is bound at index 1 and 7 at index 2, each widened
    // to long.
    for (int _item : cIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as getAll: no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "CodeId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTakePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "takePhoto");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      // Rows come back in the order SQLite returns them, not the order of cIds, and an id with no
      // row adds nothing.
      final List<HelpOption> _result = new ArrayList<HelpOption>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HelpOption _item_1;
        final String _tmpCodeId;
        if (_cursor.isNull(_cursorIndexOfCodeId)) {
          _tmpCodeId = null;
        } else {
          _tmpCodeId = _cursor.getString(_cursorIndexOfCodeId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpTakePhoto;
        if (_cursor.isNull(_cursorIndexOfTakePhoto)) {
          _tmpTakePhoto = null;
        } else {
          _tmpTakePhoto = _cursor.getString(_cursorIndexOfTakePhoto);
        }
        final String _tmpDisabled;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmpDisabled = null;
        } else {
          _tmpDisabled = _cursor.getString(_cursorIndexOfDisabled);
        }
        _item_1 = new HelpOption(_tmpCodeId,_tmpDescription,_tmpTakePhoto,_tmpDisabled);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HelpOption findById(final int cId) {
    final String _sql = "SELECT * FROM helpoption WHERE codeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding to the single placeholder.
    _statement.bindLong(_argIndex, cId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "CodeId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTakePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "takePhoto");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final HelpOption _result;
      // Only the first matching row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpCodeId;
        if (_cursor.isNull(_cursorIndexOfCodeId)) {
          _tmpCodeId = null;
        } else {
          _tmpCodeId = _cursor.getString(_cursorIndexOfCodeId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpTakePhoto;
        if (_cursor.isNull(_cursorIndexOfTakePhoto)) {
          _tmpTakePhoto = null;
        } else {
          _tmpTakePhoto = _cursor.getString(_cursorIndexOfTakePhoto);
        }
        final String _tmpDisabled;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmpDisabled = null;
        } else {
          _tmpDisabled = _cursor.getString(_cursorIndexOfDisabled);
        }
        _result = new HelpOption(_tmpCodeId,_tmpDescription,_tmpTakePhoto,_tmpDisabled);
      } else {
        // No matching row yields null rather than an exception, so callers must null-check.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on both the found and the not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converters are required; every column is bound and read as a plain
  // string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
