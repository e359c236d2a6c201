/*
 * Persists RoomServicePickupFavoriteAddress rows in the ServicePickupFavoriteAddress table, each
 * holding a pickup string, a long id used as the key and an alias. The constructor binds insert,
 * delete and update adapters plus a shared delete-all statement to one RoomDatabase. Every write
 * runs in its own transaction, following the same pattern as the contact DAO. The key here is id,
 * and get returns at most one entity, or null, for a pickup value.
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

import nexus.client.logic.model.room.entity.service.RoomServicePickupFavoriteAddress;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServicePickupFavoriteAddress_Impl implements DaoServicePickupFavoriteAddress {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomServicePickupFavoriteAddress> __insertionAdapterOfRoomServicePickupFavoriteAddress;

  private final EntityDeletionOrUpdateAdapter<RoomServicePickupFavoriteAddress> __deletionAdapterOfRoomServicePickupFavoriteAddress;

  private final EntityDeletionOrUpdateAdapter<RoomServicePickupFavoriteAddress> __updateAdapterOfRoomServicePickupFavoriteAddress;

  // Reused between deleteAll calls; deleteAll acquires it and releases it in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServicePickupFavoriteAddress_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServicePickupFavoriteAddress = new EntityInsertionAdapter<RoomServicePickupFavoriteAddress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL on insert. OR REPLACE removes a conflicting row before
        // writing this one.
        return "INSERT OR REPLACE INTO `ServicePickupFavoriteAddress` (`pickup`,`id`,`alias`) VALUES (?,nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickupFavoriteAddress value) {
        if (value.getPickup() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPickup());
        }
        // For example, an address built with id 0 is stored with NULL in the id column, while id 7
        // is stored as 7.
        statement.bindLong(2, value.getId());
        if (value.getAlias() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAlias());
        }
      }
    };
    this.__deletionAdapterOfRoomServicePickupFavoriteAddress = new EntityDeletionOrUpdateAdapter<RoomServicePickupFavoriteAddress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only id is bound; pickup and alias do not affect which row is deleted.
        return "DELETE FROM `ServicePickupFavoriteAddress` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickupFavoriteAddress value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRoomServicePickupFavoriteAddress = new EntityDeletionOrUpdateAdapter<RoomServicePickupFavoriteAddress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // id is written back to itself through SET and also selects the row through WHERE, so
        // update never changes a row's key.
        return "UPDATE OR ABORT `ServicePickupFavoriteAddress` SET `pickup` = ?,`id` = ?,`alias` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickupFavoriteAddress value) {
        if (value.getPickup() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPickup());
        }
        statement.bindLong(2, value.getId());
        if (value.getAlias() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAlias());
        }
        // Same id as parameter 2. An id with no row updates nothing and update returns 0.
        statement.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every favorite address, whatever its pickup.
        final String _query = "DELETE FROM ServicePickupFavoriteAddress";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomServicePickupFavoriteAddress data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls back.
      __deletionAdapterOfRoomServicePickupFavoriteAddress.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomServicePickupFavoriteAddress data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for this insert or replace.
      final long _result = __insertionAdapterOfRoomServicePickupFavoriteAddress.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServicePickupFavoriteAddress data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Count of rows changed, 0 when no row has this id.
      final int _total = __updateAdapterOfRoomServicePickupFavoriteAddress.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServicePickupFavoriteAddress> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so one failing insert undoes the whole batch. Ids are
      // returned in input order.
      final List<Long> _result = __insertionAdapterOfRoomServicePickupFavoriteAddress.insertAndReturnIdsList(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally so the shared statement is returned even if the transaction
    // fails.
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
  public RoomServicePickupFavoriteAddress get(final String pickup) {
    // LIMIT 1 with no ORDER BY means that, if several rows share a pickup, which one comes back is
    // not fixed. A null pickup never matches, so the result is null.
    final String _sql = "SELECT * FROM ServicePickupFavoriteAddress WHERE pickup = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pickup == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pickup);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final RoomServicePickupFavoriteAddress _result;
      // moveToFirst is false for an empty result, which is the only case where get returns null.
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
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        _result = new RoomServicePickupFavoriteAddress(_tmpPickup,_tmpId,_tmpAlias);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to Room's pool on every path, including
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
