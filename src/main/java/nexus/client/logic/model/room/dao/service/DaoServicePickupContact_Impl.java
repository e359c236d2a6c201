/*
 * Stores RoomServicePickupContact rows in the ServicePickupContact table through Room, mapping
 * nine entity fields to columns in one fixed order. The constructor builds an insert adapter, a
 * delete adapter, an update adapter and a shared delete-all statement, all bound to the
 * RoomDatabase passed in. Each write method runs its adapter or statement inside its own
 * transaction. get binds a pickup value, walks the cursor and rebuilds entities using the same
 * column order. Statements and cursors are acquired per call and given back in finally blocks, so
 * an exception still frees them.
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

import nexus.client.logic.model.room.entity.service.RoomServicePickupContact;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServicePickupContact_Impl implements DaoServicePickupContact {
  // Database that every statement and transaction in this class runs against; it is also handed to
  // each adapter so they compile statements on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomServicePickupContact> __insertionAdapterOfRoomServicePickupContact;

  // Deletes by primaryKey alone; the other fields of the passed entity are never bound.
  private final EntityDeletionOrUpdateAdapter<RoomServicePickupContact> __deletionAdapterOfRoomServicePickupContact;

  private final EntityDeletionOrUpdateAdapter<RoomServicePickupContact> __updateAdapterOfRoomServicePickupContact;

  // Compiled once and reused: deleteAll must acquire it and always release it, or later callers
  // cannot reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServicePickupContact_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServicePickupContact = new EntityInsertionAdapter<RoomServicePickupContact>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a bound primaryKey of 0 into NULL, so an entity whose key was never set is
        // written with NULL in that column instead of the literal 0. OR REPLACE deletes any row
        // that conflicts on a unique constraint before inserting this one.
        return "INSERT OR REPLACE INTO `ServicePickupContact` (`pickup`,`primaryKey`,`id`,`cellphone`,`countryCode`,`firstLastName`,`firstName`,`fullNameFormat`,`secondLastName`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickupContact value) {
        // Each nullable String field follows this pattern: null binds SQL NULL, otherwise the
        // text. Positions 1 to 9 must stay in the same order as the column list in createQuery.
        if (value.getPickup() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPickup());
        }
        // The raw long is bound here; for example, a new contact with primaryKey 0 reaches the
        // table as NULL through nullif in the SQL.
        statement.bindLong(2, value.getPrimaryKey());
        if (value.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getId());
        }
        if (value.getCellphone() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCellphone());
        }
        if (value.getCountryCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCountryCode());
        }
        if (value.getFirstLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getFirstLastName());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getFirstName());
        }
        if (value.getFullNameFormat() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getFullNameFormat());
        }
        if (value.getSecondLastName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getSecondLastName());
        }
      }
    };
    this.__deletionAdapterOfRoomServicePickupContact = new EntityDeletionOrUpdateAdapter<RoomServicePickupContact>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ServicePickupContact` WHERE `primaryKey` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickupContact value) {
        statement.bindLong(1, value.getPrimaryKey());
      }
    };
    this.__updateAdapterOfRoomServicePickupContact = new EntityDeletionOrUpdateAdapter<RoomServicePickupContact>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes.
        // primaryKey appears both in SET and in WHERE.
        return "UPDATE OR ABORT `ServicePickupContact` SET `pickup` = ?,`primaryKey` = ?,`id` = ?,`cellphone` = ?,`countryCode` = ?,`firstLastName` = ?,`firstName` = ?,`fullNameFormat` = ?,`secondLastName` = ? WHERE `primaryKey` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickupContact value) {
        if (value.getPickup() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPickup());
        }
        // Same value as parameter 10, so an update rewrites the key with itself and can never move
        // a row to another key.
        statement.bindLong(2, value.getPrimaryKey());
        if (value.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getId());
        }
        if (value.getCellphone() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCellphone());
        }
        if (value.getCountryCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCountryCode());
        }
        if (value.getFirstLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getFirstLastName());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getFirstName());
        }
        if (value.getFullNameFormat() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getFullNameFormat());
        }
        if (value.getSecondLastName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getSecondLastName());
        }
        // Parameter 10 is the WHERE key. If no row has this primaryKey, nothing is changed and the
        // count is 0.
        statement.bindLong(10, value.getPrimaryKey());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM ServicePickupContact";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // All columns map to String or long, so no type converters are needed.
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomServicePickupContact data) {
    // Room checks the calling context before any blocking database work; every DAO method here
    // does this first.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is dropped here. A contact with no
      // matching row is not an error.
      __deletionAdapterOfRoomServicePickupContact.handle(data);
      // Marking success before endTransaction is what commits. If handle throws, this line is
      // skipped and endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomServicePickupContact data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the insert. With REPLACE, a row that clashes is
      // removed first, so the table keeps one row per unique value.
      final long _result = __insertionAdapterOfRoomServicePickupContact.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServicePickupContact data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows changed, either 0 or 1, since the WHERE matches one key.
      final int _total = __updateAdapterOfRoomServicePickupContact.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServicePickupContact> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, and the ids come back in list order. If any insert
      // throws, the earlier ones in the list are rolled back too.
      final List<Long> _result = __insertionAdapterOfRoomServicePickupContact.insertAndReturnIdsList(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction, so the outer finally returns it to the shared pool even
    // when begin, execute or end throws.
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
  public List<RoomServicePickupContact> get(final String pickup) {
    // A null pickup binds NULL, and pickup = NULL is never true in SQL, so that call returns an
    // empty list rather than rows with null pickup.
    final String _sql = "SELECT * FROM ServicePickupContact WHERE pickup = ?";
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
      // Column positions are looked up once before the loop. getColumnIndexOrThrow fails fast if
      // the table lacks a column the entity expects.
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCellphone = CursorUtil.getColumnIndexOrThrow(_cursor, "cellphone");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfFirstLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLastName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfFullNameFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "fullNameFormat");
      final int _cursorIndexOfSecondLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondLastName");
      // Sized from the row count so the list does not grow while filling.
      final List<RoomServicePickupContact> _result = new ArrayList<RoomServicePickupContact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RoomServicePickupContact _item;
        final String _tmpPickup;
        if (_cursor.isNull(_cursorIndexOfPickup)) {
          _tmpPickup = null;
        } else {
          _tmpPickup = _cursor.getString(_cursorIndexOfPickup);
        }
        final long _tmpPrimaryKey;
        // primaryKey is read as a plain long with no null check, unlike the String columns.
        _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpCellphone;
        if (_cursor.isNull(_cursorIndexOfCellphone)) {
          _tmpCellphone = null;
        } else {
          _tmpCellphone = _cursor.getString(_cursorIndexOfCellphone);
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
        final String _tmpFullNameFormat;
        if (_cursor.isNull(_cursorIndexOfFullNameFormat)) {
          _tmpFullNameFormat = null;
        } else {
          _tmpFullNameFormat = _cursor.getString(_cursorIndexOfFullNameFormat);
        }
        final String _tmpSecondLastName;
        if (_cursor.isNull(_cursorIndexOfSecondLastName)) {
          _tmpSecondLastName = null;
        } else {
          _tmpSecondLastName = _cursor.getString(_cursorIndexOfSecondLastName);
        }
        // Argument order must match the entity constructor: pickup, primaryKey, id, cellphone,
        // countryCode, firstLastName, firstName, fullNameFormat, secondLastName.
        _item = new RoomServicePickupContact(_tmpPickup,_tmpPrimaryKey,_tmpId,_tmpCellphone,_tmpCountryCode,_tmpFirstLastName,_tmpFirstName,_tmpFullNameFormat,_tmpSecondLastName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to Room's pool, and both happen
      // even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
