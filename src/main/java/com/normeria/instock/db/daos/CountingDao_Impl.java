/*
 * Maps Counting objects to rows of the Counting table and back, over the RoomDatabase passed to
 * the constructor. The constructor builds three statement adapters that copy an object's fields
 * into positional parameters, and insert, delete and update each run one of them inside its own
 * transaction. The three readers build a SELECT, turn each cursor row back into a Counting with
 * the same per-column null checks, and close the cursor and release the pooled query in a finally
 * block. One Converters instance is shared by the writers, which turn the items list into a
 * string, and the readers, which turn that string back into a list. Delete and update match a row
 * on all five id columns together, while the readers filter on positionId alone.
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

import com.normeria.instock.entities.Converters;
import com.normeria.instock.entities.Counting;
import com.normeria.instock.entities.PostArticle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each public method runs on the calling thread and blocks until SQLite is done; none of them
 * returns a live or observable result.
 */
public final class CountingDao_Impl implements CountingDao {
  /**
   * Database shared by all adapters and queries; it supplies the transactions and the statement
   * compilation for every method below.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call, so the INSERT text is compiled
   * against this database rather than rebuilt per call.
   */
  private final EntityInsertionAdapter<Counting> __insertionAdapterOfCounting;

  /**
   * Used both when binding items on insert and update and when rebuilding items in all three
   * readers, so the two directions must stay inverse to each other.
   */
  private final Converters __converters = new Converters();

  /**
   * Binds only the five id columns, which form the WHERE clause of the DELETE.
   */
  private final EntityDeletionOrUpdateAdapter<Counting> __deletionAdapterOfCounting;

