/*
 * Keeps RoomServicePickupPlaceZoneEntrance objects, each with an optional description and
 * latitude/longitude pair, in the ServicePickupPlaceZoneEntrance table through Room. The
 * constructor sets up insert, delete and update adapters and a cached delete-all statement on one
 * RoomDatabase. Every write method runs its adapter inside a transaction that is rolled back if
 * the call throws. get returns the first entrance whose pickup column equals the given text, or
 * null.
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

import nexus.client.logic.model.room.entity.service.RoomServicePickupPlaceZoneEntrance;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServicePickupPlaceZoneEntrance_Impl implements DaoServicePickupPlaceZoneEntrance {
  // Database handle behind every adapter, statement and transaction in this class.
  private final RoomDatabase __db;

  // Single adapter reused by both insert overloads.
  private final EntityInsertionAdapter<RoomServicePickupPlaceZoneEntrance> __insertionAdapterOfRoomServicePickupPlaceZoneEntrance;

  private final EntityDeletionOrUpdateAdapter<RoomServicePickupPlaceZoneEntrance> __deletionAdapterOfRoomServicePickupPlaceZoneEntrance;

  private final EntityDeletionOrUpdateAdapter<RoomServicePickupPlaceZoneEntrance> __updateAdapterOfRoomServicePickupPlaceZoneEntrance;

  // Shared statement handed out by acquire and given back by release in deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServicePickupPlaceZoneEntrance_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServicePickupPlaceZoneEntrance = new EntityInsertionAdapter<RoomServicePickupPlaceZoneEntrance>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif maps an id of 0 to NULL, letting SQLite assign the key on insert; a nonzero id
        // such as 42 is kept, and OR REPLACE first removes a row that clashes with it on a unique
        // column.
        return "INSERT OR REPLACE INTO `ServicePickupPlaceZoneEntrance` (`pickup`,`id`,`description`,`latitude`,`longitude`) VALUES (?,nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickupPlaceZoneEntrance entity) {
        // Each nullable field is checked first so a missing value is written as SQL NULL instead
        // of failing.
        if (entity.getPickup() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPickup());
        }
        // id is bound with no null check; 0 here is what nullif treats as unset.
        statement.bindLong(2, entity.getId());
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        // Coordinates are Double objects: null becomes NULL and any other value is stored as an
        // SQLite real, so 0.0 stays a real coordinate distinct from an absent one.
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
      }
    };
    this.__deletionAdapterOfRoomServicePickupPlaceZoneEntrance = new EntityDeletionOrUpdateAdapter<RoomServicePickupPlaceZoneEntrance>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only id selects the row; the rest of the entity is ignored.
        return "DELETE FROM `ServicePickupPlaceZoneEntrance` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickupPlaceZoneEntrance entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomServicePickupPlaceZoneEntrance = new EntityDeletionOrUpdateAdapter<RoomServicePickupPlaceZoneEntrance>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT fails the statement on a constraint clash and backs out its change.
        return "UPDATE OR ABORT `ServicePickupPlaceZoneEntrance` SET `pickup` = ?,`id` = ?,`description` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickupPlaceZoneEntrance entity) {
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
        // id fills the sixth placeholder too, so for id 42 the WHERE clause targets the row with
        // id 42 and SET writes the same id back, leaving the key unchanged.
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServicePickupPlaceZoneEntrance";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty list: text, integer and real columns need no type converter.
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomServicePickupPlaceZoneEntrance entity) {
    // Room's check that this blocking call is not issued inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded, so removing an absent entrance is silent.
      __deletionAdapterOfRoomServicePickupPlaceZoneEntrance.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomServicePickupPlaceZoneEntrance entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row; when id is the integer primary key and 0 was
      // passed, this is the key SQLite generated.
      final long _result = __insertionAdapterOfRoomServicePickupPlaceZoneEntrance.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServicePickupPlaceZoneEntrance entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns 0 when no row has this id; the update commits only because
      // setTransactionSuccessful runs before endTransaction.
      final int _total = __updateAdapterOfRoomServicePickupPlaceZoneEntrance.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServicePickupPlaceZoneEntrance> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted under one transaction: a failure on any entrance rolls back all
      // of them, and the returned rowids keep list order.
      final List<Long> _result = __insertionAdapterOfRoomServicePickupPlaceZoneEntrance.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally whether or not the delete throws, so the statement stays
    // available.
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

  // Looks up by the pickup column, not id; LIMIT 1 without ORDER BY means that when a pickup has
  // several entrances, which one is returned is not fixed.
  @Override
  public RoomServicePickupPlaceZoneEntrance get(final String id) {
    final String _sql = "SELECT * FROM ServicePickupPlaceZoneEntrance WHERE pickup = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // get(null) binds NULL, and pickup = NULL matches no row in SQL, so it returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal are requested.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name; a missing column throws rather than misreading.
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final RoomServicePickupPlaceZoneEntrance _result;
      // moveToFirst returns false on an empty result, giving the null return.
      if (_cursor.moveToFirst()) {
        final String _tmpPickup;
        if (_cursor.isNull(_cursorIndexOfPickup)) {
          _tmpPickup = null;
        } else {
          _tmpPickup = _cursor.getString(_cursorIndexOfPickup);
        }
        final long _tmpId;
        // id is read as a plain long with no null check.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          // A stored real is read back as a Double; NULL stays null, keeping apart an absent
          // coordinate and 0.0 as on the write path.
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final RoomServicePickupPlaceZoneEntrance _item = new RoomServicePickupPlaceZoneEntrance(_tmpPickup,_tmpId,_tmpDescription,_tmpLatitude,_tmpLongitude);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed in finally even when constructing the entity throws.
      _cursor.close();
      _statement.release();
    }
  }
}
