/*
 * Persists RoomServiceFlight entities in the ServiceFlight table and reads them back, keyed by a
 * numeric id where the driver table uses a string code. The constructor builds an
 * insert-or-replace adapter, delete and update adapters that match on id, and one shared
 * parameterless DELETE. Each write method wraps a single adapter or statement in a transaction,
 * marks it successful and ends it in a finally block. get returns the first row whose service
 * column matches, or null.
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

import nexus.client.logic.model.room.entity.service.RoomServiceFlight;

@SuppressWarnings("unchecked")
public final class DaoServiceFlight_Impl implements DaoServiceFlight {
  /**
   * The database that every adapter, shared statement and query here runs against.
   */
  private final RoomDatabase __db;

  /**
   * Insert-or-replace adapter; its id handling is in createQuery below.
   */
  private final EntityInsertionAdapter<RoomServiceFlight> __insertionAdapterOfRoomServiceFlight;

  /**
   * Deletes by id alone; other fields of the entity are not read.
   */
  private final EntityDeletionOrUpdateAdapter<RoomServiceFlight> __deletionAdapterOfRoomServiceFlight;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<RoomServiceFlight> __updateAdapterOfRoomServiceFlight;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  @Override
  public void delete(RoomServiceFlight instance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A flight whose id matches no row deletes nothing; an id of 0 removes a row only if one was
      // stored with id 0.
      __deletionAdapterOfRoomServiceFlight.handle(instance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(RoomServiceFlight instance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, which shows the id SQLite picked when the entity
      // carried 0.
      long _result = __insertionAdapterOfRoomServiceFlight.insertAndReturnId(instance);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(RoomServiceFlight instance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows matched by id; a flight still holding id 0 because it was never
      // read back after insert usually matches nothing and yields 0.
      int _total = __updateAdapterOfRoomServiceFlight.handle(instance);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<? extends RoomServiceFlight> instances) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per element in list order, all written in one transaction.
      List<Long> _result = __insertionAdapterOfRoomServiceFlight.insertAndReturnIdsList(instances);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  public DaoServiceFlight_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServiceFlight = new EntityInsertionAdapter<RoomServiceFlight>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, which for an INTEGER PRIMARY KEY column makes
        // SQLite assign the next rowid: id 0 is stored as a new row, while id 5 stays 5 and
        // replaces any row already holding 5.
        return "INSERT OR REPLACE INTO `ServiceFlight` (`service`,`id`,`flightAirline`,`flightNumber`,`flightOrigin`) VALUES (?,nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceFlight value) {
        if (value.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getService());
        }
        // The id is a primitive long, so it is always bound and never NULL; only the SQL above
        // turns 0 into NULL.
        statement.bindLong(2, value.getId());
        if (value.getFlightAirline() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFlightAirline());
        }
        if (value.getFlightNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFlightNumber());
        }
        if (value.getFlightOrigin() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFlightOrigin());
        }
      }
    };
    this.__deletionAdapterOfRoomServiceFlight = new EntityDeletionOrUpdateAdapter<RoomServiceFlight>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ServiceFlight` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceFlight value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRoomServiceFlight = new EntityDeletionOrUpdateAdapter<RoomServiceFlight>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Unlike the insert, id is written as given here, so 0 is not turned into NULL on update.
        return "UPDATE OR ABORT `ServiceFlight` SET `service` = ?,`id` = ?,`flightAirline` = ?,`flightNumber` = ?,`flightOrigin` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceFlight value) {
        if (value.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getService());
        }
        statement.bindLong(2, value.getId());
        if (value.getFlightAirline() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFlightAirline());
        }
        if (value.getFlightNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFlightNumber());
        }
        if (value.getFlightOrigin() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFlightOrigin());
        }
        // The sixth parameter fills WHERE `id` = ?, so the row keeps its id.
        statement.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every flight row.
        final String _query = "DELETE FROM ServiceFlight";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is returned in the outer finally even when the delete fails.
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
  public RoomServiceFlight get(String service) {
    // Only one row comes back even when several flights share the same service value.
    final String _sql = "SELECT * FROM ServiceFlight WHERE service = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, service);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFlightAirline = CursorUtil.getColumnIndexOrThrow(_cursor, "flightAirline");
      final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNumber");
      final int _cursorIndexOfFlightOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "flightOrigin");
      final RoomServiceFlight _result;
      // No matching row leaves moveToFirst false and the result null.
      if(_cursor.moveToFirst()) {
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final long _tmpId;
        // The id is read with getLong and no null check, matching the primitive field it fills.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFlightAirline;
        if (_cursor.isNull(_cursorIndexOfFlightAirline)) {
          _tmpFlightAirline = null;
        } else {
          _tmpFlightAirline = _cursor.getString(_cursorIndexOfFlightAirline);
        }
        final String _tmpFlightNumber;
        if (_cursor.isNull(_cursorIndexOfFlightNumber)) {
          _tmpFlightNumber = null;
        } else {
          _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
        }
        final String _tmpFlightOrigin;
        if (_cursor.isNull(_cursorIndexOfFlightOrigin)) {
          _tmpFlightOrigin = null;
        } else {
          _tmpFlightOrigin = _cursor.getString(_cursorIndexOfFlightOrigin);
        }
        _result = new RoomServiceFlight(_tmpService,_tmpId,_tmpFlightAirline,_tmpFlightNumber,_tmpFlightOrigin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
