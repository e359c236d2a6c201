/*
 * Persists and reads ServiceDestination rows through Room. Each row is a point with a service, a
 * string id key, coordinates, two texts, a price and an onRoute flag. The constructor prepares
 * insert, delete and update adapters plus a delete-all statement, and every write method runs one
 * of them in a transaction of its own. Booleans are stored as 1, 0 or NULL on write and turned
 * back into Boolean on read. The get method gathers every row of one service into entities filled
 * by setters.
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

import nexus.client.logic.model.room.entity.service.RoomServiceDestination;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServiceDestination_Impl implements DaoServiceDestination {
  private final RoomDatabase __db;

  // Both insert overloads use it. Unlike the numeric-key tables, the key is written exactly as
  // given.
  private final EntityInsertionAdapter<RoomServiceDestination> __insertionAdapterOfRoomServiceDestination;

  private final EntityDeletionOrUpdateAdapter<RoomServiceDestination> __deletionAdapterOfRoomServiceDestination;

  private final EntityDeletionOrUpdateAdapter<RoomServiceDestination> __updateAdapterOfRoomServiceDestination;

  // Shared compiled statement that deleteAll borrows and returns.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServiceDestination_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServiceDestination = new EntityInsertionAdapter<RoomServiceDestination>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There is no nullif here: the id is a String key supplied by the caller, and a row that
        // conflicts on it is replaced.
        return "INSERT OR REPLACE INTO `ServiceDestination` (`service`,`id`,`latitude`,`longitude`,`mainText`,`onRoute`,`price`,`secondaryText`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceDestination entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        // getId is bound with bindString and no null check, so an entity passed to insert, update
        // or delete needs a non-null id.
        statement.bindString(2, entity.getId());
        // Latitude, longitude and price are boxed Doubles; null is stored as SQL NULL rather than
        // 0.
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
        if (entity.getMainText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMainText());
        }
        // Three-state flag: true becomes 1, false becomes 0 and null becomes NULL, so an unknown
        // route state stays distinct from false.
        final Integer _tmp6 = entity.getOnRoute() == null ? null : (entity.getOnRoute() ? 1 : 0);
        if (_tmp6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp6);
        }
        if (entity.getPrice() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getPrice());
        }
        if (entity.getSecondaryText() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSecondaryText());
        }
      }
    };
    this.__deletionAdapterOfRoomServiceDestination = new EntityDeletionOrUpdateAdapter<RoomServiceDestination>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ServiceDestination` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceDestination entity) {
        // Only the id is bound; the rest of the entity is ignored.
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomServiceDestination = new EntityDeletionOrUpdateAdapter<RoomServiceDestination>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is written back through SET and also selects the row in WHERE, so the key itself
        // does not change.
        return "UPDATE OR ABORT `ServiceDestination` SET `service` = ?,`id` = ?,`latitude` = ?,`longitude` = ?,`mainText` = ?,`onRoute` = ?,`price` = ?,`secondaryText` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceDestination entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        statement.bindString(2, entity.getId());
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
        if (entity.getMainText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMainText());
        }
        final Integer _tmp6 = entity.getOnRoute() == null ? null : (entity.getOnRoute() ? 1 : 0);
        if (_tmp6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp6);
        }
        if (entity.getPrice() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getPrice());
        }
        if (entity.getSecondaryText() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSecondaryText());
        }
        // Placeholder 9 selects the row. With no matching id the update touches nothing and
        // returns 0.
        statement.bindString(9, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServiceDestination";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the Boolean column is handled inline as an integer and no other custom types
    // appear.
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomServiceDestination entity) {
    // Room guard against running this blocking call inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count is not passed back to the caller.
      __deletionAdapterOfRoomServiceDestination.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomServiceDestination entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row. An exception skips the commit, and endTransaction
      // then rolls back.
      final long _result = __insertionAdapterOfRoomServiceDestination.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServiceDestination entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Row count from the adapter, which is 0 if the id is not stored.
      final int _total = __updateAdapterOfRoomServiceDestination.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServiceDestination> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction, so a failure undoes the whole batch. The results line
      // up with the input order.
      final List<Long> _result = __insertionAdapterOfRoomServiceDestination.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so it is returned even on
    // failure.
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
  public List<RoomServiceDestination> get(final String id) {
    // The argument is matched against service, not id. A null argument matches no row and gives an
    // empty list.
    final String _sql = "SELECT * FROM ServiceDestination WHERE service = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor, and null means no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once by name; a missing column throws rather than misreading
      // the data.
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfMainText = CursorUtil.getColumnIndexOrThrow(_cursor, "mainText");
      final int _cursorIndexOfOnRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "onRoute");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSecondaryText = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryText");
      // Preallocated to the row count; no matching rows gives an empty list, not null.
      final List<RoomServiceDestination> _result = new ArrayList<RoomServiceDestination>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final String _tmpId;
        // Unlike the write path, a NULL id is accepted here and read back as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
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
        final String _tmpMainText;
        if (_cursor.isNull(_cursorIndexOfMainText)) {
          _tmpMainText = null;
        } else {
          _tmpMainText = _cursor.getString(_cursorIndexOfMainText);
        }
        final Boolean _tmpOnRoute;
        if (_cursor.isNull(_cursorIndexOfOnRoute)) {
          _tmpOnRoute = null;
        } else {
          // Any nonzero integer reads as true, so 1 gives true and 0 gives false; NULL was handled
          // above and stays null.
          _tmpOnRoute = _cursor.getInt(_cursorIndexOfOnRoute) != 0;
        }
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        final String _tmpSecondaryText;
        if (_cursor.isNull(_cursorIndexOfSecondaryText)) {
          _tmpSecondaryText = null;
        } else {
          _tmpSecondaryText = _cursor.getString(_cursorIndexOfSecondaryText);
        }
        // Built with the no-argument constructor and filled by setters, one per column.
        final RoomServiceDestination _item = new RoomServiceDestination();
        _item.setService(_tmpService);
        _item.setId(_tmpId);
        _item.setLatitude(_tmpLatitude);
        _item.setLongitude(_tmpLongitude);
        _item.setMainText(_tmpMainText);
        _item.setOnRoute(_tmpOnRoute);
        _item.setPrice(_tmpPrice);
        _item.setSecondaryText(_tmpSecondaryText);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Frees the cursor and the pooled query even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
