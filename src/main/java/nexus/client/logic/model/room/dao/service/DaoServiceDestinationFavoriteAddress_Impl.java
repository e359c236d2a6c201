/*
 * Saves, changes, removes and looks up rows of ServiceDestinationFavoriteAddress, each holding a
 * destination, a numeric id key and an alias. Writes go through three entity adapters and a shared
 * delete-all statement, built once in the constructor. Each write is wrapped in a transaction of
 * its own. The get method returns at most one entry for a destination, or null when there is none.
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

import nexus.client.logic.model.room.entity.service.RoomServiceDestinationFavoriteAddress;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServiceDestinationFavoriteAddress_Impl implements DaoServiceDestinationFavoriteAddress {
  private final RoomDatabase __db;

  // Used by both insert overloads; a conflict on the key replaces the old row.
  private final EntityInsertionAdapter<RoomServiceDestinationFavoriteAddress> __insertionAdapterOfRoomServiceDestinationFavoriteAddress;

  private final EntityDeletionOrUpdateAdapter<RoomServiceDestinationFavoriteAddress> __deletionAdapterOfRoomServiceDestinationFavoriteAddress;

  private final EntityDeletionOrUpdateAdapter<RoomServiceDestinationFavoriteAddress> __updateAdapterOfRoomServiceDestinationFavoriteAddress;

  // Compiled once and reused by every deleteAll call through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServiceDestinationFavoriteAddress_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServiceDestinationFavoriteAddress = new EntityInsertionAdapter<RoomServiceDestinationFavoriteAddress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so 0 marks an address that is not stored yet. A
        // nonzero id replaces any row that conflicts on it.
        return "INSERT OR REPLACE INTO `ServiceDestinationFavoriteAddress` (`destination`,`id`,`alias`) VALUES (?,nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceDestinationFavoriteAddress entity) {
        if (entity.getDestination() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDestination());
        }
        // id is a primitive long and is always bound; 0 becomes NULL only inside the SQL.
        statement.bindLong(2, entity.getId());
        if (entity.getAlias() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAlias());
        }
      }
    };
    this.__deletionAdapterOfRoomServiceDestinationFavoriteAddress = new EntityDeletionOrUpdateAdapter<RoomServiceDestinationFavoriteAddress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches by id alone; the destination and alias of the passed entity play no part.
        return "DELETE FROM `ServiceDestinationFavoriteAddress` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceDestinationFavoriteAddress entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomServiceDestinationFavoriteAddress = new EntityDeletionOrUpdateAdapter<RoomServiceDestinationFavoriteAddress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder 4 repeats the id for WHERE. An entity whose id matches no row updates
        // nothing, and update then returns 0.
        return "UPDATE OR ABORT `ServiceDestinationFavoriteAddress` SET `destination` = ?,`id` = ?,`alias` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceDestinationFavoriteAddress entity) {
        if (entity.getDestination() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDestination());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getAlias() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAlias());
        }
        statement.bindLong(4, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServiceDestinationFavoriteAddress";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column is a String or a long.
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomServiceDestinationFavoriteAddress entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count is dropped, so deleting an address that is not stored does nothing
      // and reports nothing.
      __deletionAdapterOfRoomServiceDestinationFavoriteAddress.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomServiceDestinationFavoriteAddress entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row. If the insert throws, the commit is skipped and
      // endTransaction rolls back.
      final long _result = __insertionAdapterOfRoomServiceDestinationFavoriteAddress.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServiceDestinationFavoriteAddress entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfRoomServiceDestinationFavoriteAddress.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServiceDestinationFavoriteAddress> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so one failing entity undoes the rest. The ids come
      // back in input order.
      final List<Long> _result = __insertionAdapterOfRoomServiceDestinationFavoriteAddress.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally, even when the transaction throws.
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
  public RoomServiceDestinationFavoriteAddress get(final String id) {
    // LIMIT 1 with no ORDER BY means that, if several rows share the destination, this query does
    // not fix which one comes back. A null argument matches nothing, since destination = NULL is
    // never true.
    final String _sql = "SELECT * FROM ServiceDestinationFavoriteAddress WHERE destination = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final RoomServiceDestinationFavoriteAddress _result;
      // moveToFirst is false for an empty result, which leads to a null return.
      if (_cursor.moveToFirst()) {
        final String _tmpDestination;
        if (_cursor.isNull(_cursorIndexOfDestination)) {
          _tmpDestination = null;
        } else {
          _tmpDestination = _cursor.getString(_cursorIndexOfDestination);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        // Arguments follow the constructor order: destination, id, alias.
        final RoomServiceDestinationFavoriteAddress _item = new RoomServiceDestinationFavoriteAddress(_tmpDestination,_tmpId,_tmpAlias);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed on every path, including a thrown exception.
      _cursor.close();
      _statement.release();
    }
  }
}
