/*
 * Stores and reads ServiceRequestBy rows through a RoomDatabase; each row holds a service key, a
 * string id and three name fields. The constructor builds three reusable statement adapters
 * (insert-or-replace, delete by id, update by id) and one shared statement that empties the table.
 * Each write method runs its adapter call inside its own transaction, so a thrown exception rolls
 * the change back. The one read, get, looks up a row by service and maps its columns back into a
 * RoomServiceRequestBy, returning null when nothing matches.
 */
package nexus.client.logic.model.room.dao.service;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import nexus.client.logic.model.room.entity.service.RoomServiceRequestBy;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServiceRequestBy_Impl implements DaoServiceRequestBy {
  // Every adapter and statement below is bound to this database in the constructor, and all
  // transactions run on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomServiceRequestBy> __insertionAdapterOfRoomServiceRequestBy;

  private final EntityDeletionOrUpdateAdapter<RoomServiceRequestBy> __deletionAdapterOfRoomServiceRequestBy;

  private final EntityDeletionOrUpdateAdapter<RoomServiceRequestBy> __updateAdapterOfRoomServiceRequestBy;

  // The library prepares and pools this statement; deleteAll must release every statement it
  // acquires.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServiceRequestBy_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServiceRequestBy = new EntityInsertionAdapter<RoomServiceRequestBy>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE removes any existing row that conflicts on a unique or primary key and puts
        // the new row in its place, so inserting a duplicate key overwrites instead of throwing.
        return "INSERT OR REPLACE INTO `ServiceRequestBy` (`service`,`id`,`firstLastName`,`firstName`,`secondLastName`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceRequestBy entity) {
        // Bind positions 1 to 5 follow the column order in the query above; a null field binds SQL
        // NULL instead of a string.
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        // The id is bound without a null check, so callers must pass entities whose id is set.
        statement.bindString(2, entity.getId());
        if (entity.getFirstLastName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFirstLastName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFirstName());
        }
        if (entity.getSecondLastName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSecondLastName());
        }
      }
    };
    this.__deletionAdapterOfRoomServiceRequestBy = new EntityDeletionOrUpdateAdapter<RoomServiceRequestBy>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id selects the row to delete; the entity's other fields play no part.
        return "DELETE FROM `ServiceRequestBy` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceRequestBy entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomServiceRequestBy = new EntityDeletionOrUpdateAdapter<RoomServiceRequestBy>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in
        // update and rolls the change back.
        return "UPDATE OR ABORT `ServiceRequestBy` SET `service` = ?,`id` = ?,`firstLastName` = ?,`firstName` = ?,`secondLastName` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceRequestBy entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        statement.bindString(2, entity.getId());
        if (entity.getFirstLastName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFirstLastName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFirstName());
        }
        if (entity.getSecondLastName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSecondLastName());
        }
        // Position 6 is the WHERE key, so the row is found by the entity's id and position 2
        // writes that same id back; an update never moves a row to a different id.
        statement.bindString(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM ServiceRequestBy";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every column maps straight to a String and needs no type
    // converter.
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomServiceRequestBy serviceRequestBy) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded here; deleting an entity
      // whose id is not stored changes nothing.
      __deletionAdapterOfRoomServiceRequestBy.handle(serviceRequestBy);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomServiceRequestBy serviceRequestBy) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the SQLite rowid of the written row.
      final long _result = __insertionAdapterOfRoomServiceRequestBy.insertAndReturnId(serviceRequestBy);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServiceRequestBy serviceRequestBy) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // _total counts the changed rows; it is 0 when no row has this id.
      final int _total = __updateAdapterOfRoomServiceRequestBy.handle(serviceRequestBy);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServiceRequestBy> requestedBy) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so a failure partway through leaves none
      // of it stored; the returned rowids follow the list order.
      final List<Long> _result = __insertionAdapterOfRoomServiceRequestBy.insertAndReturnIdsList(requestedBy);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // returns to the pool even when the delete throws.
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
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public RoomServiceRequestBy get(final String service) {
    // LIMIT 1 with no ORDER BY means that if several rows share a service, SQLite picks which one
    // comes back. A row whose service is NULL never matches, because = NULL is never true in SQL.
    final String _sql = "SELECT * FROM ServiceRequestBy WHERE service = ? LIMIT 1";
    // The query comes from a pool with one argument slot and is released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, service);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name and throws if the column is missing, so a schema
      // mismatch fails here instead of reading the wrong field.
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLastName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfSecondLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondLastName");
      final RoomServiceRequestBy _result;
      // When no row matches, _result stays null, so callers must handle a missing service.
      if (_cursor.moveToFirst()) {
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final String _tmpId;
        // The id is read without an isNull check, matching the non-null id that the writers bind.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpFirstLastName;
        if (_cursor.isNull(_cursorIndexOfFirstLastName)) {
          _tmpFirstLastName = null;
        } else {
          _tmpFirstLastName = _cursor.getString(_cursorIndexOfFirstLastName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpSecondLastName;
        if (_cursor.isNull(_cursorIndexOfSecondLastName)) {
          _tmpSecondLastName = null;
        } else {
          _tmpSecondLastName = _cursor.getString(_cursorIndexOfSecondLastName);
        }
        _result = new RoomServiceRequestBy(_tmpService,_tmpId,_tmpFirstLastName,_tmpFirstName,_tmpSecondLastName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before its query is released, and both happen even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
