/*
 * Maps rows of the SQLite `Position` table, held by a Room database, to `Position` objects and
 * back. The constructor builds three statement adapters (insert-or-replace, delete by
 * `PositionId`, update by `PositionId`), each binding a `Position`'s fields to SQL placeholders.
 * `insert`, `delete` and `update` each run one adapter inside its own transaction, while
 * `insertAll` and `deleteAll` wrap the interface's default bodies in a single transaction.
 * `getAll`, `loadByIds` and `findById` run SELECT queries and rebuild each `Position` column by
 * column, turning SQL NULL into null strings and the integer `inCycle` column into a boolean. All
 * of these share the one `RoomDatabase` given to the constructor.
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

import com.normeria.instock.entities.Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements `PositionDao` on top of Room's adapter and cursor helpers; instances hold no state
 * other than the database and the three adapters built in the constructor.
 */
public final class PositionDao_Impl implements PositionDao {
  /**
   * Shared database that every method uses to open and close transactions and to run queries; the
   * three adapters are built with it as well.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole `Position` row; because of INSERT OR REPLACE, a new row that clashes with an
   * existing row on a unique or primary key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<Position> __insertionAdapterOfPosition;

  /**
   * Deletes by `PositionId` alone, so every other field of the passed `Position` is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Position> __deletionAdapterOfPosition;

  /**
   * Rewrites every column of the row whose `PositionId` matches the passed object's `PositionId`.
   */
  private final EntityDeletionOrUpdateAdapter<Position> __updateAdapterOfPosition;

