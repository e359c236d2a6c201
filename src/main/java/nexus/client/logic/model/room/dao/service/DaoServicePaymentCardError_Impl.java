/*
 * Maps RoomServicePaymentCardError objects to rows of the ServicePaymentCardError table through
 * Room. The constructor builds the insert, delete and update adapters and a shared delete-all
 * statement once. Each write method wraps one of them in its own transaction on the shared
 * RoomDatabase. get runs a one-row select keyed on the payment column and rebuilds an entity from
 * the cursor, or returns null. Each blocking method first asserts that it is not called inside a
 * suspending Room transaction.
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

import nexus.client.logic.model.room.entity.service.RoomServicePaymentCardError;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServicePaymentCardError_Impl implements DaoServicePaymentCardError {
  // Database shared by every adapter and query here; all transactions below are opened and closed
  // on it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for both the single and the list insert.
  private final EntityInsertionAdapter<RoomServicePaymentCardError> __insertionAdapterOfRoomServicePaymentCardError;

  private final EntityDeletionOrUpdateAdapter<RoomServicePaymentCardError> __deletionAdapterOfRoomServicePaymentCardError;

  private final EntityDeletionOrUpdateAdapter<RoomServicePaymentCardError> __updateAdapterOfRoomServicePaymentCardError;

  // Cached DELETE statement; deleteAll must acquire it and hand it back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServicePaymentCardError_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServicePaymentCardError = new EntityInsertionAdapter<RoomServicePaymentCardError>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite can pick the key itself; any other id, say
        // 5, is written as given, and OR REPLACE first removes an existing row that clashes with
        // it on a unique column.
        return "INSERT OR REPLACE INTO `ServicePaymentCardError` (`payment`,`id`,`code`,`details`) VALUES (?,nullif(?, 0),?,?)";
      }

      // Placeholders are filled in column order 1 to 4; payment is an Integer, so it is
      // null-checked and bound as SQL NULL rather than failing on unboxing.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePaymentCardError entity) {
        if (entity.getPayment() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPayment());
        }
        // id is bound without a null check; 0 here is the value the nullif above treats as unset.
        statement.bindLong(2, entity.getId());
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        if (entity.getDetails() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDetails());
        }
      }
    };
    this.__deletionAdapterOfRoomServicePaymentCardError = new EntityDeletionOrUpdateAdapter<RoomServicePaymentCardError>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id picks the row to delete; payment, code and details of the passed entity are
        // ignored.
        return "DELETE FROM `ServicePaymentCardError` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePaymentCardError entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomServicePaymentCardError = new EntityDeletionOrUpdateAdapter<RoomServicePaymentCardError>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint clash fail the statement and back out its change instead of
        // replacing another row.
        return "UPDATE OR ABORT `ServicePaymentCardError` SET `payment` = ?,`id` = ?,`code` = ?,`details` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePaymentCardError entity) {
        if (entity.getPayment() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPayment());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        if (entity.getDetails() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDetails());
        }
        // The fifth placeholder repeats the id for the WHERE clause, so an update cannot change a
        // row's id: for id 12 the statement sets id = 12 where id = 12.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServicePaymentCardError";
        return _query;
      }
    };
  }

  // No type converters are needed, since every column maps straight to an SQLite integer or text
  // value.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomServicePaymentCardError entity) {
    // Room's guard against running this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The change commits only if setTransactionSuccessful is reached; an exception from the
    // adapter skips it, and endTransaction in finally then rolls back.
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so deleting an entity whose id has no row is a
      // silent no-op.
      __deletionAdapterOfRoomServicePaymentCardError.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomServicePaymentCardError entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted row; when id is the integer primary key this is
      // the stored id, including one generated for 0.
      final long _result = __insertionAdapterOfRoomServicePaymentCardError.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServicePaymentCardError entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows changed, 0 when no row has the entity's id.
      final int _total = __updateAdapterOfRoomServicePaymentCardError.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServicePaymentCardError> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in within one transaction, so a failure on any element leaves none of them
      // stored; the returned rowids follow the list order.
      final List<Long> _result = __insertionAdapterOfRoomServicePaymentCardError.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the cached statement; release in the outer finally returns it even when the delete
    // throws, so the next deleteAll can reuse it.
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

  // The argument is compared with the payment column, not id, and only the first matching row is
  // read; with several errors for one payment, which one comes back is not fixed because the query
  // has no ORDER BY.
  @Override
  public RoomServicePaymentCardError get(final Integer id) {
    final String _sql = "SELECT * FROM ServicePaymentCardError WHERE payment = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument binds SQL NULL, and payment = NULL is never true in SQL, so get(null)
    // returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name before reading, and a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final RoomServicePaymentCardError _result;
      // moveToFirst is false on an empty result, which is how the no-match case becomes a null
      // return.
      if (_cursor.moveToFirst()) {
        final Integer _tmpPayment;
        if (_cursor.isNull(_cursorIndexOfPayment)) {
          _tmpPayment = null;
        } else {
          _tmpPayment = _cursor.getInt(_cursorIndexOfPayment);
        }
        final long _tmpId;
        // id is read with no null check, as a plain long.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpDetails;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmpDetails = null;
        } else {
          _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        }
        final RoomServicePaymentCardError _item = new RoomServicePaymentCardError(_tmpPayment,_tmpId,_tmpCode,_tmpDetails);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even when reading
      // a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
