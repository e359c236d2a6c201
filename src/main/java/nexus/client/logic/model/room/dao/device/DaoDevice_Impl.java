/*
 * Persists the client's device record in the Device table, keyed by deviceId, together with an
 * encryption flag, a token and a notification token, on behalf of DaoDevice. The constructor wires
 * an upsert adapter, delete-by-id and update-by-id adapters and a shared delete-all statement to
 * one RoomDatabase, and each write method runs its adapter call in its own transaction. The
 * nullable Boolean isEncrypted is stored as INTEGER 1 or 0 and read back with nonzero meaning
 * true, while SQL NULL stays null in both directions. get reads back a single row without asking
 * for any particular device id.
 */
package nexus.client.logic.model.room.dao.device;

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

import nexus.client.logic.model.room.entity.device.RoomDevice;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoDevice_Impl implements DaoDevice {
  // Shared database handle that every adapter, statement and query here runs against, and whose
  // transaction calls wrap each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomDevice> __insertionAdapterOfRoomDevice;

  private final EntityDeletionOrUpdateAdapter<RoomDevice> __deletionAdapterOfRoomDevice;

  private final EntityDeletionOrUpdateAdapter<RoomDevice> __updateAdapterOfRoomDevice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoDevice_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomDevice = new EntityInsertionAdapter<RoomDevice>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomDevice value) {
        // deviceId is bound without a null check, so it must be present, whereas the other three
        // columns fall back to bindNull.
        statement.bindString(1, value.getDeviceId());
        final Integer _tmp;
        // This is a three-state conversion: TRUE becomes 1, FALSE becomes 0, and null stays null
        // and is bound as SQL NULL. isEncrypted() is called twice here, so the code relies on it
        // returning the same value both times.
        if (value.isEncrypted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isEncrypted() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (value.getToken() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getToken());
        }
        if (value.getNotificationToken() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getNotificationToken());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A conflicting row is replaced, so inserting a device with an existing deviceId
        // overwrites its flag and both tokens, even setting them to NULL when the new entity
        // leaves them null.
        return "INSERT OR REPLACE INTO `Device` (`deviceId`,`isEncrypted`,`token`,`notificationToken`) VALUES (?,?,?,?)";
      }
    };
    this.__deletionAdapterOfRoomDevice = new EntityDeletionOrUpdateAdapter<RoomDevice>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomDevice value) {
        // The delete matches on deviceId only, so the other fields of the passed entity do not
        // affect which row is removed.
        statement.bindString(1, value.getDeviceId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Device` WHERE `deviceId` = ?";
      }
    };
    this.__updateAdapterOfRoomDevice = new EntityDeletionOrUpdateAdapter<RoomDevice>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomDevice value) {
        statement.bindString(1, value.getDeviceId());
        final Integer _tmp;
        if (value.isEncrypted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isEncrypted() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (value.getToken() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getToken());
        }
        if (value.getNotificationToken() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getNotificationToken());
        }
        // Position 5 repeats deviceId for the WHERE clause, so the row is found by its id and the
        // id column is rewritten to the same value. All four columns are overwritten, nulls
        // included.
        statement.bindString(5, value.getDeviceId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // handle reports the number of rows changed, which is 0 when no row has this deviceId.
        return "UPDATE OR ABORT `Device` SET `deviceId` = ?,`isEncrypted` = ?,`token` = ?,`notificationToken` = ? WHERE `deviceId` = ?";
      }
    };
    // The statement is compiled once and reused; acquire and release in deleteAll hand it to one
    // caller at a time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Device";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomDevice allConfigurations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so deleting a device that is not stored does nothing
      // and raises no error.
      __deletionAdapterOfRoomDevice.handle(allConfigurations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomDevice item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the row written, including when it replaced an existing
      // device.
      final long _result = __insertionAdapterOfRoomDevice.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomDevice item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfRoomDevice.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomDevice> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in input order, and one transaction covers the whole list, so a failure
      // midway commits none of it.
      final List<Long> _result = __insertionAdapterOfRoomDevice.insertAndReturnIdsList(item);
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
  public void deleteAndInsert(final RoomDevice device) {
    // Every database call made by the default method joins this transaction, so all of its steps
    // commit or roll back together.
    __db.beginTransaction();
    try {
      DaoDevice.super.deleteAndInsert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RoomDevice get() {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite yields first, so the result is only
    // determined when the table holds at most one device.
    final String _sql = "SELECT * FROM Device LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEncrypted");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfNotificationToken = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationToken");
      final RoomDevice _result;
      // An empty table yields null instead of an exception.
      if (_cursor.moveToFirst()) {
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final Boolean _tmpIsEncrypted;
        final Integer _tmp;
        // Reading reverses the stored flag: NULL gives null, 0 gives false and any other integer
        // gives true, so a stored 2 would read as true.
        if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsEncrypted);
        }
        if (_tmp == null) {
          _tmpIsEncrypted = null;
        } else {
          _tmpIsEncrypted = _tmp != 0;
        }
        final String _tmpToken;
        // Both tokens are nullable columns, so SQL NULL becomes a null String before the entity is
        // built.
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final String _tmpNotificationToken;
        if (_cursor.isNull(_cursorIndexOfNotificationToken)) {
          _tmpNotificationToken = null;
        } else {
          _tmpNotificationToken = _cursor.getString(_cursorIndexOfNotificationToken);
        }
        // The constructor arguments follow the column order deviceId, isEncrypted, token,
        // notificationToken.
        _result = new RoomDevice(_tmpDeviceId,_tmpIsEncrypted,_tmpToken,_tmpNotificationToken);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released only after the cursor is closed, and both happen even if
      // mapping the row throws.
      _statement.release();
    }
  }
}
