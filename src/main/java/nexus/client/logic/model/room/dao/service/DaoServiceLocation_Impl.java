/*
 * Stores and reads rows of the ServiceLocation table through a RoomDatabase. Each write method
 * opens a transaction on the shared database, runs one statement prepared by an adapter built in
 * the constructor, marks the transaction successful and then ends it, so a thrown error rolls the
 * write back. The adapters bind entity fields to statement positions in one fixed column order:
 * service, id, bearing, latitude, longitude, speed. The single query maps cursor columns back by
 * name into a new RoomServiceLocation. The adapters and the delete-all statement are created once
 * and reused by every later call.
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

import nexus.client.logic.model.room.entity.service.RoomServiceLocation;

@SuppressWarnings("unchecked")
public final class DaoServiceLocation_Impl implements DaoServiceLocation {
  /**
   * Database handle shared by every adapter and query here; all transactions and cursors go
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * One instance serves both the single and the list insert.
   */
  private final EntityInsertionAdapter<RoomServiceLocation> __insertionAdapterOfRoomServiceLocation;

  private final EntityDeletionOrUpdateAdapter<RoomServiceLocation> __deletionAdapterOfRoomServiceLocation;

  private final EntityDeletionOrUpdateAdapter<RoomServiceLocation> __updateAdapterOfRoomServiceLocation;

  /**
   * Parameterless delete-all statement, acquired and released on each call so that it can be
   * reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServiceLocation_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Positions follow the column list in createQuery. A null boxed field is bound as SQL NULL,
    // because unboxing it would throw NullPointerException.
    this.__insertionAdapterOfRoomServiceLocation = new EntityInsertionAdapter<RoomServiceLocation>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceLocation entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        // The primitive id is bound directly; the query wraps this slot in nullif.
        statement.bindLong(2, entity.getId());
        if (entity.getBearing() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getBearing());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getLongitude());
        }
        if (entity.getSpeed() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getSpeed());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is inserted without an
        // explicit key. An entity with id 7 is inserted as 7 and, under OR REPLACE, replaces any
        // row it conflicts with.
        return "INSERT OR REPLACE INTO `ServiceLocation` (`service`,`id`,`bearing`,`latitude`,`longitude`,`speed`) VALUES (?,nullif(?, 0),?,?,?,?)";
      }
    };
    this.__deletionAdapterOfRoomServiceLocation = new EntityDeletionOrUpdateAdapter<RoomServiceLocation>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceLocation entity) {
        // Only the id is bound, so the row is matched by id alone and the entity's other fields
        // play no part.
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ServiceLocation` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfRoomServiceLocation = new EntityDeletionOrUpdateAdapter<RoomServiceLocation>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceLocation entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getBearing() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getBearing());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getLongitude());
        }
        if (entity.getSpeed() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getSpeed());
        }
        // Position 7 repeats the id for the WHERE clause. The id written at position 2 is the same
        // value, so the row keeps its key.
        statement.bindLong(7, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw, which skips setTransactionSuccessful and
        // rolls the transaction back.
        return "UPDATE OR ABORT `ServiceLocation` SET `service` = ?,`id` = ?,`bearing` = ?,`latitude` = ?,`longitude` = ?,`speed` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServiceLocation";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An empty list, because every column maps to a string, integer or floating-point value
    // without a converter.
    return Collections.emptyList();
  }

  @Override
  public long insert(final RoomServiceLocation serviceLocation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRoomServiceLocation.insertAndReturnId(serviceLocation);
      // Marked successful only after the statement returns. endTransaction in finally then
      // commits; if anything threw first, it rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServiceLocation> serviceLocations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item goes into one transaction, so a failure part way through also undoes the
      // earlier items. The ids come back in list order.
      final List<Long> _result = __insertionAdapterOfRoomServiceLocation.insertAndReturnIdsList(serviceLocations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServiceLocation serviceLocation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has this id.
      final int _total = __updateAdapterOfRoomServiceLocation.handle(serviceLocation);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RoomServiceLocation serviceLocation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomServiceLocation.handle(serviceLocation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins. The outer finally releases it even when the
    // transaction throws.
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
  public RoomServiceLocation get(final String serviceId) {
    // When several rows share the service, LIMIT 1 keeps only the first row the query yields. With
    // no match, the method returns null.
    final String _sql = "SELECT * FROM ServiceLocation WHERE service = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, serviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final RoomServiceLocation _result;
      if (_cursor.moveToFirst()) {
        final String _tmpService;
        // Each nullable column is checked with isNull first, so a NULL column stays null in the
        // entity instead of being read as 0.
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Float _tmpBearing;
        if (_cursor.isNull(_cursorIndexOfBearing)) {
          _tmpBearing = null;
        } else {
          // Bearing and speed are read with getFloat, so a value written through bindDouble comes
          // back at float precision.
          _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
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
        final Float _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        }
        _result = new RoomServiceLocation(_tmpService,_tmpId,_tmpBearing,_tmpLatitude,_tmpLongitude,_tmpSpeed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so both the cursor and the pooled query are freed on every
      // path.
      _cursor.close();
      _statement.release();
    }
  }
}
