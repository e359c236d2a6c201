/*
 * Maps RoomFavorite objects to rows of the Favorite table through the Room library, giving each
 * DAO method a fixed SQL statement. The constructor builds one adapter for each kind of write
 * (insert-or-replace, delete by id, update by id) plus a shared bulk-delete statement. The public
 * methods wrap each statement in a transaction that is marked successful only after the statement
 * returns, so an exception rolls the work back. Reads walk a cursor and turn each row, column by
 * column, into a new RoomFavorite. Every method works on the RoomDatabase given to the
 * constructor.
 */
package nexus.client.logic.model.room.dao.favorite;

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

import nexus.client.logic.model.room.entity.favorite.RoomFavorite;

public final class DaoFavorite_Impl implements DaoFavorite {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomFavorite> __insertionAdapterOfRoomFavorite;

  private final EntityDeletionOrUpdateAdapter<RoomFavorite> __deletionAdapterOfRoomFavorite;

  private final EntityDeletionOrUpdateAdapter<RoomFavorite> __updateAdapterOfRoomFavorite;

  /**
   * Compiled once and reused by every deleteAll call; each use must acquire it and release it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoFavorite_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomFavorite = new EntityInsertionAdapter<RoomFavorite>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is bound exactly as given, with no mapping of 0 to NULL, so a favorite whose id
        // already exists replaces the old row instead of failing.
        return "INSERT OR REPLACE INTO `Favorite` (`id`,`latitude`,`longitude`,`mainText`,`secondaryText`,`alias`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomFavorite entity) {
        // Parameter positions follow the column list above (1 id, 2 latitude, 3 longitude, 4
        // mainText, 5 secondaryText, 6 alias); null boxed fields are bound as SQL NULL instead of
        // being unboxed, which would throw.
        statement.bindLong(1, entity.getId());
        if (entity.getLatitude() == null) {
          statement.bindNull(2);
        } else {
          statement.bindDouble(2, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getLongitude());
        }
        if (entity.getMainText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMainText());
        }
        if (entity.getSecondaryText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSecondaryText());
        }
        if (entity.getAlias() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAlias());
        }
      }
    };
    this.__deletionAdapterOfRoomFavorite = new EntityDeletionOrUpdateAdapter<RoomFavorite>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on the primary key only, so the other fields of the entity passed in are
        // ignored.
        return "DELETE FROM `Favorite` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomFavorite entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomFavorite = new EntityDeletionOrUpdateAdapter<RoomFavorite>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Seven placeholders: six SET values, then the id again for the WHERE clause. OR ABORT
        // makes a constraint conflict fail the statement.
        return "UPDATE OR ABORT `Favorite` SET `id` = ?,`latitude` = ?,`longitude` = ?,`mainText` = ?,`secondaryText` = ?,`alias` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomFavorite entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getLatitude() == null) {
          statement.bindNull(2);
        } else {
          statement.bindDouble(2, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getLongitude());
        }
        if (entity.getMainText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMainText());
        }
        if (entity.getSecondaryText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSecondaryText());
        }
        if (entity.getAlias() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAlias());
        }
        // Position 7 feeds WHERE id = ?, and position 1 sets id to the same value, so an update
        // can never change a row's key.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every favorite is removed.
        final String _query = "DELETE FROM Favorite";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps straight to a number or string, so no type converter is
    // needed.
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomFavorite element) {
    // Room check that throws if this blocking call is made inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is thrown away, so deleting an id that is not stored does nothing
      // and raises no error.
      __deletionAdapterOfRoomFavorite.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomFavorite element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row; the transaction commits only if the insert
      // did not throw.
      final long _result = __insertionAdapterOfRoomFavorite.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomFavorite element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows matched by id, so 0 means no favorite with that id exists.
      final int _result = __updateAdapterOfRoomFavorite.handle(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomFavorite> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the list, and the whole list shares one transaction, so
      // a failure partway rolls back the earlier inserts too.
      final List<Long> _result = __insertionAdapterOfRoomFavorite.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the outer finally,
    // so it goes back for reuse even if begin or execute throws.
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
  public void deleteAndInsert(final List<RoomFavorite> list) {
    // Runs the interface's default implementation inside one transaction, so its steps commit
    // together or not at all; any transaction begun by DAO methods it calls nests inside this one.
    __db.beginTransaction();
    try {
      DaoFavorite.super.deleteAndInsert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RoomFavorite> get() {
    final String _sql = "SELECT * FROM Favorite";
    // Zero bind arguments; the pooled query object is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor and null gives no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop; a missing column throws at once
      // instead of giving bad reads.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfMainText = CursorUtil.getColumnIndexOrThrow(_cursor, "mainText");
      final int _cursorIndexOfSecondaryText = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryText");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<RoomFavorite> _result = new ArrayList<RoomFavorite>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RoomFavorite _item;
        final int _tmpId;
        // Read as an int to match the int id that RoomFavorite's constructor takes.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Double _tmpLatitude;
        // isNull is checked first so a NULL coordinate becomes a null Double rather than a numeric
        // default.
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
        final String _tmpSecondaryText;
        if (_cursor.isNull(_cursorIndexOfSecondaryText)) {
          _tmpSecondaryText = null;
        } else {
          _tmpSecondaryText = _cursor.getString(_cursorIndexOfSecondaryText);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        _item = new RoomFavorite(_tmpId,_tmpLatitude,_tmpLongitude,_tmpMainText,_tmpSecondaryText,_tmpAlias);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor, then returns the query to its pool, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }
}