  /**
   * Builds each adapter once. Each one pairs its SQL text with a bind routine that copies
   * `Position` getters into 1-based placeholder slots, so the column list, placeholder count and
   * bind indices must be changed together.
   */
  public PositionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPosition = new EntityInsertionAdapter<Position>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices below: `companyId` is 1 and `inCycle` is
        // 11. Adding a column means adding one more `?` and one more bind.
        return "INSERT OR REPLACE INTO `Position` (`companyId`,`depositId`,`PositionId`,`description`,`corridor`,`module`,`height`,`depth`,`other`,`barcode`,`inCycle`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Position value) {
        // Every nullable string is checked first, so a null field is stored as SQL NULL instead of
        // being passed to `bindString`.
        if (value.getCompanyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyId());
        }
        if (value.getDepositId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDepositId());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPositionId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getCorridor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCorridor());
        }
        if (value.getModule() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModule());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHeight());
        }
        if (value.getDepth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDepth());
        }
        if (value.getOther() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOther());
        }
        if (value.getBarCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBarCode());
        }
        final int _tmp;
        // `inCycle` is stored as an integer: true binds 1 and false binds 0. The readers below
        // turn any nonzero value back into true.
        _tmp = value.getInCycle() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    this.__deletionAdapterOfPosition = new EntityDeletionOrUpdateAdapter<Position>(__db) {
      @Override
      public String createQuery() {
        // If `getPositionId()` is null, NULL is bound, and because `PositionId = NULL` is never
        // true in SQL, no row is deleted.
        return "DELETE FROM `Position` WHERE `PositionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Position value) {
        if (value.getPositionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPositionId());
        }
      }
    };
    this.__updateAdapterOfPosition = new EntityDeletionOrUpdateAdapter<Position>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation undoes this statement's changes and raises an
        // error. `PositionId` appears both in SET (slot 3) and in WHERE (slot 12).
        return "UPDATE OR ABORT `Position` SET `companyId` = ?,`depositId` = ?,`PositionId` = ?,`description` = ?,`corridor` = ?,`module` = ?,`height` = ?,`depth` = ?,`other` = ?,`barcode` = ?,`inCycle` = ? WHERE `PositionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Position value) {
        if (value.getCompanyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyId());
        }
        if (value.getDepositId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDepositId());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPositionId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getCorridor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCorridor());
        }
        if (value.getModule() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModule());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHeight());
        }
        if (value.getDepth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDepth());
        }
        if (value.getOther() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOther());
        }
        if (value.getBarCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBarCode());
        }
        final int _tmp;
        _tmp = value.getInCycle() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // Slot 12 feeds the WHERE clause and is bound from the same getter as slot 3. The row
        // matched is therefore the one already carrying this id, and the update cannot move a row
        // to a different `PositionId`.
        if (value.getPositionId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPositionId());
        }
      }
    };
  }

  @Override
  public void insert(final Position position) {
    // Room check made before blocking database work, done here before the transaction opens.
    __db.assertNotSuspendingTransaction();
    // The transaction is marked successful only if the adapter returns without throwing.
    // `endTransaction` in the finally block then commits, or rolls back after an exception.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPosition.insert(position);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Position position) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the number of rows deleted, which is discarded here, so deleting an id
      // that is not stored completes silently.
      __deletionAdapterOfPosition.handle(position);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Position position) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An update whose `PositionId` matches no row changes nothing and does not throw; the
      // affected-row count is discarded.
      __updateAdapterOfPosition.handle(position);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Position> list) {
    // Runs the interface's default body inside one transaction, so the whole list commits or rolls
    // back together. The default body receives this instance, so any DAO calls it makes run nested
    // inside this transaction.
    __db.beginTransaction();
    try {
      PositionDao.DefaultImpls.insertAll(PositionDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<Position> list) {
    __db.beginTransaction();
    try {
      // Same single-transaction wrapping as `insertAll`, applied to the interface's default bulk
      // delete.
      PositionDao.DefaultImpls.deleteAll(PositionDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Position> getAll() {
    // The lowercase `position` still names the `Position` table, because SQLite table names are
    // case-insensitive.
    final String _sql = "SELECT * FROM position";
    // Query objects are taken from a pool and must be given back; `release` in the finally block
    // does that even when reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // False asks for no copy of the cursor, and null passes no cancellation signal; the cursor
    // must be closed by this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order that `SELECT *` returns them in does not matter. A
      // missing column throws here, before any row is read.
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfDepositId = CursorUtil.getColumnIndexOrThrow(_cursor, "depositId");
      final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "PositionId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCorridor = CursorUtil.getColumnIndexOrThrow(_cursor, "corridor");
      final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "depth");
      final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
      final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfInCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "inCycle");
      // Presized to the row count. An empty table yields an empty list, never null.
      final List<Position> _result = new ArrayList<Position>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Position _item;
        final String _tmpCompanyId;
        // `isNull` is checked before each `getString` so that a stored NULL comes back as a null
        // field rather than any other value.
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpDepositId;
        if (_cursor.isNull(_cursorIndexOfDepositId)) {
          _tmpDepositId = null;
        } else {
          _tmpDepositId = _cursor.getString(_cursorIndexOfDepositId);
        }
        final String _tmpPositionId;
        if (_cursor.isNull(_cursorIndexOfPositionId)) {
          _tmpPositionId = null;
        } else {
          _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpCorridor;
        if (_cursor.isNull(_cursorIndexOfCorridor)) {
          _tmpCorridor = null;
        } else {
          _tmpCorridor = _cursor.getString(_cursorIndexOfCorridor);
        }
        final String _tmpModule;
        if (_cursor.isNull(_cursorIndexOfModule)) {
          _tmpModule = null;
        } else {
          _tmpModule = _cursor.getString(_cursorIndexOfModule);
        }
        final String _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
        }
        final String _tmpDepth;
        if (_cursor.isNull(_cursorIndexOfDepth)) {
          _tmpDepth = null;
        } else {
          _tmpDepth = _cursor.getString(_cursorIndexOfDepth);
        }
        final String _tmpOther;
        if (_cursor.isNull(_cursorIndexOfOther)) {
          _tmpOther = null;
        } else {
          _tmpOther = _cursor.getString(_cursorIndexOfOther);
        }
        final String _tmpBarCode;
        if (_cursor.isNull(_cursorIndexOfBarCode)) {
          _tmpBarCode = null;
        } else {
          _tmpBarCode = _cursor.getString(_cursorIndexOfBarCode);
        }
        final boolean _tmpInCycle;
        final int _tmp;
        // Reverses the insert encoding: 1 reads as true and 0 as false, and any other nonzero
        // integer also reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfInCycle);
        _tmpInCycle = _tmp != 0;
        // Arguments are passed by position, so this order must match the `Position` constructor:
        // company, deposit, position id, description, corridor, module, height, depth, other,
        // barcode, inCycle.
        _item = new Position(_tmpCompanyId,_tmpDepositId,_tmpPositionId,_tmpDescription,_tmpCorridor,_tmpModule,_tmpHeight,_tmpDepth,_tmpOther,_tmpBarCode,_tmpInCycle);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally keeps both from leaking when a
      // column lookup or row read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Position> loadByIds(final int[] posIds) {
    // The IN list is built at call time with one `?` per id. For example, ids {3, 7} produce `IN
    // (?,?)`, and 3 and 7 are bound to slots 1 and 2. A null array throws at `posIds.length`.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM position WHERE PositionId IN (");
    final int _inputSize = posIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The ids are the only arguments, so the argument count equals the array length.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound as integers in array order. A repeated id adds a repeated placeholder, but
    // each matching row is still returned only once.
    for (int _item : posIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfDepositId = CursorUtil.getColumnIndexOrThrow(_cursor, "depositId");
      final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "PositionId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCorridor = CursorUtil.getColumnIndexOrThrow(_cursor, "corridor");
      final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "depth");
      final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
      final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfInCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "inCycle");
      // The query has no ORDER BY, so rows come back in whatever order SQLite yields, not in the
      // order of `posIds`.
      final List<Position> _result = new ArrayList<Position>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Position _item_1;
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpDepositId;
        if (_cursor.isNull(_cursorIndexOfDepositId)) {
          _tmpDepositId = null;
        } else {
          _tmpDepositId = _cursor.getString(_cursorIndexOfDepositId);
        }
        final String _tmpPositionId;
        if (_cursor.isNull(_cursorIndexOfPositionId)) {
          _tmpPositionId = null;
        } else {
          _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpCorridor;
        if (_cursor.isNull(_cursorIndexOfCorridor)) {
          _tmpCorridor = null;
        } else {
          _tmpCorridor = _cursor.getString(_cursorIndexOfCorridor);
        }
        final String _tmpModule;
        if (_cursor.isNull(_cursorIndexOfModule)) {
          _tmpModule = null;
        } else {
          _tmpModule = _cursor.getString(_cursorIndexOfModule);
        }
        final String _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
        }
        final String _tmpDepth;
        if (_cursor.isNull(_cursorIndexOfDepth)) {
          _tmpDepth = null;
        } else {
          _tmpDepth = _cursor.getString(_cursorIndexOfDepth);
        }
        final String _tmpOther;
        if (_cursor.isNull(_cursorIndexOfOther)) {
          _tmpOther = null;
        } else {
          _tmpOther = _cursor.getString(_cursorIndexOfOther);
        }
        final String _tmpBarCode;
        if (_cursor.isNull(_cursorIndexOfBarCode)) {
          _tmpBarCode = null;
        } else {
          _tmpBarCode = _cursor.getString(_cursorIndexOfBarCode);
        }
        final boolean _tmpInCycle;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfInCycle);
        _tmpInCycle = _tmp_1 != 0;
        _item_1 = new Position(_tmpCompanyId,_tmpDepositId,_tmpPositionId,_tmpDescription,_tmpCorridor,_tmpModule,_tmpHeight,_tmpDepth,_tmpOther,_tmpBarCode,_tmpInCycle);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Position findById(final int pId) {
    // A single placeholder, bound below as an integer from `pId`.
    final String _sql = "SELECT * FROM position WHERE PositionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfDepositId = CursorUtil.getColumnIndexOrThrow(_cursor, "depositId");
      final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "PositionId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCorridor = CursorUtil.getColumnIndexOrThrow(_cursor, "corridor");
      final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "depth");
      final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
      final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfInCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "inCycle");
      final Position _result;
      // Only the first row is read; if several rows share the id, the rest are ignored. An empty
      // result makes the method return null.
      if(_cursor.moveToFirst()) {
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpDepositId;
        if (_cursor.isNull(_cursorIndexOfDepositId)) {
          _tmpDepositId = null;
        } else {
          _tmpDepositId = _cursor.getString(_cursorIndexOfDepositId);
        }
        final String _tmpPositionId;
        if (_cursor.isNull(_cursorIndexOfPositionId)) {
          _tmpPositionId = null;
        } else {
          _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpCorridor;
        if (_cursor.isNull(_cursorIndexOfCorridor)) {
          _tmpCorridor = null;
        } else {
          _tmpCorridor = _cursor.getString(_cursorIndexOfCorridor);
        }
        final String _tmpModule;
        if (_cursor.isNull(_cursorIndexOfModule)) {
          _tmpModule = null;
        } else {
          _tmpModule = _cursor.getString(_cursorIndexOfModule);
        }
        final String _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
        }
        final String _tmpDepth;
        if (_cursor.isNull(_cursorIndexOfDepth)) {
          _tmpDepth = null;
        } else {
          _tmpDepth = _cursor.getString(_cursorIndexOfDepth);
        }
        final String _tmpOther;
        if (_cursor.isNull(_cursorIndexOfOther)) {
          _tmpOther = null;
        } else {
          _tmpOther = _cursor.getString(_cursorIndexOfOther);
        }
        final String _tmpBarCode;
        if (_cursor.isNull(_cursorIndexOfBarCode)) {
          _tmpBarCode = null;
        } else {
          _tmpBarCode = _cursor.getString(_cursorIndexOfBarCode);
        }
        final boolean _tmpInCycle;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfInCycle);
        _tmpInCycle = _tmp_1 != 0;
        _result = new Position(_tmpCompanyId,_tmpDepositId,_tmpPositionId,_tmpDescription,_tmpCorridor,_tmpModule,_tmpHeight,_tmpDepth,_tmpOther,_tmpBarCode,_tmpInCycle);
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
   * No type converters are needed, because every column maps directly to a string or an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
