/*
 * Stores and reads Task records in the `Task` table through Room. The constructor builds three
 * statement adapters over the one RoomDatabase: insert, delete and update. Each write method runs
 * its adapter inside its own transaction. Delete and update find a row by five string columns
 * (companyId, depositId, inventoryId, teamId, positionId), and update rewrites all eight columns.
 * getAll reads every row through one cursor and rebuilds each Task by calling its constructor. All
 * eight fields are treated as nullable strings, so every bind and every read checks for null
 * first.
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

import com.normeria.instock.entities.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TaskDao_Impl implements TaskDao {
  /**
   * Shared by all three adapters and by getAll, so every statement here runs against the same
   * database and transaction state.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Task> __insertionAdapterOfTask;

  private final EntityDeletionOrUpdateAdapter<Task> __deletionAdapterOfTask;

  private final EntityDeletionOrUpdateAdapter<Task> __updateAdapterOfTask;

  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Builds the insert adapter once; Room's adapter reuses the compiled statement and calls bind
    // for each Task it writes.
    this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a Task whose key collides with an existing row deletes that row and
        // writes this one, so insert also works as an overwrite.
        return "INSERT OR REPLACE INTO `Task` (`companyId`,`depositId`,`inventoryId`,`teamId`,`positionId`,`taskTypeId`,`comments`,`Photo`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // Each field goes to its placeholder as either NULL or a string; the index must match the
        // column order in the INSERT list, or values land in the wrong columns.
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
        if (value.getTaskTypeId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTaskTypeId());
        }
        if (value.getComments() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComments());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhoto());
        }
      }
    };
    // The delete adapter binds only the five key columns; taskTypeId, comments and Photo play no
    // part in choosing the row.
    this.__deletionAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // Under SQL rules `= NULL` is never true, so if any of the five key fields is null this
        // DELETE matches no row.
        return "DELETE FROM `Task` WHERE `companyId` = ? AND `depositId` = ? AND `inventoryId` = ? AND `teamId` = ? AND `positionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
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
      }
    };
    // The update adapter rewrites every column of the row whose five key columns match the given
    // Task.
    this.__updateAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. The exception leaves update before
        // setTransactionSuccessful, so endTransaction rolls back.
        return "UPDATE OR ABORT `Task` SET `companyId` = ?,`depositId` = ?,`inventoryId` = ?,`teamId` = ?,`positionId` = ?,`taskTypeId` = ?,`comments` = ?,`Photo` = ? WHERE `companyId` = ? AND `depositId` = ? AND `inventoryId` = ? AND `teamId` = ? AND `positionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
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
        if (value.getTaskTypeId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTaskTypeId());
        }
        if (value.getComments() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComments());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhoto());
        }
        // Placeholders 9 to 13 repeat the key for the WHERE clause, taken from the same object as
        // SET placeholders 1 to 5. For a Task with companyId "A", the statement sets companyId =
        // "A" WHERE companyId = "A", so update cannot move a row to a new key.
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

  @Override
  public void insert(final Task task) {
    // Room's check that this blocking call is not made from inside a suspending (coroutine)
    // transaction, where it could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls the write back.
      __insertionAdapterOfTask.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Task task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows from handle is discarded; deleting a Task that has no matching
      // row completes without error.
      __deletionAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Task task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an update whose key matches no row changes nothing and raises no error.
      __updateAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Task> getAll() {
    // SQLite compares table names without regard to case, so `task` reaches the `Task` table
    // written to above.
    final String _sql = "SELECT * FROM task";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query is not copied into a separate cursor and has no cancellation signal; the cursor
    // stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // rather than while reading rows.
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfDepositId = CursorUtil.getColumnIndexOrThrow(_cursor, "depositId");
      final int _cursorIndexOfInventoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "inventoryId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionId");
      final int _cursorIndexOfTaskTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTypeId");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "Photo");
      // Sized from the row count so the list does not grow while the loop fills it; an empty table
      // returns an empty list, not null.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Task _item;
        final String _tmpCompanyId;
        // A NULL column becomes a null field rather than going through getString.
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
        final String _tmpTaskTypeId;
        if (_cursor.isNull(_cursorIndexOfTaskTypeId)) {
          _tmpTaskTypeId = null;
        } else {
          _tmpTaskTypeId = _cursor.getString(_cursorIndexOfTaskTypeId);
        }
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        _item = new Task(_tmpCompanyId,_tmpDepositId,_tmpInventoryId,_tmpTeamId,_tmpPositionId,_tmpTaskTypeId,_tmpComments,_tmpPhoto);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to Room's pool, on both the
      // normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every Task column is a plain string and needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
