/*
 * Stores and queries UnaccountedPosition records in the `UnaccountedPosition` table through Room.
 * Rows are keyed by the integer CodeId. The constructor builds insert, delete and update adapters
 * over one RoomDatabase. insert, delete and update each run one adapter in its own transaction.
 * insertAll and deleteAll wrap the interface's default list methods in a single outer transaction.
 * getAll, loadByIds and findById all build an object from the same five columns: CodeId,
 * description, fireAction, takePhoto and disabled. Only description is nullable; the other four
 * are ints written with bindLong and read with getInt.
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

import com.normeria.instock.entities.UnaccountedPosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UnaccountedPositionDao_Impl implements UnaccountedPositionDao {
  /**
   * Shared by the adapters and every query method, so nested calls join the same transaction.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UnaccountedPosition> __insertionAdapterOfUnaccountedPosition;

  private final EntityDeletionOrUpdateAdapter<UnaccountedPosition> __deletionAdapterOfUnaccountedPosition;

  private final EntityDeletionOrUpdateAdapter<UnaccountedPosition> __updateAdapterOfUnaccountedPosition;

  public UnaccountedPositionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnaccountedPosition = new EntityInsertionAdapter<UnaccountedPosition>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a position whose CodeId already exists replaces that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `UnaccountedPosition` (`CodeId`,`description`,`fireAction`,`takePhoto`,`disabled`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnaccountedPosition value) {
        // CodeId is an int and is widened to long for binding, so every int value fits without
        // loss.
        stmt.bindLong(1, value.getCodeId());
        // description is the one nullable column; the int fields below are bound directly with no
        // null check.
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        stmt.bindLong(3, value.getFireAction());
        stmt.bindLong(4, value.getTakePhoto());
        stmt.bindLong(5, value.getDisabled());
      }
    };
    this.__deletionAdapterOfUnaccountedPosition = new EntityDeletionOrUpdateAdapter<UnaccountedPosition>(__db) {
      @Override
      public String createQuery() {
        // Only CodeId selects the row, so any UnaccountedPosition object carrying the right CodeId
        // deletes it, whatever its other fields hold.
        return "DELETE FROM `UnaccountedPosition` WHERE `CodeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnaccountedPosition value) {
        stmt.bindLong(1, value.getCodeId());
      }
    };
    this.__updateAdapterOfUnaccountedPosition = new EntityDeletionOrUpdateAdapter<UnaccountedPosition>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw out of update, which skips
        // setTransactionSuccessful and rolls back.
        return "UPDATE OR ABORT `UnaccountedPosition` SET `CodeId` = ?,`description` = ?,`fireAction` = ?,`takePhoto` = ?,`disabled` = ? WHERE `CodeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnaccountedPosition value) {
        stmt.bindLong(1, value.getCodeId());
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        stmt.bindLong(3, value.getFireAction());
        stmt.bindLong(4, value.getTakePhoto());
        stmt.bindLong(5, value.getDisabled());
        // The WHERE CodeId comes from the same object as the SET CodeId at placeholder 1. Updating
        // position 7 therefore sets CodeId = 7 WHERE CodeId = 7, and the key never changes through
        // this method.
        stmt.bindLong(6, value.getCodeId());
      }
    };
  }

  @Override
  public void insert(final UnaccountedPosition position) {
    // Room's check that this blocking call is not made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnaccountedPosition.insert(position);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UnaccountedPosition position) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUnaccountedPosition.handle(position);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UnaccountedPosition position) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUnaccountedPosition.handle(position);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Because the whole call sits in one transaction, an exception from the default body skips
   * setTransactionSuccessful and undoes every write it made; otherwise all of them commit
   * together.
   */
  @Override
  public void insertAll(final List<UnaccountedPosition> list) {
    __db.beginTransaction();
    try {
      // DefaultImpls holds the body of the interface's Kotlin default method, and it receives this
      // object as the DAO to act on.
      UnaccountedPositionDao.DefaultImpls.insertAll(UnaccountedPositionDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<UnaccountedPosition> list) {
    __db.beginTransaction();
    try {
      // Same transaction wrapping as insertAll, so a failure during the list delete rolls back
      // rows already removed in this call.
      UnaccountedPositionDao.DefaultImpls.deleteAll(UnaccountedPositionDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UnaccountedPosition> getAll() {
    // SQLite table names are case-insensitive, so this reads the `UnaccountedPosition` table
    // written above.
    final String _sql = "SELECT * FROM unaccountedposition";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once per query; a missing column throws before any row
      // is read.
      final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "CodeId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFireAction = CursorUtil.getColumnIndexOrThrow(_cursor, "fireAction");
      final int _cursorIndexOfTakePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "takePhoto");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final List<UnaccountedPosition> _result = new ArrayList<UnaccountedPosition>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnaccountedPosition _item;
        final int _tmpCodeId;
        // getInt is used with no null check because CodeId and the three int flags are mapped as
        // non-null ints.
        _tmpCodeId = _cursor.getInt(_cursorIndexOfCodeId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmpFireAction;
        _tmpFireAction = _cursor.getInt(_cursorIndexOfFireAction);
        final int _tmpTakePhoto;
        _tmpTakePhoto = _cursor.getInt(_cursorIndexOfTakePhoto);
        final int _tmpDisabled;
        _tmpDisabled = _cursor.getInt(_cursorIndexOfDisabled);
        _item = new UnaccountedPosition(_tmpCodeId,_tmpDescription,_tmpFireAction,_tmpTakePhoto,_tmpDisabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose CodeId is in posIds, in database order rather than argument order; an id
   * listed twice still yields its row only once.
   */
  @Override
  public List<UnaccountedPosition> loadByIds(final int[] posIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column is written as codeId here but declared CodeId; SQLite column names are
    // case-insensitive, so both refer to the same column.
    _stringBuilder.append("SELECT * FROM unaccountedposition WHERE codeId IN (");
    final int _inputSize = posIds.length;
    // Adds one placeholder per id. For posIds {3, 7, 9} the SQL ends in `IN (?,?,?)`. An empty
    // array gives `IN ()`, which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders so each bound index below exists in
    // the query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite parameters are 1-based; with {3, 7, 9} the loop binds 1 to 3, 2 to 7 and 3 to 9.
    int _argIndex = 1;
    for (int _item : posIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "CodeId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFireAction = CursorUtil.getColumnIndexOrThrow(_cursor, "fireAction");
      final int _cursorIndexOfTakePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "takePhoto");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final List<UnaccountedPosition> _result = new ArrayList<UnaccountedPosition>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnaccountedPosition _item_1;
        final int _tmpCodeId;
        _tmpCodeId = _cursor.getInt(_cursorIndexOfCodeId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmpFireAction;
        _tmpFireAction = _cursor.getInt(_cursorIndexOfFireAction);
        final int _tmpTakePhoto;
        _tmpTakePhoto = _cursor.getInt(_cursorIndexOfTakePhoto);
        final int _tmpDisabled;
        _tmpDisabled = _cursor.getInt(_cursorIndexOfDisabled);
        _item_1 = new UnaccountedPosition(_tmpCodeId,_tmpDescription,_tmpFireAction,_tmpTakePhoto,_tmpDisabled);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns null when no row has CodeId equal to pId.
   */
  @Override
  public UnaccountedPosition findById(final int pId) {
    final String _sql = "SELECT * FROM unaccountedposition WHERE codeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "CodeId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFireAction = CursorUtil.getColumnIndexOrThrow(_cursor, "fireAction");
      final int _cursorIndexOfTakePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "takePhoto");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final UnaccountedPosition _result;
      // Only the first row is read; CodeId identifies one row, and moveToFirst returning false
      // leaves the result null.
      if(_cursor.moveToFirst()) {
        final int _tmpCodeId;
        _tmpCodeId = _cursor.getInt(_cursorIndexOfCodeId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmpFireAction;
        _tmpFireAction = _cursor.getInt(_cursorIndexOfFireAction);
        final int _tmpTakePhoto;
        _tmpTakePhoto = _cursor.getInt(_cursorIndexOfTakePhoto);
        final int _tmpDisabled;
        _tmpDisabled = _cursor.getInt(_cursorIndexOfDisabled);
        _result = new UnaccountedPosition(_tmpCodeId,_tmpDescription,_tmpFireAction,_tmpTakePhoto,_tmpDisabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even when reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to an int or a string and needs no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
