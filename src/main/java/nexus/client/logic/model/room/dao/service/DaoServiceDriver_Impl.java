/*
 * Persists RoomServiceDriver entities in the ServiceDriver table of a RoomDatabase and reads them
 * back. The constructor builds every statement up front: an insert-or-replace adapter, a delete
 * adapter and an update adapter that all key on the code column, plus one shared parameterless
 * DELETE. Each write method asserts, opens a transaction, runs one adapter or statement, marks
 * success and ends the transaction in a finally block, so an exception before the success mark
 * rolls the write back. get maps at most one row, matched by its service column, back into an
 * entity, or returns null.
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

import nexus.client.logic.model.room.entity.service.RoomServiceDriver;

@SuppressWarnings("unchecked")
public final class DaoServiceDriver_Impl implements DaoServiceDriver {
  /**
   * The single database that every adapter, shared statement and query in this class is bound to.
   */
  private final RoomDatabase __db;

  /**
   * Writes all nine columns with INSERT OR REPLACE, so a row that collides with an existing unique
   * key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<RoomServiceDriver> __insertionAdapterOfRoomServiceDriver;

  /**
   * Identifies the row only by its code, so every other field of the passed entity is ignored when
   * deleting.
   */
  private final EntityDeletionOrUpdateAdapter<RoomServiceDriver> __deletionAdapterOfRoomServiceDriver;

  /**
   * Rewrites every column of the row whose code equals the entity's code.
   */
  private final EntityDeletionOrUpdateAdapter<RoomServiceDriver> __updateAdapterOfRoomServiceDriver;

  /**
   * Compiled once and handed out through acquire/release, so repeated deleteAll calls reuse the
   * same statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  @Override
  public void delete(RoomServiceDriver instance) {
    // Throws if this thread is inside a suspending transaction, which these blocking calls must
    // not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of removed rows is dropped; an entity whose code matches no row deletes nothing
      // and raises no error.
      __deletionAdapterOfRoomServiceDriver.handle(instance);
      // Without this mark endTransaction rolls back, so the delete would not persist.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(RoomServiceDriver instance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row; under REPLACE a conflicting old row is
      // removed first, so the returned rowid can differ from the old one.
      long _result = __insertionAdapterOfRoomServiceDriver.insertAndReturnId(instance);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(RoomServiceDriver instance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns how many rows matched WHERE code = ?, so 0 means no stored driver has that code; a
      // constraint failure throws, skips the success mark and rolls back.
      int _total = __updateAdapterOfRoomServiceDriver.handle(instance);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<? extends RoomServiceDriver> instances) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields one id per element in list order; all rows share one transaction, so a failure
      // midway commits none of them.
      List<Long> _result = __insertionAdapterOfRoomServiceDriver.insertAndReturnIdsList(instances);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  public DaoServiceDriver_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServiceDriver = new EntityInsertionAdapter<RoomServiceDriver>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The nine column names fix the bind indexes used below: service is 1, code is 2, through
        // secondLastName at 9.
        return "INSERT OR REPLACE INTO `ServiceDriver` (`service`,`code`,`firstLastName`,`firstName`,`phoneNumber`,`pictureAnimatedUrl`,`pictureUrl`,`rating`,`secondLastName`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceDriver value) {
        // Each nullable getter is written as SQL NULL through bindNull, because bindString and
        // bindDouble need a real value.
        if (value.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getService());
        }
        // Code is bound with no null check, so an entity is expected to carry a non-null code
        // before it is written.
        statement.bindString(2, value.getCode());
        if (value.getFirstLastName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFirstLastName());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFirstName());
        }
        if (value.getPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPhoneNumber());
        }
        if (value.getPictureAnimatedUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getPictureAnimatedUrl());
        }
        if (value.getPictureUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getPictureUrl());
        }
        if (value.getRating() == null) {
          statement.bindNull(8);
        } else {
          // Rating is a boxed Double; it is unboxed for bindDouble only after the null check,
          // which avoids a NullPointerException.
          statement.bindDouble(8, value.getRating());
        }
        if (value.getSecondLastName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getSecondLastName());
        }
      }
    };
    this.__deletionAdapterOfRoomServiceDriver = new EntityDeletionOrUpdateAdapter<RoomServiceDriver>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // One parameter, the entity's code, selects the row to delete.
        return "DELETE FROM `ServiceDriver` WHERE `code` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceDriver value) {
        statement.bindString(1, value.getCode());
      }
    };
    this.__updateAdapterOfRoomServiceDriver = new EntityDeletionOrUpdateAdapter<RoomServiceDriver>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET list includes code itself, bound from the same getter as the WHERE clause, so
        // the key is rewritten to its current value and never changes here.
        return "UPDATE OR ABORT `ServiceDriver` SET `service` = ?,`code` = ?,`firstLastName` = ?,`firstName` = ?,`phoneNumber` = ?,`pictureAnimatedUrl` = ?,`pictureUrl` = ?,`rating` = ?,`secondLastName` = ? WHERE `code` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceDriver value) {
        if (value.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getService());
        }
        statement.bindString(2, value.getCode());
        if (value.getFirstLastName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFirstLastName());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFirstName());
        }
        if (value.getPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPhoneNumber());
        }
        if (value.getPictureAnimatedUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getPictureAnimatedUrl());
        }
        if (value.getPictureUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getPictureUrl());
        }
        if (value.getRating() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.getRating());
        }
        if (value.getSecondLastName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getSecondLastName());
        }
        // The tenth parameter fills WHERE `code` = ?, pairing the update with the stored row of
        // the same code.
        statement.bindString(10, value.getCode());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause and no parameters, so every driver row is removed.
        final String _query = "DELETE FROM ServiceDriver";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Reports that this DAO relies on no type converters.
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is returned in the outer finally, even when the transaction throws,
    // so the next caller can take it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is not used; an empty table simply deletes nothing.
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
  public RoomServiceDriver get(String service) {
    // LIMIT 1 means that when several rows share one service value only one of them comes back, in
    // no order the query fixes.
    final String _sql = "SELECT * FROM ServiceDriver WHERE service = ? LIMIT 1";
    // Takes a pooled query sized for one argument; it goes back to the pool through release in the
    // finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, service);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name and throw if a column is missing, so the column
      // order that SELECT * returns does not matter.
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfFirstLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLastName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfPictureAnimatedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureAnimatedUrl");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfSecondLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondLastName");
      final RoomServiceDriver _result;
      // An empty result leaves moveToFirst false, so a service with no stored driver yields null
      // instead of an entity.
      if(_cursor.moveToFirst()) {
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final String _tmpCode;
        // Code is read with no null check, which matches how the writes always bind it as a
        // string.
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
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
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpPictureAnimatedUrl;
        if (_cursor.isNull(_cursorIndexOfPictureAnimatedUrl)) {
          _tmpPictureAnimatedUrl = null;
        } else {
          _tmpPictureAnimatedUrl = _cursor.getString(_cursorIndexOfPictureAnimatedUrl);
        }
        final String _tmpPictureUrl;
        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
          _tmpPictureUrl = null;
        } else {
          _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        }
        final Double _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          // getDouble returns a primitive that is boxed into the Double; the null check above
          // keeps a NULL rating from becoming 0.0.
          _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
        }
        final String _tmpSecondLastName;
        if (_cursor.isNull(_cursorIndexOfSecondLastName)) {
          _tmpSecondLastName = null;
        } else {
          _tmpSecondLastName = _cursor.getString(_cursorIndexOfSecondLastName);
        }
        // Arguments are passed in the same order as the insert columns, from service through
        // secondLastName.
        _result = new RoomServiceDriver(_tmpService,_tmpCode,_tmpFirstLastName,_tmpFirstName,_tmpPhoneNumber,_tmpPictureAnimatedUrl,_tmpPictureUrl,_tmpRating,_tmpSecondLastName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool on both the found and not-found
      // paths.
      _cursor.close();
      _statement.release();
    }
  }
}
