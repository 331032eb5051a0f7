/*
 * Maps InStockTask objects to and from rows of the InStockTask table in a Room database,
 * implementing the InStockTaskDao interface. The constructor builds three statement adapters
 * (insert, delete, update), and each single-row write method runs its adapter inside its own
 * transaction. The list methods open one transaction around the interface's default bodies. The
 * read methods acquire a pooled query, walk the cursor, rebuild entities through the
 * eleven-argument constructor, and always close the cursor and release the query in a finally
 * block. Every column is handled as a nullable String.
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

import com.normeria.instock.entities.InStockTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no mutable state beyond the final adapters, so all behaviour depends on the RoomDatabase
 * passed in and its transaction handling.
 */
public final class InStockTaskDao_Impl implements InStockTaskDao {
  /**
   * Database every method queries and opens transactions on; the adapters are built against this
   * same instance.
   */
  private final RoomDatabase __db;

  /**
   * Compiles and binds the INSERT OR REPLACE statement used by insert.
   */
  private final EntityInsertionAdapter<InStockTask> __insertionAdapterOfInStockTask;

  /**
   * Deletes by the seven key columns; used only by delete.
   */
  private final EntityDeletionOrUpdateAdapter<InStockTask> __deletionAdapterOfInStockTask;

  /**
   * Rewrites all eleven columns of the row whose seven key columns match the entity; used only by
   * update.
   */
  private final EntityDeletionOrUpdateAdapter<InStockTask> __updateAdapterOfInStockTask;

