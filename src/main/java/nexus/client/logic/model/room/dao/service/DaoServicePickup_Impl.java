/*
 * Stores RoomServicePickup objects in the ServicePickup table of a Room database and reads one
 * back by service. The constructor builds four reusable statement holders over the shared database
 * handle: an insert-or-replace binder, a delete-by-id binder, a full-row update binder and a
 * delete-everything statement. Each write method first checks it is not inside a suspending
 * transaction. It then runs its statement inside a database transaction that is marked successful
 * only if no exception escapes, so a failure rolls the change back. get runs a one-row query and
 * maps columns to fields by name, turning SQL NULL into Java null.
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

import nexus.client.logic.model.room.entity.service.RoomServicePickup;

public final class DaoServicePickup_Impl implements DaoServicePickup {
  /**
   * Shared database handle; every adapter and query below runs against it and its transaction
   * state.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomServicePickup> __insertionAdapterOfRoomServicePickup;

  private final EntityDeletionOrUpdateAdapter<RoomServicePickup> __deletionAdapterOfRoomServicePickup;

  private final EntityDeletionOrUpdateAdapter<RoomServicePickup> __updateAdapterOfRoomServicePickup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServicePickup_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds the eight values at positions 1 to 8, which must stay aligned with the column list in
    // createQuery.
    this.__insertionAdapterOfRoomServicePickup = new EntityInsertionAdapter<RoomServicePickup>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickup value) {
        // Nullable fields get bindNull so an absent value is stored as SQL NULL rather than a
        // default; id at position 2 has no null branch and is always bound as a string.
        if (value.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getService());
        }
        statement.bindString(2, value.getId());
        if (value.getLatitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, value.getLongitude());
        }
        if (value.getMainText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getMainText());
        }
        // onRoute is stored as an integer: true becomes 1, false becomes 0 and null stays NULL, so
        // the column keeps all three states.
        final Integer _tmp;
        if (value.getOnRoute() == null) {
          _tmp = null;
        } else {
          _tmp = value.getOnRoute() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        if (value.getPrice() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, value.getPrice());
        }
        if (value.getSecondaryText() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getSecondaryText());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // On a uniqueness conflict SQLite removes the clashing row and inserts this one, so
        // inserting an existing pickup overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `ServicePickup` (`service`,`id`,`latitude`,`longitude`,`mainText`,`onRoute`,`price`,`secondaryText`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    // Only the id is bound, so deletion matches by id alone and ignores every other field of the
    // passed object.
    this.__deletionAdapterOfRoomServicePickup = new EntityDeletionOrUpdateAdapter<RoomServicePickup>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickup value) {
        statement.bindString(1, value.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ServicePickup` WHERE `id` = ?";
      }
    };
    // Binds the same eight values as the insert binder, plus the id a second time at position 9
    // for the WHERE clause.
    this.__updateAdapterOfRoomServicePickup = new EntityDeletionOrUpdateAdapter<RoomServicePickup>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePickup value) {
        if (value.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getService());
        }
        statement.bindString(2, value.getId());
        if (value.getLatitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, value.getLongitude());
        }
        if (value.getMainText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getMainText());
        }
        final Integer _tmp;
        if (value.getOnRoute() == null) {
          _tmp = null;
        } else {
          _tmp = value.getOnRoute() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        if (value.getPrice() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, value.getPrice());
        }
        if (value.getSecondaryText() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getSecondaryText());
        }
        // Position 9 fills WHERE `id` = ?, so the row matched is the one whose id equals the
        // object's current id; position 2 writes that same id back.
        statement.bindString(9, value.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement; when no row has this id
        // nothing changes and update() gets a count of 0.
        return "UPDATE OR ABORT `ServicePickup` SET `service` = ?,`id` = ?,`latitude` = ?,`longitude` = ?,`mainText` = ?,`onRoute` = ?,`price` = ?,`secondaryText` = ? WHERE `id` = ?";
      }
    };
    // Compiled once and reused through acquire and release; it has no WHERE clause and removes
    // every row.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServicePickup";
        return _query;
      }
    };
  }

  /**
   * Empty because every field maps directly to a text, real or integer column and needs no type
   * converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
   * back.
   */
  @Override
  public void delete(final RoomServicePickup pickup) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomServicePickup.handle(pickup);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id SQLite assigned to the inserted or replacing row.
   */
  @Override
  public long insert(final RoomServicePickup pickup) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRoomServicePickup.insertAndReturnId(pickup);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows the update changed, 0 when no row has the pickup's id.
   */
  @Override
  public int update(final RoomServicePickup pickup) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfRoomServicePickup.handle(pickup);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before the transaction and released in the outer finally, so it goes
   * back for reuse even when the delete or the commit throws.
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
   * All pickups are inserted in one transaction, so if any row fails none of the list is kept; the
   * returned ids follow the list order.
   */
  @Override
  public List<Long> insert(final List<? extends RoomServicePickup> servicePickupList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfRoomServicePickup.insertAndReturnIdsList(servicePickupList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row whose service matches, or null when none does; with LIMIT 1 and no ORDER
   * BY, which of several matching rows comes back is not fixed.
   */
  @Override
  public RoomServicePickup get(final String service) {
    final String _sql = "SELECT * FROM ServicePickup WHERE service = ? LIMIT 1";
    // Pooled query object sized for one argument; it is released in the finally block after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, service);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the SELECT * column order does not matter; a
      // missing column throws.
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfMainText = CursorUtil.getColumnIndexOrThrow(_cursor, "mainText");
      final int _cursorIndexOfOnRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "onRoute");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSecondaryText = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryText");
      final RoomServicePickup _result;
      if (_cursor.moveToFirst()) {
        // The object is built with its no-argument constructor and then filled through setters,
        // one column at a time.
        _result = new RoomServicePickup();
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        _result.setService(_tmpService);
        final String _tmpId;
        // id is read without a null check, matching the binders, which always write it.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final String _tmpMainText;
        if (_cursor.isNull(_cursorIndexOfMainText)) {
          _tmpMainText = null;
        } else {
          _tmpMainText = _cursor.getString(_cursorIndexOfMainText);
        }
        _result.setMainText(_tmpMainText);
        final Boolean _tmpOnRoute;
        final Integer _tmp;
        // onRoute reverses the insert mapping: NULL gives null, 0 gives false and any other value
        // gives true, so a stored 2 reads as true.
        if (_cursor.isNull(_cursorIndexOfOnRoute)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfOnRoute);
        }
        if (_tmp == null) {
          _tmpOnRoute = null;
        } else {
          _tmpOnRoute = _tmp != 0;
        }
        _result.setOnRoute(_tmpOnRoute);
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        _result.setPrice(_tmpPrice);
        final String _tmpSecondaryText;
        if (_cursor.isNull(_cursorIndexOfSecondaryText)) {
          _tmpSecondaryText = null;
        } else {
          _tmpSecondaryText = _cursor.getString(_cursorIndexOfSecondaryText);
        }
        _result.setSecondaryText(_tmpSecondaryText);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled statement are released even when mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
