/*
 * Stores and reads `RoomService` records in the `Service` table through one shared `RoomDatabase`.
 * The constructor builds an insert adapter, a delete adapter, an update adapter and a delete-all
 * statement once, and each write method then runs its adapter inside its own transaction. Reads
 * take the first row of `SELECT * FROM Service LIMIT 1` and map it to a `RoomService`, turning
 * integer flag columns back into nullable Booleans. `get` does this once, and `getLiveData`
 * re-runs it whenever the table changes. `deleteAndInsert` and `getService` wrap the interface's
 * default bodies in one transaction so their inner steps commit or roll back together.
 */
package nexus.client.logic.model.room.dao.service;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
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
import java.util.concurrent.Callable;

import nexus.client.logic.model.room.entity.service.RoomService;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoService_Impl implements DaoService {
  // Every adapter, statement and query in this class runs against this database, and every
  // transaction below begins and ends on it.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting an entity whose id matches an existing row replaces that
  // row instead of failing.
  private final EntityInsertionAdapter<RoomService> __insertionAdapterOfRoomService;

  // Matches rows by `id` alone; no other field of the passed entity affects which row is removed.
  private final EntityDeletionOrUpdateAdapter<RoomService> __deletionAdapterOfRoomService;

  // Rewrites all nine columns of the row whose `id` equals the entity's id. OR ABORT makes a
  // constraint violation fail the statement.
  private final EntityDeletionOrUpdateAdapter<RoomService> __updateAdapterOfRoomService;

  // A single compiled DELETE that `deleteAll` borrows with `acquire` and returns with `release` on
  // each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoService_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomService = new EntityInsertionAdapter<RoomService>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes placeholder indexes 1 to 9 in `bind`, so adding or moving a
        // column means changing both together.
        return "INSERT OR REPLACE INTO `Service` (`id`,`courierPackageInfo`,`isAlreadyCalificated`,`isRequiredServiceCloseCode`,`price`,`priceUndiscounted`,`serviceDateTime`,`shortId`,`isImmediate`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomService entity) {
        // Unlike every other column, `id` has no null branch, so a null id is never turned into
        // SQL NULL here.
        statement.bindString(1, entity.getId());
        if (entity.getCourierPackageInfo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCourierPackageInfo());
        }
        // A nullable Boolean is stored as an integer: true becomes 1, false becomes 0 and null
        // becomes SQL NULL, so all three states survive a round trip through `get`.
        final Integer _tmp;
        if (entity.getAlreadyCalificated() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getAlreadyCalificated() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getRequiredServiceCloseCode() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getRequiredServiceCloseCode() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        // Prices are bound as doubles, and a null price stays NULL rather than becoming 0.0.
        if (entity.getPrice() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getPrice());
        }
        if (entity.getPriceUndiscounted() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getPriceUndiscounted());
        }
        if (entity.getServiceDateTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getServiceDateTime());
        }
        if (entity.getShortId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getShortId());
        }
        final Integer _tmp_2;
        if (entity.getImmediate() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getImmediate() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfRoomService = new EntityDeletionOrUpdateAdapter<RoomService>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Service` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomService entity) {
        // Only the id is bound, which matches the single placeholder in the DELETE above.
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomService = new EntityDeletionOrUpdateAdapter<RoomService>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // `id` appears both as the first SET value and in the WHERE clause as placeholder 10, and
        // `bind` fills both from `getId()`.
        return "UPDATE OR ABORT `Service` SET `id` = ?,`courierPackageInfo` = ?,`isAlreadyCalificated` = ?,`isRequiredServiceCloseCode` = ?,`price` = ?,`priceUndiscounted` = ?,`serviceDateTime` = ?,`shortId` = ?,`isImmediate` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomService entity) {
        statement.bindString(1, entity.getId());
        if (entity.getCourierPackageInfo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCourierPackageInfo());
        }
        final Integer _tmp;
        if (entity.getAlreadyCalificated() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getAlreadyCalificated() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getRequiredServiceCloseCode() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getRequiredServiceCloseCode() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        if (entity.getPrice() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getPrice());
        }
        if (entity.getPriceUndiscounted() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getPriceUndiscounted());
        }
        if (entity.getServiceDateTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getServiceDateTime());
        }
        if (entity.getShortId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getShortId());
        }
        final Integer _tmp_2;
        if (entity.getImmediate() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getImmediate() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_2);
        }
        // Placeholder 10 selects the row to change. Because it gets the same id as placeholder 1,
        // an update never moves a row to a different id.
        statement.bindString(10, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row in `Service` is removed.
        final String _query = "DELETE FROM Service";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An empty list is returned because every column here is a string, a double or an
    // integer-coded Boolean, and all of these are converted inline.
    return Collections.emptyList();
  }

  @Override
  public long insert(final RoomService entity) {
    // Room checks that this blocking call is not made while a suspending transaction is active on
    // the current thread, and throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the inserted or replacing row.
      final long _result = __insertionAdapterOfRoomService.insertAndReturnId(entity);
      // If the insert throws, this line is skipped, and `endTransaction` in the finally block then
      // rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomService> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned ids follow the order of `entities`. Because the whole list shares one
      // transaction, a failure partway through also undoes the earlier inserts.
      final List<Long> _result = __insertionAdapterOfRoomService.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RoomService entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the entity's id, nothing is deleted and no error is raised.
      __deletionAdapterOfRoomService.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomService entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the number of rows changed, for example 0 when no row has the entity's
      // id.
      final int _result = __updateAdapterOfRoomService.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts, and the outer finally releases it
    // even if `beginTransaction` or the DELETE throws.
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
  public void deleteAndInsert(final RoomService service) {
    // Inserts and deletes called from the default body open nested transactions inside this one.
    // Nothing commits until this outer transaction ends after `setTransactionSuccessful`.
    __db.beginTransaction();
    try {
      // `DaoService.super` runs the interface's default body rather than this override, which
      // avoids infinite recursion.
      DaoService.super.deleteAndInsert(service);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RoomService get() {
    // The query has no ORDER BY, so when the table holds several rows, SQLite decides which one
    // comes first.
    final String _sql = "SELECT * FROM Service LIMIT 1";
    // The query is taken from Room's pool with zero bind arguments and must be handed back with
    // `release`, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // `getColumnIndexOrThrow` throws if a column is missing. A schema mismatch therefore fails
      // here instead of silently reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCourierPackageInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "courierPackageInfo");
      final int _cursorIndexOfAlreadyCalificated = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlreadyCalificated");
      final int _cursorIndexOfRequiredServiceCloseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequiredServiceCloseCode");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPriceUndiscounted = CursorUtil.getColumnIndexOrThrow(_cursor, "priceUndiscounted");
      final int _cursorIndexOfServiceDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDateTime");
      final int _cursorIndexOfShortId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortId");
      final int _cursorIndexOfImmediate = CursorUtil.getColumnIndexOrThrow(_cursor, "isImmediate");
      final RoomService _result;
      // An empty table makes `moveToFirst` return false, so the method returns null rather than an
      // empty object.
      if (_cursor.moveToFirst()) {
        _result = new RoomService();
        final String _tmpId;
        // `id` is read without an `isNull` check, unlike the other columns.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCourierPackageInfo;
        if (_cursor.isNull(_cursorIndexOfCourierPackageInfo)) {
          _tmpCourierPackageInfo = null;
        } else {
          _tmpCourierPackageInfo = _cursor.getString(_cursorIndexOfCourierPackageInfo);
        }
        _result.setCourierPackageInfo(_tmpCourierPackageInfo);
        final Boolean _tmpAlreadyCalificated;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAlreadyCalificated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAlreadyCalificated);
        }
        if (_tmp == null) {
          _tmpAlreadyCalificated = null;
        } else {
          // Stored 1 becomes true and 0 becomes false. Any other non-zero value, such as 2, also
          // becomes true, and NULL stays null.
          _tmpAlreadyCalificated = _tmp != 0;
        }
        _result.setAlreadyCalificated(_tmpAlreadyCalificated);
        final Boolean _tmpRequiredServiceCloseCode;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRequiredServiceCloseCode)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRequiredServiceCloseCode);
        }
        if (_tmp_1 == null) {
          _tmpRequiredServiceCloseCode = null;
        } else {
          _tmpRequiredServiceCloseCode = _tmp_1 != 0;
        }
        _result.setRequiredServiceCloseCode(_tmpRequiredServiceCloseCode);
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        _result.setPrice(_tmpPrice);
        final Double _tmpPriceUndiscounted;
        if (_cursor.isNull(_cursorIndexOfPriceUndiscounted)) {
          _tmpPriceUndiscounted = null;
        } else {
          _tmpPriceUndiscounted = _cursor.getDouble(_cursorIndexOfPriceUndiscounted);
        }
        _result.setPriceUndiscounted(_tmpPriceUndiscounted);
        final String _tmpServiceDateTime;
        if (_cursor.isNull(_cursorIndexOfServiceDateTime)) {
          _tmpServiceDateTime = null;
        } else {
          _tmpServiceDateTime = _cursor.getString(_cursorIndexOfServiceDateTime);
        }
        _result.setServiceDateTime(_tmpServiceDateTime);
        final String _tmpShortId;
        if (_cursor.isNull(_cursorIndexOfShortId)) {
          _tmpShortId = null;
        } else {
          _tmpShortId = _cursor.getString(_cursorIndexOfShortId);
        }
        _result.setShortId(_tmpShortId);
        final Boolean _tmpImmediate;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfImmediate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfImmediate);
        }
        if (_tmp_2 == null) {
          _tmpImmediate = null;
        } else {
          _tmpImmediate = _tmp_2 != 0;
        }
        _result.setImmediate(_tmpImmediate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally returns both, even when
      // mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<RoomService> getLiveData() {
    // This single statement is reused by every re-run of the Callable below, so it is released
    // only in `finalize`.
    final String _sql = "SELECT * FROM Service LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the `Service` table. After each write that invalidates that table, it
    // runs `call` again and emits the new first row. The `false` argument means the query is not
    // run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Service"}, false, new Callable<RoomService>() {
      @Override
      @Nullable
      public RoomService call() throws Exception {
        // Each run opens a fresh cursor on the same shared statement, which is why only the cursor
        // is closed in this method's finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCourierPackageInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "courierPackageInfo");
          final int _cursorIndexOfAlreadyCalificated = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlreadyCalificated");
          final int _cursorIndexOfRequiredServiceCloseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequiredServiceCloseCode");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPriceUndiscounted = CursorUtil.getColumnIndexOrThrow(_cursor, "priceUndiscounted");
          final int _cursorIndexOfServiceDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDateTime");
          final int _cursorIndexOfShortId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortId");
          final int _cursorIndexOfImmediate = CursorUtil.getColumnIndexOrThrow(_cursor, "isImmediate");
          final RoomService _result;
          if (_cursor.moveToFirst()) {
            _result = new RoomService();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpCourierPackageInfo;
            if (_cursor.isNull(_cursorIndexOfCourierPackageInfo)) {
              _tmpCourierPackageInfo = null;
            } else {
              _tmpCourierPackageInfo = _cursor.getString(_cursorIndexOfCourierPackageInfo);
            }
            _result.setCourierPackageInfo(_tmpCourierPackageInfo);
            final Boolean _tmpAlreadyCalificated;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAlreadyCalificated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAlreadyCalificated);
            }
            if (_tmp == null) {
              _tmpAlreadyCalificated = null;
            } else {
              _tmpAlreadyCalificated = _tmp != 0;
            }
            _result.setAlreadyCalificated(_tmpAlreadyCalificated);
            final Boolean _tmpRequiredServiceCloseCode;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRequiredServiceCloseCode)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfRequiredServiceCloseCode);
            }
            if (_tmp_1 == null) {
              _tmpRequiredServiceCloseCode = null;
            } else {
              _tmpRequiredServiceCloseCode = _tmp_1 != 0;
            }
            _result.setRequiredServiceCloseCode(_tmpRequiredServiceCloseCode);
            final Double _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            }
            _result.setPrice(_tmpPrice);
            final Double _tmpPriceUndiscounted;
            if (_cursor.isNull(_cursorIndexOfPriceUndiscounted)) {
              _tmpPriceUndiscounted = null;
            } else {
              _tmpPriceUndiscounted = _cursor.getDouble(_cursorIndexOfPriceUndiscounted);
            }
            _result.setPriceUndiscounted(_tmpPriceUndiscounted);
            final String _tmpServiceDateTime;
            if (_cursor.isNull(_cursorIndexOfServiceDateTime)) {
              _tmpServiceDateTime = null;
            } else {
              _tmpServiceDateTime = _cursor.getString(_cursorIndexOfServiceDateTime);
            }
            _result.setServiceDateTime(_tmpServiceDateTime);
            final String _tmpShortId;
            if (_cursor.isNull(_cursorIndexOfShortId)) {
              _tmpShortId = null;
            } else {
              _tmpShortId = _cursor.getString(_cursorIndexOfShortId);
            }
            _result.setShortId(_tmpShortId);
            final Boolean _tmpImmediate;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImmediate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfImmediate);
            }
            if (_tmp_2 == null) {
              _tmpImmediate = null;
            } else {
              _tmpImmediate = _tmp_2 != 0;
            }
            _result.setImmediate(_tmpImmediate);
          } else {
            // When the table is empty, observers receive null, for example right after
            // `deleteAll`.
            _result = null;
          }
          return _result;
        } finally {
          // The statement is deliberately kept here because later invalidations reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public RoomService getService(final RoomService service) {
    // Whatever reads or writes the default `getService` performs run in one transaction, and the
    // result is returned only after the transaction is marked successful.
    __db.beginTransaction();
    try {
      final RoomService _result = DaoService.super.getService(service);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
