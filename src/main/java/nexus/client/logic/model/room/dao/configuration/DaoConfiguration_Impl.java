/*
 * Stores and reads key/value rows of the Configuration table, which are keyed by code, on behalf
 * of the DaoConfiguration interface. The constructor prepares an insert adapter, a delete-by-code
 * adapter, an update-by-code adapter and a reusable delete-everything statement, all bound to one
 * RoomDatabase. Each write wraps its adapter or statement call in a
 * begin/setTransactionSuccessful/endTransaction block, so a throw before setTransactionSuccessful
 * leaves the change uncommitted when endTransaction runs. get builds a parameterised query on each
 * call and maps at most one row back into a RoomConfiguration.
 */
package nexus.client.logic.model.room.dao.configuration;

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

import nexus.client.logic.model.room.entity.configuration.RoomConfiguration;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoConfiguration_Impl implements DaoConfiguration {
  // Shared database handle that every adapter, statement and query here runs against, and whose
  // transaction calls wrap each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomConfiguration> __insertionAdapterOfRoomConfiguration;

  private final EntityDeletionOrUpdateAdapter<RoomConfiguration> __deletionAdapterOfRoomConfiguration;

  private final EntityDeletionOrUpdateAdapter<RoomConfiguration> __updateAdapterOfRoomConfiguration;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoConfiguration_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomConfiguration = new EntityInsertionAdapter<RoomConfiguration>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomConfiguration value) {
        // code is bound with bindString and no null check, unlike value, so callers must supply a
        // non-null code; a missing value is written as SQL NULL.
        statement.bindString(1, value.getCode());
        if (value.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getValue());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means an insert that conflicts with an existing row, such as one with the
        // same code under a unique key, replaces that row instead of failing, so insert also works
        // as an upsert.
        return "INSERT OR REPLACE INTO `Configuration` (`code`,`value`) VALUES (?,?)";
      }
    };
    this.__deletionAdapterOfRoomConfiguration = new EntityDeletionOrUpdateAdapter<RoomConfiguration>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomConfiguration value) {
        // Only code is bound because the DELETE matches rows by code alone; the value of the
        // passed entity has no effect on which row is removed.
        statement.bindString(1, value.getCode());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Configuration` WHERE `code` = ?";
      }
    };
    this.__updateAdapterOfRoomConfiguration = new EntityDeletionOrUpdateAdapter<RoomConfiguration>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomConfiguration value) {
        statement.bindString(1, value.getCode());
        if (value.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getValue());
        }
        // code is bound twice: position 1 rewrites the code column and position 3 selects the row,
        // so the code stays the same and only value changes. For example, ("theme", "dark") sets
        // value to "dark" on the row whose code is "theme".
        statement.bindString(3, value.getCode());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // handle reports the number of rows changed, which is 0 when no row has the given code.
        return "UPDATE OR ABORT `Configuration` SET `code` = ?,`value` = ? WHERE `code` = ?";
      }
    };
    // The statement is compiled once and reused; acquire and release in deleteAll hand it to one
    // caller at a time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Configuration";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomConfiguration allConfigurations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so deleting an entity whose code is not
      // stored does nothing and raises no error.
      __deletionAdapterOfRoomConfiguration.handle(allConfigurations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomConfiguration item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite rowid of the row written, including when it replaced
      // an older row.
      final long _result = __insertionAdapterOfRoomConfiguration.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomConfiguration item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfRoomConfiguration.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomConfiguration> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the order of the input list, and all the inserts share one
      // transaction, so a failure partway through leaves none of them committed.
      final List<Long> _result = __insertionAdapterOfRoomConfiguration.insertAndReturnIdsList(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
      // Release sits in the outer finally so the shared statement is returned even if the delete
      // or endTransaction throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Runs the interface's default implementation inside one transaction
  @Override
  public void deleteAndInsert(final List<RoomConfiguration> list) {
    // Every database call made by the default method joins this transaction, so all of its steps
    // commit or roll back together.
    __db.beginTransaction();
    try {
      DaoConfiguration.super.deleteAndInsert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RoomConfiguration get(final String code) {
    final String _sql = "SELECT * FROM Configuration WHERE code = ?";
    // The second argument is the number of bind parameters; the pooled query object goes back to
    // the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, code);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final RoomConfiguration _result;
      // Only the first row is read, and when no row has this code the method returns null rather
      // than throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpValue;
        // value is nullable, so a SQL NULL is mapped to a null String, while code is read
        // directly.
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        _result = new RoomConfiguration(_tmpCode,_tmpValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