  /**
   * Binds thirteen parameters: eight new column values followed by the five id values for the
   * WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Counting> __updateAdapterOfCounting;

  /**
   * Adapters are created eagerly here, so the database must already be set up when this
   * constructor runs.
   */
  public CountingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCounting = new EntityInsertionAdapter<Counting>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the insert breaks a uniqueness or key constraint, SQLite
        // removes the conflicting row and writes this one, so an insert can overwrite an existing
        // row instead of failing.
        return "INSERT OR REPLACE INTO `Counting` (`companyId`,`depositId`,`inventoryId`,`teamId`,`positionId`,`countInstance`,`comments`,`items`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Counting value) {
        // Parameter positions follow the column order in the INSERT text above (companyId is 1 and
        // items is 8), so a change to that column list must shift these indexes with it.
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
        if (value.getInventoryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInventoryId());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTeamId());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPositionId());
        }
        // countInstance is a primitive int read through its getter, so it has no null branch and
        // is always written as an integer.
        stmt.bindLong(6, value.getCountInstance());
        if (value.getComments() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComments());
        }
        // The items list is flattened to one string by the shared converter; if the converter
        // yields null, the column is stored as NULL.
        final String _tmp = __converters.fromArrayList(value.getItems());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
      }
    };
    this.__deletionAdapterOfCounting = new EntityDeletionOrUpdateAdapter<Counting>(__db) {
      @Override
      public String createQuery() {
        // In SQL, a comparison with NULL is never true, so an entity with any null id binds a NULL
        // here and deletes no row.
        return "DELETE FROM `Counting` WHERE `companyId` = ? AND `depositId` = ? AND `inventoryId` = ? AND `teamId` = ? AND `positionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Counting value) {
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
        if (value.getInventoryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInventoryId());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTeamId());
        }
        // Only the key columns are bound; countInstance, comments and items play no part in
        // choosing the row to delete.
        if (value.getPositionId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPositionId());
        }
      }
    };
    this.__updateAdapterOfCounting = new EntityDeletionOrUpdateAdapter<Counting>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement with an error and undo its
        // changes, rather than replacing or skipping rows.
        return "UPDATE OR ABORT `Counting` SET `companyId` = ?,`depositId` = ?,`inventoryId` = ?,`teamId` = ?,`positionId` = ?,`countInstance` = ?,`comments` = ?,`items` = ? WHERE `companyId` = ? AND `depositId` = ? AND `inventoryId` = ? AND `teamId` = ? AND `positionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Counting value) {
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
        if (value.getInventoryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInventoryId());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTeamId());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPositionId());
        }
        // Slots 1 to 8 carry the new values in the same order as the INSERT adapter binds them.
        stmt.bindLong(6, value.getCountInstance());
        if (value.getComments() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComments());
        }
        final String _tmp = __converters.fromArrayList(value.getItems());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        // Slots 9 to 13 repeat the id values taken from the same object. The SET clause therefore
        // writes the key columns back with the values they are matched on, so update cannot move a
        // row to a new key. As with delete, a null id matches nothing.
        if (value.getCompanyId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyId());
        }
        if (value.getDepositId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDepositId());
        }
        if (value.getInventoryId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getInventoryId());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTeamId());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPositionId());
        }
      }
    };
  }

  /**
   * Writes one Counting in its own transaction; because of OR REPLACE, a conflicting row is
   * replaced rather than raising an error.
   */
  @Override
  public void insert(final Counting counting) {
    // Throws if the caller's thread is inside a coroutine-style suspending transaction, where this
    // blocking call would not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only if the adapter call does not throw; otherwise
    // endTransaction in finally rolls the write back.
    try {
      __insertionAdapterOfCounting.insert(counting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose five id columns equal the entity's; other fields are ignored, and no
   * error is raised when nothing matches.
   */
  @Override
  public void delete(final Counting counting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this entity; its affected-row count is discarded, so
      // callers cannot tell whether a row was removed.
      __deletionAdapterOfCounting.handle(counting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the non-key columns of the row matching the entity's five ids; no row is created
   * when none matches.
   */
  @Override
  public void update(final Counting counting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the count of changed rows is dropped here.
      __updateAdapterOfCounting.handle(counting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every row of the table. The lowercase table name matches Counting because SQLite
   * compares table names without regard to case.
   */
  @Override
  public List<Counting> getAll() {
    final String _sql = "SELECT * FROM counting";
    // acquire takes a query object from a shared pool sized for zero arguments; the release in
    // finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The returned cursor must be closed by this method, which the finally block guarantees even
    // if column lookup or conversion throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. A missing column throws here
      // instead of yielding wrong data per row.
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfDepositId = CursorUtil.getColumnIndexOrThrow(_cursor, "depositId");
      final int _cursorIndexOfInventoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "inventoryId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionId");
      final int _cursorIndexOfCountInstance = CursorUtil.getColumnIndexOrThrow(_cursor, "countInstance");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
      // The list is presized from the row count, so it does not need to grow as rows are added.
      final List<Counting> _result = new ArrayList<Counting>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Counting _item;
        final String _tmpCompanyId;
        // Every text column is checked with isNull first, so a stored NULL becomes a Java null
        // rather than whatever getString would return.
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
        final String _tmpInventoryId;
        if (_cursor.isNull(_cursorIndexOfInventoryId)) {
          _tmpInventoryId = null;
        } else {
          _tmpInventoryId = _cursor.getString(_cursorIndexOfInventoryId);
        }
        final String _tmpTeamId;
        if (_cursor.isNull(_cursorIndexOfTeamId)) {
          _tmpTeamId = null;
        } else {
          _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
        }
        final String _tmpPositionId;
        if (_cursor.isNull(_cursorIndexOfPositionId)) {
          _tmpPositionId = null;
        } else {
          _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
        }
        final int _tmpCountInstance;
        // countInstance is read with no null check, matching the writers, which always bind a
        // value for it.
        _tmpCountInstance = _cursor.getInt(_cursorIndexOfCountInstance);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        final ArrayList<PostArticle> _tmpItems;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfItems)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfItems);
        }
        // The converter is called even when the column is NULL, so its handling of a null string
        // decides what items holds for such rows.
        _tmpItems = __converters.fromString(_tmp);
        _item = new Counting(_tmpCompanyId,_tmpDepositId,_tmpInventoryId,_tmpTeamId,_tmpPositionId,_tmpCountInstance,_tmpComments,_tmpItems);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both run on success and on
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose positionId is in the given array. A null array throws at pIds.length
   * before any query runs.
   */
  @Override
  public List<Counting> loadByIds(final int[] pIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM counting WHERE positionId IN (");
    // The placeholder count equals the array length. For example, {3, 7} builds "SELECT * FROM
    // counting WHERE positionId IN (?,?)".
    final int _inputSize = pIds.length;
    // With an empty array no placeholders are appended and the text ends in "IN ()".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list holds all arguments, so the argument count is just the array size; the pooled
    // query must be acquired with at least that many slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding starts at index 1, since SQLite parameters are one-based. For {3, 7}, 3 goes to slot
    // 1 and 7 to slot 2.
    for (int _item : pIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // The query is built and bound before the thread check, but nothing touches the database until
    // this call.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfDepositId = CursorUtil.getColumnIndexOrThrow(_cursor, "depositId");
      final int _cursorIndexOfInventoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "inventoryId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionId");
      final int _cursorIndexOfCountInstance = CursorUtil.getColumnIndexOrThrow(_cursor, "countInstance");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
      final List<Counting> _result = new ArrayList<Counting>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Counting _item_1;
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
        final String _tmpInventoryId;
        if (_cursor.isNull(_cursorIndexOfInventoryId)) {
          _tmpInventoryId = null;
        } else {
          _tmpInventoryId = _cursor.getString(_cursorIndexOfInventoryId);
        }
        final String _tmpTeamId;
        if (_cursor.isNull(_cursorIndexOfTeamId)) {
          _tmpTeamId = null;
        } else {
          _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
        }
        final String _tmpPositionId;
        if (_cursor.isNull(_cursorIndexOfPositionId)) {
          _tmpPositionId = null;
        } else {
          _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
        }
        final int _tmpCountInstance;
        _tmpCountInstance = _cursor.getInt(_cursorIndexOfCountInstance);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        final ArrayList<PostArticle> _tmpItems;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfItems)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfItems);
        }
        // Row mapping is the same as in getAll, so a change to the column set must be made in all
        // three readers.
        _tmpItems = __converters.fromString(_tmp);
        _item_1 = new Counting(_tmpCompanyId,_tmpDepositId,_tmpInventoryId,_tmpTeamId,_tmpPositionId,_tmpCountInstance,_tmpComments,_tmpItems);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose positionId equals pId, or null if there is none.
   */
  @Override
  public Counting findById(final int pId) {
    final String _sql = "SELECT * FROM counting WHERE positionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // pId is bound as an integer in the single slot acquired above.
    _statement.bindLong(_argIndex, pId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfDepositId = CursorUtil.getColumnIndexOrThrow(_cursor, "depositId");
      final int _cursorIndexOfInventoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "inventoryId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionId");
      final int _cursorIndexOfCountInstance = CursorUtil.getColumnIndexOrThrow(_cursor, "countInstance");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
      final Counting _result;
      // Only the first row is read. If several rows share this positionId, the rest are ignored
      // and the query sets no order for which one comes first.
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
        final String _tmpInventoryId;
        if (_cursor.isNull(_cursorIndexOfInventoryId)) {
          _tmpInventoryId = null;
        } else {
          _tmpInventoryId = _cursor.getString(_cursorIndexOfInventoryId);
        }
        final String _tmpTeamId;
        if (_cursor.isNull(_cursorIndexOfTeamId)) {
          _tmpTeamId = null;
        } else {
          _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
        }
        final String _tmpPositionId;
        if (_cursor.isNull(_cursorIndexOfPositionId)) {
          _tmpPositionId = null;
        } else {
          _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
        }
        final int _tmpCountInstance;
        _tmpCountInstance = _cursor.getInt(_cursorIndexOfCountInstance);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        final ArrayList<PostArticle> _tmpItems;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfItems)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfItems);
        }
        _tmpItems = __converters.fromString(_tmp);
        _result = new Counting(_tmpCompanyId,_tmpDepositId,_tmpInventoryId,_tmpTeamId,_tmpPositionId,_tmpCountInstance,_tmpComments,_tmpItems);
      } else {
        // With no matching row, null is returned instead of an exception, so callers must check
        // for it.
        _result = null;
      }
      return _result;
    } finally {
      // The cleanup matches the list readers: the cursor is closed and the pooled query is
      // returned on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so no converter instances need to be supplied to this class from
   * outside; it creates its own Converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
