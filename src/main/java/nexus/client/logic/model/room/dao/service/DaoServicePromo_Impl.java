/*
 * Stores RoomServicePromo objects in the ServicePromo table of a Room database and reads one back
 * by service. The constructor prepares an insert-or-replace binder, a delete-by-id binder, a
 * full-row update binder and a delete-all statement, all tied to the one database handle. Writes
 * run inside a transaction that commits only when the statement completes without throwing. get
 * maps the single matching row into a new object through its seven-argument constructor, keeping
 * SQL NULL as Java null.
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

import nexus.client.logic.model.room.entity.service.RoomServicePromo;

public final class DaoServicePromo_Impl implements DaoServicePromo {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomServicePromo> __insertionAdapterOfRoomServicePromo;

  private final EntityDeletionOrUpdateAdapter<RoomServicePromo> __deletionAdapterOfRoomServicePromo;

  private final EntityDeletionOrUpdateAdapter<RoomServicePromo> __updateAdapterOfRoomServicePromo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServicePromo_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds seven values at positions 1 to 7 in the order createQuery names the columns.
    this.__insertionAdapterOfRoomServicePromo = new EntityInsertionAdapter<RoomServicePromo>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePromo value) {
        // Nullable fields get bindNull; id at position 2 is always bound as a string, with no null
        // branch.
        if (value.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getService());
        }
        statement.bindString(2, value.getId());
        if (value.getTypeDiscount() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTypeDiscount());
        }
        // valueDiscount is the only numeric column and is bound as a double; the others, expireAt
        // included, are stored as text.
        if (value.getValueDiscount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, value.getValueDiscount());
        }
        if (value.getCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCode());
        }
        if (value.getExpireAt() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getExpireAt());
        }
        if (value.getCurrencySymbol() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getCurrencySymbol());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // On a uniqueness conflict the clashing row is replaced, so re-inserting a promo
        // overwrites it.
        return "INSERT OR REPLACE INTO `ServicePromo` (`service`,`id`,`typeDiscount`,`valueDiscount`,`code`,`expireAt`,`currencySymbol`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    // Deletion matches on id alone; the other fields of the passed promo are ignored.
    this.__deletionAdapterOfRoomServicePromo = new EntityDeletionOrUpdateAdapter<RoomServicePromo>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePromo value) {
        statement.bindString(1, value.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ServicePromo` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfRoomServicePromo = new EntityDeletionOrUpdateAdapter<RoomServicePromo>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePromo value) {
        if (value.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getService());
        }
        statement.bindString(2, value.getId());
        if (value.getTypeDiscount() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTypeDiscount());
        }
        if (value.getValueDiscount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, value.getValueDiscount());
        }
        if (value.getCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCode());
        }
        if (value.getExpireAt() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getExpireAt());
        }
        if (value.getCurrencySymbol() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getCurrencySymbol());
        }
        // The id is bound again at position 8 for WHERE `id` = ?, so the update targets the row
        // whose id equals the object's id.
        statement.bindString(8, value.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT fails the statement on a constraint violation; when no row has the id, handle
        // returns 0.
        return "UPDATE OR ABORT `ServicePromo` SET `service` = ?,`id` = ?,`typeDiscount` = ?,`valueDiscount` = ?,`code` = ?,`expireAt` = ?,`currencySymbol` = ? WHERE `id` = ?";
      }
    };
    // One compiled statement reused through acquire and release; with no WHERE clause it clears
    // the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServicePromo";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every field is a string or a double.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * A throwing delete skips setTransactionSuccessful, so endTransaction rolls it back.
   */
  @Override
  public void delete(final RoomServicePromo promo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomServicePromo.handle(promo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id SQLite assigned to the new or replacing row.
   */
  @Override
  public long insert(final RoomServicePromo promo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRoomServicePromo.insertAndReturnId(promo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, 0 when no row has the promo's id.
   */
  @Override
  public int update(final RoomServicePromo promo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfRoomServicePromo.handle(promo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * release sits in the outer finally, so the shared statement is returned even if the delete or
   * the commit fails.
   */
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
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * The whole list is inserted in one transaction, so a failure part-way keeps none of it; ids
   * come back in list order.
   */
  @Override
  public List<Long> insert(final List<? extends RoomServicePromo> promos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfRoomServicePromo.insertAndReturnIdsList(promos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first promo whose service matches, or null when none does; without ORDER BY, which
   * of several matches is returned is not fixed.
   */
  @Override
  public RoomServicePromo get(final String service) {
    final String _sql = "SELECT * FROM ServicePromo WHERE service = ? LIMIT 1";
    // Pooled one-argument query, released in the finally block together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, service);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the SELECT * order does not matter; a missing column throws.
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTypeDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "typeDiscount");
      final int _cursorIndexOfValueDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "valueDiscount");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfExpireAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expireAt");
      final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "currencySymbol");
      final RoomServicePromo _result;
      if (_cursor.moveToFirst()) {
        // Every column is read into a local first because the object is built only at the end,
        // through a constructor whose argument order must match service, id, typeDiscount,
        // valueDiscount, code, expireAt, currencySymbol.
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final String _tmpId;
        // id is read without a null check; both binders always write it.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpTypeDiscount;
        if (_cursor.isNull(_cursorIndexOfTypeDiscount)) {
          _tmpTypeDiscount = null;
        } else {
          _tmpTypeDiscount = _cursor.getString(_cursorIndexOfTypeDiscount);
        }
        final Double _tmpValueDiscount;
        // isNull is checked before getDouble so a NULL discount reads back as null rather than a
        // number.
        if (_cursor.isNull(_cursorIndexOfValueDiscount)) {
          _tmpValueDiscount = null;
        } else {
          _tmpValueDiscount = _cursor.getDouble(_cursorIndexOfValueDiscount);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpExpireAt;
        if (_cursor.isNull(_cursorIndexOfExpireAt)) {
          _tmpExpireAt = null;
        } else {
          _tmpExpireAt = _cursor.getString(_cursorIndexOfExpireAt);
        }
        final String _tmpCurrencySymbol;
        if (_cursor.isNull(_cursorIndexOfCurrencySymbol)) {
          _tmpCurrencySymbol = null;
        } else {
          _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        }
        _result = new RoomServicePromo(_tmpService,_tmpId,_tmpTypeDiscount,_tmpValueDiscount,_tmpCode,_tmpExpireAt,_tmpCurrencySymbol);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
