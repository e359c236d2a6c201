/*
 * Stores and reads ServiceRoute rows through a RoomDatabase; each row holds a service key, a
 * numeric id, an optional distance, an optional duration and an overview polyline string. The
 * constructor builds insert-or-replace, delete-by-id and update-by-id adapters and one shared
 * statement that clears the table. Each write runs in its own transaction, so a thrown exception
 * rolls the change back. get finds a row by service and rebuilds a RoomServiceRoute, with SQL NULL
 * becoming a null Integer or String, and returns null when no row matches.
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

import nexus.client.logic.model.room.entity.service.RoomServiceRoute;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServiceRoute_Impl implements DaoServiceRoute {
  // Every adapter and statement below is bound to this database in the constructor, and all
  // transactions run on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomServiceRoute> __insertionAdapterOfRoomServiceRoute;

  private final EntityDeletionOrUpdateAdapter<RoomServiceRoute> __deletionAdapterOfRoomServiceRoute;

  private final EntityDeletionOrUpdateAdapter<RoomServiceRoute> __updateAdapterOfRoomServiceRoute;

  // The library prepares and pools this statement; deleteAll acquires it and must release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServiceRoute_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServiceRoute = new EntityInsertionAdapter<RoomServiceRoute>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 is written with no explicit
        // id, while id 7 is written as 7. OR REPLACE overwrites any row that conflicts on a unique
        // or primary key instead of throwing.
        return "INSERT OR REPLACE INTO `ServiceRoute` (`service`,`id`,`distanceInMeters`,`durationInSeconds`,`overviewPolyline`) VALUES (?,nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceRoute entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        // The id is a primitive long, so it never binds NULL here; the 0 case is handled by nullif
        // in the query.
        statement.bindLong(2, entity.getId());
        if (entity.getDistanceInMeters() == null) {
          statement.bindNull(3);
        } else {
          // The Integer distance is widened to long for binding; a null distance or duration binds
          // SQL NULL.
          statement.bindLong(3, entity.getDistanceInMeters());
        }
        if (entity.getDurationInSeconds() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getDurationInSeconds());
        }
        if (entity.getOverviewPolyline() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOverviewPolyline());
        }
      }
    };
    this.__deletionAdapterOfRoomServiceRoute = new EntityDeletionOrUpdateAdapter<RoomServiceRoute>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ServiceRoute` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceRoute entity) {
        // Only the id selects the row to delete; the entity's other fields are ignored.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomServiceRoute = new EntityDeletionOrUpdateAdapter<RoomServiceRoute>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in
        // update and rolls the change back.
        return "UPDATE OR ABORT `ServiceRoute` SET `service` = ?,`id` = ?,`distanceInMeters` = ?,`durationInSeconds` = ?,`overviewPolyline` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceRoute entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getDistanceInMeters() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDistanceInMeters());
        }
        if (entity.getDurationInSeconds() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getDurationInSeconds());
        }
        if (entity.getOverviewPolyline() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOverviewPolyline());
        }
        // The WHERE key repeats the id from position 2, so the row is matched by its id and that
        // id is written back unchanged. There is no nullif here, so an entity with id 0 matches
        // only a stored id of 0.
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServiceRoute";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every column maps to a String, Integer or long with no type
    // converter.
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomServiceRoute route) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; deleting an entity whose id is not stored changes
      // nothing.
      __deletionAdapterOfRoomServiceRoute.handle(route);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomServiceRoute route) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the SQLite rowid of the written row, which is the way to learn the id when
      // one with id 0 was stored through nullif.
      final long _result = __insertionAdapterOfRoomServiceRoute.insertAndReturnId(route);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServiceRoute route) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // _total counts the changed rows, 0 when no row has this id.
      final int _total = __updateAdapterOfRoomServiceRoute.handle(route);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServiceRoute> routes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure partway through stores none of it; the
      // rowids come back in list order.
      final List<Long> _result = __insertionAdapterOfRoomServiceRoute.insertAndReturnIdsList(routes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, so it returns to the pool even if the delete
    // throws.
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
  public RoomServiceRoute get(final String service) {
    // With LIMIT 1 and no ORDER BY, SQLite picks the row when several share a service; a NULL
    // service never matches, because = NULL is never true in SQL.
    final String _sql = "SELECT * FROM ServiceRoute WHERE service = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, service);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name and throws if a column is missing, instead of
      // reading the wrong field.
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDistanceInMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInMeters");
      final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInSeconds");
      final int _cursorIndexOfOverviewPolyline = CursorUtil.getColumnIndexOrThrow(_cursor, "overviewPolyline");
      final RoomServiceRoute _result;
      // An empty result leaves _result null, which callers must handle.
      if (_cursor.moveToFirst()) {
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Integer _tmpDistanceInMeters;
        // isNull keeps a missing distance or duration as null instead of letting getInt return 0.
        if (_cursor.isNull(_cursorIndexOfDistanceInMeters)) {
          _tmpDistanceInMeters = null;
        } else {
          _tmpDistanceInMeters = _cursor.getInt(_cursorIndexOfDistanceInMeters);
        }
        final Integer _tmpDurationInSeconds;
        if (_cursor.isNull(_cursorIndexOfDurationInSeconds)) {
          _tmpDurationInSeconds = null;
        } else {
          _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
        }
        final String _tmpOverviewPolyline;
        if (_cursor.isNull(_cursorIndexOfOverviewPolyline)) {
          _tmpOverviewPolyline = null;
        } else {
          _tmpOverviewPolyline = _cursor.getString(_cursorIndexOfOverviewPolyline);
        }
        _result = new RoomServiceRoute(_tmpService,_tmpId,_tmpDistanceInMeters,_tmpDurationInSeconds,_tmpOverviewPolyline);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