  /**
   * Only builds the adapters and runs no SQL, so construction is cheap and fails on no database
   * errors.
   */
  public InStockTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInStockTask = new EntityInsertionAdapter<InStockTask>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose key collides with the entity's is removed and replaced
        // instead of raising a conflict. The eleven placeholders follow this column order, and
        // bind below must fill them in the same order.
        return "INSERT OR REPLACE INTO `InStockTask` (`companyId`,`depositId`,`depositTypeId`,`depositName`,`inventoryId`,`positionId`,`positionDescription`,`positionBarcode`,`teamId`,`countInstance`,`quantity`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InStockTask value) {
        // Each field follows the same null check, so reordering columns in the SQL requires
        // renumbering every bind index to match.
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
        if (value.getDepositTypeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDepositTypeId());
        }
        if (value.getDepositName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDepositName());
        }
        if (value.getInventoryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInventoryId());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPositionId());
        }
        if (value.getPositionDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPositionDescription());
        }
        if (value.getPositionBarcode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPositionBarcode());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTeamId());
        }
        if (value.getCountInstance() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountInstance());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getQuantity());
        }
      }
    };
    this.__deletionAdapterOfInStockTask = new EntityDeletionOrUpdateAdapter<InStockTask>(__db) {
      @Override
      public String createQuery() {
        // Only the seven key columns are matched. depositName, positionDescription,
        // positionBarcode and quantity play no part, so an entity with stale values in those
        // fields still deletes the stored row.
        return "DELETE FROM `InStockTask` WHERE `companyId` = ? AND `depositId` = ? AND `depositTypeId` = ? AND `inventoryId` = ? AND `positionId` = ? AND `teamId` = ? AND `countInstance` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InStockTask value) {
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
        if (value.getDepositTypeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDepositTypeId());
        }
        if (value.getInventoryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInventoryId());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPositionId());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTeamId());
        }
        if (value.getCountInstance() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountInstance());
        }
      }
    };
    this.__updateAdapterOfInStockTask = new EntityDeletionOrUpdateAdapter<InStockTask>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 11 are the new column values, and 12 to 18 pick the target row by its
        // key. Both come from the same entity, so the key columns are rewritten with their current
        // values, and only the other four columns can actually change. OR ABORT makes a constraint
        // conflict throw and undo this statement.
        return "UPDATE OR ABORT `InStockTask` SET `companyId` = ?,`depositId` = ?,`depositTypeId` = ?,`depositName` = ?,`inventoryId` = ?,`positionId` = ?,`positionDescription` = ?,`positionBarcode` = ?,`teamId` = ?,`countInstance` = ?,`quantity` = ? WHERE `companyId` = ? AND `depositId` = ? AND `depositTypeId` = ? AND `inventoryId` = ? AND `positionId` = ? AND `teamId` = ? AND `countInstance` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InStockTask value) {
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
        if (value.getDepositTypeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDepositTypeId());
        }
        if (value.getDepositName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDepositName());
        }
        if (value.getInventoryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInventoryId());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPositionId());
        }
        if (value.getPositionDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPositionDescription());
        }
        if (value.getPositionBarcode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPositionBarcode());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTeamId());
        }
        if (value.getCountInstance() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountInstance());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getQuantity());
        }
        // Indices 12 to 18 mirror the delete adapter's key order. They must match the WHERE clause
        // column by column, or the update would target the wrong row or none.
        if (value.getCompanyId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCompanyId());
        }
        if (value.getDepositId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDepositId());
        }
        if (value.getDepositTypeId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDepositTypeId());
        }
        if (value.getInventoryId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInventoryId());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPositionId());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTeamId());
        }
        if (value.getCountInstance() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCountInstance());
        }
      }
    };
  }

  @Override
  public void insert(final InStockTask entity) {
    // Room throws here if the call comes from a thread holding a coroutine-suspending transaction,
    // where a blocking call could deadlock.
    __db.assertNotSuspendingTransaction();
    // The write runs between begin and end. It is committed only if setTransactionSuccessful is
    // reached, and the finally block ends the transaction even when the insert throws, so the
    // connection is never left inside an open transaction.
    __db.beginTransaction();
    try {
      // The adapter compiles the statement, binds this entity and executes it. The row id it
      // returns is discarded because the method is void.
      __insertionAdapterOfInStockTask.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final InStockTask entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted. That count is dropped, so deleting an entity
      // with no stored match completes silently.
      __deletionAdapterOfInStockTask.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final InStockTask entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded too, so an update that matches no key changes nothing
      // and reports nothing.
      __updateAdapterOfInStockTask.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<InStockTask> list) {
    // One transaction spans the whole list. If the default body calls this DAO's single-row
    // methods, their transactions nest in this one, and any exception undoes every row written so
    // far.
    __db.beginTransaction();
    try {
      // The interface's default insertAll receives this DAO as its receiver, so whatever it writes
      // goes through the same database and transaction.
      InStockTaskDao.DefaultImpls.insertAll(InStockTaskDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<InStockTask> list) {
    // Same pattern as insertAll: the whole list commits together, or nothing does if deleteAll
    // throws.
    __db.beginTransaction();
    try {
      InStockTaskDao.DefaultImpls.deleteAll(InStockTaskDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getAllCount() {
    // Returns the table's row count as an int. The query takes no arguments, which is why acquire
    // is given zero bind slots.
    final String _sql = "SELECT COUNT(*) FROM instocktask";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, but if the cursor were empty the method falls back to 0
      // instead of reading past the end.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns the pooled RoomSQLiteQuery only
      // after nothing else reads from it. The finally block does both even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InStockTask> getAll() {
    // Reads every row with no ordering, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM instocktask";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws
      // IllegalArgumentException right away rather than on each row.
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfDepositId = CursorUtil.getColumnIndexOrThrow(_cursor, "depositId");
      final int _cursorIndexOfDepositTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "depositTypeId");
      final int _cursorIndexOfDepositName = CursorUtil.getColumnIndexOrThrow(_cursor, "depositName");
      final int _cursorIndexOfInventoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "inventoryId");
      final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionId");
      final int _cursorIndexOfPositionDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "positionDescription");
      final int _cursorIndexOfPositionBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "positionBarcode");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfCountInstance = CursorUtil.getColumnIndexOrThrow(_cursor, "countInstance");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      // Presized to the cursor's row count, so an empty table yields an empty list, never null.
      final List<InStockTask> _result = new ArrayList<InStockTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InStockTask _item;
        final String _tmpCompanyId;
        // SQL NULL is checked first and mapped to Java null, so a nullable column round-trips as
        // null through insert and read.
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
        final String _tmpDepositTypeId;
        if (_cursor.isNull(_cursorIndexOfDepositTypeId)) {
          _tmpDepositTypeId = null;
        } else {
          _tmpDepositTypeId = _cursor.getString(_cursorIndexOfDepositTypeId);
        }
        final String _tmpDepositName;
        if (_cursor.isNull(_cursorIndexOfDepositName)) {
          _tmpDepositName = null;
        } else {
          _tmpDepositName = _cursor.getString(_cursorIndexOfDepositName);
        }
        final String _tmpInventoryId;
        if (_cursor.isNull(_cursorIndexOfInventoryId)) {
          _tmpInventoryId = null;
        } else {
          _tmpInventoryId = _cursor.getString(_cursorIndexOfInventoryId);
        }
        final String _tmpPositionId;
        if (_cursor.isNull(_cursorIndexOfPositionId)) {
          _tmpPositionId = null;
        } else {
          _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
        }
        final String _tmpPositionDescription;
        if (_cursor.isNull(_cursorIndexOfPositionDescription)) {
          _tmpPositionDescription = null;
        } else {
          _tmpPositionDescription = _cursor.getString(_cursorIndexOfPositionDescription);
        }
        final String _tmpPositionBarcode;
        if (_cursor.isNull(_cursorIndexOfPositionBarcode)) {
          _tmpPositionBarcode = null;
        } else {
          _tmpPositionBarcode = _cursor.getString(_cursorIndexOfPositionBarcode);
        }
        final String _tmpTeamId;
        if (_cursor.isNull(_cursorIndexOfTeamId)) {
          _tmpTeamId = null;
        } else {
          _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
        }
        final String _tmpCountInstance;
        if (_cursor.isNull(_cursorIndexOfCountInstance)) {
          _tmpCountInstance = null;
        } else {
          _tmpCountInstance = _cursor.getString(_cursorIndexOfCountInstance);
        }
        final String _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        }
        // Arguments must follow the entity constructor's parameter order. Swapping two String
        // arguments would compile but store values in the wrong fields.
        _item = new InStockTask(_tmpCompanyId,_tmpDepositId,_tmpDepositTypeId,_tmpDepositName,_tmpInventoryId,_tmpPositionId,_tmpPositionDescription,_tmpPositionBarcode,_tmpTeamId,_tmpCountInstance,_tmpQuantity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public InStockTask findByPositionId(final int positionId) {
    // At most one row is returned because of LIMIT 1. Without ORDER BY, if several rows share the
    // position id, which one comes back is not fixed.
    final String _sql = "SELECT * FROM instocktask WHERE PositionId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is bound as a long into the single slot acquired above. For example,
    // findByPositionId(7) binds 7 to placeholder 1.
    _statement.bindLong(_argIndex, positionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfDepositId = CursorUtil.getColumnIndexOrThrow(_cursor, "depositId");
      final int _cursorIndexOfDepositTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "depositTypeId");
      final int _cursorIndexOfDepositName = CursorUtil.getColumnIndexOrThrow(_cursor, "depositName");
      final int _cursorIndexOfInventoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "inventoryId");
      final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionId");
      final int _cursorIndexOfPositionDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "positionDescription");
      final int _cursorIndexOfPositionBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "positionBarcode");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfCountInstance = CursorUtil.getColumnIndexOrThrow(_cursor, "countInstance");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final InStockTask _result;
      // An empty result skips the mapping entirely, and the method returns null, so callers must
      // check for null before use.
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
        final String _tmpDepositTypeId;
        if (_cursor.isNull(_cursorIndexOfDepositTypeId)) {
          _tmpDepositTypeId = null;
        } else {
          _tmpDepositTypeId = _cursor.getString(_cursorIndexOfDepositTypeId);
        }
        final String _tmpDepositName;
        if (_cursor.isNull(_cursorIndexOfDepositName)) {
          _tmpDepositName = null;
        } else {
          _tmpDepositName = _cursor.getString(_cursorIndexOfDepositName);
        }
        final String _tmpInventoryId;
        if (_cursor.isNull(_cursorIndexOfInventoryId)) {
          _tmpInventoryId = null;
        } else {
          _tmpInventoryId = _cursor.getString(_cursorIndexOfInventoryId);
        }
        final String _tmpPositionId;
        if (_cursor.isNull(_cursorIndexOfPositionId)) {
          _tmpPositionId = null;
        } else {
          _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
        }
        final String _tmpPositionDescription;
        if (_cursor.isNull(_cursorIndexOfPositionDescription)) {
          _tmpPositionDescription = null;
        } else {
          _tmpPositionDescription = _cursor.getString(_cursorIndexOfPositionDescription);
        }
        final String _tmpPositionBarcode;
        if (_cursor.isNull(_cursorIndexOfPositionBarcode)) {
          _tmpPositionBarcode = null;
        } else {
          _tmpPositionBarcode = _cursor.getString(_cursorIndexOfPositionBarcode);
        }
        final String _tmpTeamId;
        if (_cursor.isNull(_cursorIndexOfTeamId)) {
          _tmpTeamId = null;
        } else {
          _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
        }
        final String _tmpCountInstance;
        if (_cursor.isNull(_cursorIndexOfCountInstance)) {
          _tmpCountInstance = null;
        } else {
          _tmpCountInstance = _cursor.getString(_cursorIndexOfCountInstance);
        }
        final String _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        }
        _result = new InStockTask(_tmpCompanyId,_tmpDepositId,_tmpDepositTypeId,_tmpDepositName,_tmpInventoryId,_tmpPositionId,_tmpPositionDescription,_tmpPositionBarcode,_tmpTeamId,_tmpCountInstance,_tmpQuantity);
      } else {
        // No matching position id: null is the result, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column is read and written as a plain String, so no type
   * converter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
