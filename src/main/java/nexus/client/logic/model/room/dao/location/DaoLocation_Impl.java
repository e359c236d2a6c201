/*
 * Stores RoomLocation records in the Location table through the Room library and trims it to
 * recent entries. Insert, update and delete each run a fixed statement from an adapter built in
 * the constructor, inside a transaction that commits only if the statement does not throw. Two
 * shared statements either clear the table or delete every row except the five with the highest
 * ids. get reads back just the row with the highest id, so ordering by id is what "latest" means
 * across this class.
 */
package nexus.client.logic.model.room.dao.location;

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

import nexus.client.logic.model.room.entity.location.RoomLocation;

public final class DaoLocation_Impl implements DaoLocation {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomLocation> __insertionAdapterOfRoomLocation;

  private final EntityDeletionOrUpdateAdapter<RoomLocation> __deletionAdapterOfRoomLocation;

  private final EntityDeletionOrUpdateAdapter<RoomLocation> __updateAdapterOfRoomLocation;

  /**
   * Compiled once and reused by every deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Compiled once and reused by every deleteOld call; it shares the acquire and release pattern of
   * deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOld;

  public DaoLocation_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomLocation = new EntityInsertionAdapter<RoomLocation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an entity still at id 0 is inserted with a
        // NULL id rather than key 0; a nonzero id that already exists replaces that row.
        return "INSERT OR REPLACE INTO `Location` (`id`,`date`,`latitude`,`longitude`,`origen`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomLocation entity) {
        // Positions follow the column list (1 id, 2 date, 3 latitude, 4 longitude, 5 origen); null
        // fields are bound as SQL NULL instead of being unboxed.
        statement.bindLong(1, entity.getId());
        if (entity.getDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDate());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getLongitude());
        }
        if (entity.getOrigen() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOrigen());
        }
      }
    };
    this.__deletionAdapterOfRoomLocation = new EntityDeletionOrUpdateAdapter<RoomLocation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on the primary key only; the other fields are ignored.
        return "DELETE FROM `Location` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomLocation entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomLocation = new EntityDeletionOrUpdateAdapter<RoomLocation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Six placeholders: five SET values, then the id again for WHERE; OR ABORT fails the
        // statement on a constraint conflict.
        return "UPDATE OR ABORT `Location` SET `id` = ?,`date` = ?,`latitude` = ?,`longitude` = ?,`origen` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomLocation entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDate());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getLongitude());
        }
        if (entity.getOrigen() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOrigen());
        }
        // Same id as position 1, so the row is found by its key and the key stays unchanged.
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Location";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOld = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keeps the five highest ids. With ids 1 to 8, the subquery picks 8, 7, 6, 5 and 4, and
        // rows 1, 2 and 3 are deleted. With five rows or fewer, nothing is removed.
        final String _query = "DELETE FROM Location WHERE id NOT IN (SELECT id FROM Location ORDER BY id DESC LIMIT 5)";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomLocation element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count is ignored, so an id that is not present is a silent no-op.
      __deletionAdapterOfRoomLocation.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomLocation element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row; nothing commits if the insert throws.
      final long _result = __insertionAdapterOfRoomLocation.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomLocation element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows matched by id; 0 if no location has that id.
      final int _result = __updateAdapterOfRoomLocation.handle(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomLocation> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in list order, and one shared transaction means any failure rolls back the
      // whole batch.
      final List<Long> _result = __insertionAdapterOfRoomLocation.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally so the shared statement can be reused even after a failure.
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
  public void deleteAndInsert(final RoomLocation element) {
    // Wraps the interface's default implementation in one transaction so all of its steps commit
    // together or not at all.
    __db.beginTransaction();
    try {
      DaoLocation.super.deleteAndInsert(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOld() {
    __db.assertNotSuspendingTransaction();
    // Runs the trim statement inside its own transaction; callers that want to insert and trim
    // together must add an outer transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOld.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOld.release(_stmt);
    }
  }

  @Override
  public RoomLocation get() {
    // Only the row with the largest id, or no row at all.
    final String _sql = "SELECT * FROM Location ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfOrigen = CursorUtil.getColumnIndexOrThrow(_cursor, "origen");
      final RoomLocation _result;
      // moveToFirst is false on an empty table, so get returns null and callers must check for it.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        // Read as a long, matching RoomLocation's long id.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDate;
        // NULL columns become null fields instead of defaults such as an empty string or 0.0.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final String _tmpOrigen;
        if (_cursor.isNull(_cursorIndexOfOrigen)) {
          _tmpOrigen = null;
        } else {
          _tmpOrigen = _cursor.getString(_cursorIndexOfOrigen);
        }
        _result = new RoomLocation(_tmpId,_tmpDate,_tmpLatitude,_tmpLongitude,_tmpOrigen);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
