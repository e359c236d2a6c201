/*
 * Stores and reads rows of the ServicePassenger table, where several passenger rows can belong to
 * one service value. The constructor builds one adapter each for insert-or-replace, delete-by-id
 * and update-by-id, plus a shared delete-all statement. Each write method wraps its adapter call
 * in a transaction on the shared RoomDatabase, so a failure rolls it back. Every adapter binds the
 * columns in the fixed order service, id, cellPhone, clientId, countryCode, firstLastName,
 * firstName, secondLastName. The query reads every row matching a service and maps each one, by
 * column name, into a new RoomServicePassenger.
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

import nexus.client.logic.model.room.entity.service.RoomServicePassenger;

@SuppressWarnings("unchecked")
public final class DaoServicePassenger_Impl implements DaoServicePassenger {
  /**
   * Database handle used by every adapter, the shared statement and the query for transactions and
   * cursors.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomServicePassenger> __insertionAdapterOfRoomServicePassenger;

  private final EntityDeletionOrUpdateAdapter<RoomServicePassenger> __deletionAdapterOfRoomServicePassenger;

  private final EntityDeletionOrUpdateAdapter<RoomServicePassenger> __updateAdapterOfRoomServicePassenger;

  /**
   * Parameterless delete-all statement, acquired and released on each call so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServicePassenger_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServicePassenger = new EntityInsertionAdapter<RoomServicePassenger>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePassenger entity) {
        // Positions match the column list in createQuery. A null field is bound as SQL NULL,
        // because passing it to bindString or unboxing it for bindLong would fail.
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        // The id is bound exactly as given, with no nullif around its slot, so an id of 0 is
        // written as 0 rather than left for SQLite to choose.
        statement.bindLong(2, entity.getId());
        if (entity.getCellPhone() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCellPhone());
        }
        // The boxed clientId is widened to long for binding. For example, clientId 42 binds as
        // 42L, and a null clientId binds as NULL.
        if (entity.getClientId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getClientId());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCountryCode());
        }
        if (entity.getFirstLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFirstLastName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFirstName());
        }
        if (entity.getSecondLastName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSecondLastName());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Under OR REPLACE, an entity whose key or unique values match an existing row replaces
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `ServicePassenger` (`service`,`id`,`cellPhone`,`clientId`,`countryCode`,`firstLastName`,`firstName`,`secondLastName`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfRoomServicePassenger = new EntityDeletionOrUpdateAdapter<RoomServicePassenger>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePassenger entity) {
        // Only the id is bound. A delete therefore matches by id alone, and the entity's other
        // fields are ignored.
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ServicePassenger` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfRoomServicePassenger = new EntityDeletionOrUpdateAdapter<RoomServicePassenger>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePassenger entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getCellPhone() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCellPhone());
        }
        if (entity.getClientId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getClientId());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCountryCode());
        }
        if (entity.getFirstLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFirstLastName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFirstName());
        }
        if (entity.getSecondLastName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSecondLastName());
        }
        // Position 9 feeds the WHERE clause with the same id written at position 2, so the row
        // keeps its key.
        statement.bindLong(9, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw. The update method then exits before
        // setTransactionSuccessful, and the transaction rolls back.
        return "UPDATE OR ABORT `ServicePassenger` SET `service` = ?,`id` = ?,`cellPhone` = ?,`clientId` = ?,`countryCode` = ?,`firstLastName` = ?,`firstName` = ?,`secondLastName` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServicePassenger";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An empty list, because each column maps to a string or integer without a converter.
    return Collections.emptyList();
  }

  @Override
  public long insert(final RoomServicePassenger servicePassenger) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row.
      final long _result = __insertionAdapterOfRoomServicePassenger.insertAndReturnId(servicePassenger);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServicePassenger> servicePassengers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so one failing item rolls back all of them.
      // Ids are returned in input order.
      final List<Long> _result = __insertionAdapterOfRoomServicePassenger.insertAndReturnIdsList(servicePassengers);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServicePassenger servicePassenger) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the count of rows changed, which is 0 when no row has this id.
      final int _total = __updateAdapterOfRoomServicePassenger.handle(servicePassenger);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RoomServicePassenger servicePassenger) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so deleting an id that is not stored completes
      // without error.
      __deletionAdapterOfRoomServicePassenger.handle(servicePassenger);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and released in the outer finally, so the shared statement
    // is returned even if the delete throws.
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
  public List<RoomServicePassenger> get(final String serviceId) {
    // There is no LIMIT, so every row whose service equals the argument is returned.
    final String _sql = "SELECT * FROM ServicePassenger WHERE service = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, serviceId);
    __db.assertNotSuspendingTransaction();
    // The query runs directly, without an enclosing transaction, and the cursor is read inside the
    // try that closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once, before the loop. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCellPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "cellPhone");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfFirstLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLastName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfSecondLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondLastName");
      // The list is sized to the cursor's row count. With no matches it stays empty, so callers
      // get an empty list rather than null.
      final List<RoomServicePassenger> _result = new ArrayList<RoomServicePassenger>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false after the last.
      while (_cursor.moveToNext()) {
        final RoomServicePassenger _item;
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final int _tmpId;
        // The id is read with getInt, although writes bind it with bindLong, so it is taken back
        // at int width.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCellPhone;
        if (_cursor.isNull(_cursorIndexOfCellPhone)) {
          _tmpCellPhone = null;
        } else {
          _tmpCellPhone = _cursor.getString(_cursorIndexOfCellPhone);
        }
        final Integer _tmpClientId;
        // A NULL clientId stays null rather than being read as 0 by getInt.
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmpClientId = null;
        } else {
          _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
        }
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpFirstLastName;
        if (_cursor.isNull(_cursorIndexOfFirstLastName)) {
          _tmpFirstLastName = null;
        } else {
          _tmpFirstLastName = _cursor.getString(_cursorIndexOfFirstLastName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpSecondLastName;
        if (_cursor.isNull(_cursorIndexOfSecondLastName)) {
          _tmpSecondLastName = null;
        } else {
          _tmpSecondLastName = _cursor.getString(_cursorIndexOfSecondLastName);
        }
        // Argument order matches the column order used by the insert and update binders.
        _item = new RoomServicePassenger(_tmpService,_tmpId,_tmpCellPhone,_tmpClientId,_tmpCountryCode,_tmpFirstLastName,_tmpFirstName,_tmpSecondLastName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including a mapping exception, freeing the cursor and returning the
      // query to its pool.
      _cursor.close();
      _statement.release();
    }
  }
}
