/*
 * Stores, replaces, updates and deletes rows of the ServicePickupPlaceZone table on a
 * RoomDatabase, and looks up one row by its pickup column. The constructor builds one insert
 * adapter, a delete adapter and an update adapter that both key on id, and a shared DELETE-all
 * statement. Each write method wraps one of these in its own begin, mark-successful, end
 * transaction, so a thrown exception rolls that write back. The read goes through a pooled
 * RoomSQLiteQuery and a cursor, releases both in a finally block, and maps the first row to a
 * RoomServicePickupPlaceZone or to null.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nexus.client.logic.model.room.entity.service.RoomServicePickupPlaceZone;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServicePickupPlaceZone_Impl implements DaoServicePickupPlaceZone {
  // Every adapter and statement below is tied to this database, and each DAO method uses it for
  // the transaction calls around its write.
  private final RoomDatabase __db;

  // Built once here and shared by both insert overloads, so the SQL is not rebuilt for each call.
  private final EntityInsertionAdapter<RoomServicePickupPlaceZone> __insertionAdapterOfRoomServicePickupPlaceZone;

  private final EntityDeletionOrUpdateAdapter<RoomServicePickupPlaceZone> __deletionAdapterOfRoomServicePickupPlaceZone;

  // Rewrites every column of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<RoomServicePickupPlaceZone> __updateAdapterOfRoomServicePickupPlaceZone;

  // A single DELETE statement handed out by acquire and taken back by release, so deleteAll does
  // not rebuild its SQL on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServicePickupPlaceZone_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServicePickupPlaceZone = new EntityInsertionAdapter<RoomServicePickupPlaceZone>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE deletes any existing row that clashes on a unique key and then writes
        // the new one. nullif(?, 0) stores NULL in place of an id of 0, and insert returns the row
        // id SQLite actually used.
        return "INSERT OR REPLACE INTO `ServicePickupPlaceZone` (`pickup`,`id`,`description`) VALUES (?,nullif(?, 0),?)";
      }

      // Binding positions must match the column list above: 1 is pickup, 2 is id and 3 is
      // description. A null string is bound as SQL NULL because bindString does not accept null.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickupPlaceZone entity) {
        if (entity.getPickup() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPickup());
        }
        // The id has no null branch. An id of 0 reaches the table as NULL through nullif, and any
        // other value is stored unchanged.
        statement.bindLong(2, entity.getId());
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
      }
    };
    this.__deletionAdapterOfRoomServicePickupPlaceZone = new EntityDeletionOrUpdateAdapter<RoomServicePickupPlaceZone>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are chosen by id alone, so the entity's pickup and description play no part in
        // which row is removed.
        return "DELETE FROM `ServicePickupPlaceZone` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickupPlaceZone entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomServicePickupPlaceZone = new EntityDeletionOrUpdateAdapter<RoomServicePickupPlaceZone>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint clash throw and undo only this statement. The id is bound
        // both as the new value and in the WHERE clause, so the key itself never changes.
        return "UPDATE OR ABORT `ServicePickupPlaceZone` SET `pickup` = ?,`id` = ?,`description` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickupPlaceZone entity) {
        if (entity.getPickup() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPickup());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        // This fourth placeholder is the WHERE id. For example, an entity with id 7 changes only
        // the row whose id is 7, and handle returns 0 if no such row exists.
        statement.bindLong(4, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServicePickupPlaceZone";
        return _query;
      }
    };
  }

  // Every column is a string or an integer that SQLite stores directly, so no type converters are
  // needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Removes the row with the entity's id. The deleted-row count from handle is discarded, so a
  // missing row passes without any signal.
  @Override
  public void delete(final RoomServicePickupPlaceZone entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomServicePickupPlaceZone.handle(entity);
      // Marking the transaction successful before endTransaction is what commits it. If handle
      // throws, this line is skipped and endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the SQLite row id of the row that was written, whether it was new or replaced an
  // existing one.
  @Override
  public long insert(final RoomServicePickupPlaceZone entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRoomServicePickupPlaceZone.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows the UPDATE touched: 1 when a row with that id exists, otherwise 0.
  @Override
  public int update(final RoomServicePickupPlaceZone entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfRoomServicePickupPlaceZone.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // All entities are written in one transaction, so a failure on any of them rolls back the whole
  // batch. The returned ids follow the order of the list.
  @Override
  public List<Long> insert(final List<? extends RoomServicePickupPlaceZone> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfRoomServicePickupPlaceZone.insertAndReturnIdsList(entities);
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
    // goes back to the shared slot even when the delete or the commit throws.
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
  public RoomServicePickupPlaceZone get(final String id) {
    // The argument is matched against the pickup column, not id. A null argument binds NULL, and
    // "pickup = NULL" never matches any row, so the method then returns null.
    final String _sql = "SELECT * FROM ServicePickupPlaceZone WHERE pickup = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor itself rather than a copy, and null means no cancellation signal
    // is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter. A missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final RoomServicePickupPlaceZone _result;
      // With LIMIT 1 and no ORDER BY, if several rows share a pickup value, whichever row SQLite
      // yields first is used. When there is no row, the result is null.
      if (_cursor.moveToFirst()) {
        final String _tmpPickup;
        if (_cursor.isNull(_cursorIndexOfPickup)) {
          _tmpPickup = null;
        } else {
          _tmpPickup = _cursor.getString(_cursorIndexOfPickup);
        }
        final long _tmpId;
        // The id is read without a null check because the constructor takes a primitive long.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final RoomServicePickupPlaceZone _item = new RoomServicePickupPlaceZone(_tmpPickup,_tmpId,_tmpDescription);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including exceptions
      // thrown by the mapping above. The query object must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }
}
