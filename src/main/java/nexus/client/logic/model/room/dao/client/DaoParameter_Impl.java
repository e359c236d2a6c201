/*
 * Implements DaoParameter over the Parameter table, with four columns: id, code, companyId and
 * value. The constructor prepares an insert-or-replace adapter, a delete-by-id adapter, an
 * update-by-id adapter and a shared delete-all statement. Each public write is wrapped in a
 * transaction that commits only when the adapter call returns normally. get fetches one row by its
 * numeric id and builds a RoomParameter from it, or returns null.
 */
package nexus.client.logic.model.room.dao.client;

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

import nexus.client.logic.model.room.entity.client.RoomParameter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoParameter_Impl implements DaoParameter {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomParameter> __insertionAdapterOfRoomParameter;

  private final EntityDeletionOrUpdateAdapter<RoomParameter> __deletionAdapterOfRoomParameter;

  private final EntityDeletionOrUpdateAdapter<RoomParameter> __updateAdapterOfRoomParameter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoParameter_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomParameter = new EntityInsertionAdapter<RoomParameter>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 is sent through nullif as NULL, so a new entity receives a key from the
        // database. A row that conflicts with the insert is replaced.
        return "INSERT OR REPLACE INTO `Parameter` (`id`,`code`,`companyId`,`value`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomParameter entity) {
        // Bound unconditionally because getId is a primitive.
        statement.bindLong(1, entity.getId());
        if (entity.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCode());
        }
        if (entity.getCompanyId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCompanyId());
        }
        // value may be null and is then stored as SQL NULL; bindString is reserved for non-null
        // text.
        if (entity.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getValue());
        }
      }
    };
    this.__deletionAdapterOfRoomParameter = new EntityDeletionOrUpdateAdapter<RoomParameter>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id identifies the row to remove.
        return "DELETE FROM `Parameter` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomParameter entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomParameter = new EntityDeletionOrUpdateAdapter<RoomParameter>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE id and the SET id take the same value, so an update rewrites the columns of an
        // existing row and never moves it to another id.
        return "UPDATE OR ABORT `Parameter` SET `id` = ?,`code` = ?,`companyId` = ?,`value` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomParameter entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCode());
        }
        if (entity.getCompanyId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCompanyId());
        }
        if (entity.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getValue());
        }
        // Parameter 5 is the key that selects the row, and it repeats the id bound at parameter 1.
        statement.bindLong(5, entity.getId());
      }
    };
    // One compiled DELETE for the whole table, reused across calls to deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Parameter";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The entity has only long and string columns, so no converters are required.
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomParameter entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A throw from handle skips setTransactionSuccessful, so endTransaction rolls the delete
      // back.
      __deletionAdapterOfRoomParameter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomParameter entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id returned is the one the row was stored under, which is newly assigned when the
      // entity's id was 0.
      final long _result = __insertionAdapterOfRoomParameter.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomParameter entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns 0 when no stored row matches the entity's id, and no exception is raised.
      final int _total = __updateAdapterOfRoomParameter.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomParameter> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so either every entity is stored or, on a throw,
      // none is.
      final List<Long> _result = __insertionAdapterOfRoomParameter.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally even if beginning, running or ending the transaction fails.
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
  public RoomParameter get(final long id) {
    // Looks up by primary key; LIMIT 1 stops the scan after the first match.
    final String _sql = "SELECT * FROM Parameter WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolved by column name, and throws if the table lacks one of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final RoomParameter _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        // A NULL id would read back as 0, since no null check is made here.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        // A NULL value stays null on the entity and is not turned into an empty string.
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        // Constructor arguments follow the entity's order: id, code, companyId, value.
        final RoomParameter _item = new RoomParameter(_tmpId,_tmpCode,_tmpCompanyId,_tmpValue);
        _result = _item;
      } else {
        // A missing id yields null.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor first, then returns the query object to its pool.
      _cursor.close();
      _statement.release();
    }
  }
}
