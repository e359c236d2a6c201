/*
 * Stores and reads RoomServiceType rows in the ServiceType table through one RoomDatabase. The
 * constructor builds an insert-or-replace adapter, a delete-by-id adapter, an update-by-id adapter
 * and a reusable delete-all statement, and all of them share __db. Each public write method opens
 * its own transaction, runs one adapter or statement, and commits only if that call returns
 * without throwing. Nullable fields are bound as SQL NULL, and the three Boolean flags are stored
 * as 1, 0 or NULL. The lookup by service string maps at most one row into a new RoomServiceType,
 * or returns null when nothing matches.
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

import nexus.client.logic.model.room.entity.service.RoomServiceType;

/**
 * Every method here works through the single database passed to the constructor; the adapters and
 * the shared statement are created once and reused for each call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServiceType_Impl implements DaoServiceType {
  // Owns the transactions that wrap each write and the cursor that get reads from.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so an entity that collides with an existing row's key replaces that
  // row instead of raising a constraint error.
  private final EntityInsertionAdapter<RoomServiceType> __insertionAdapterOfRoomServiceType;

  // Matches rows by id alone; the other fields of the entity passed to delete are ignored.
  private final EntityDeletionOrUpdateAdapter<RoomServiceType> __deletionAdapterOfRoomServiceType;

  private final EntityDeletionOrUpdateAdapter<RoomServiceType> __updateAdapterOfRoomServiceType;

  // Has no parameters, so one compiled statement can be handed out again and again; each user must
  // acquire it and give it back with release, as deleteAll does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServiceType_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServiceType = new EntityInsertionAdapter<RoomServiceType>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder positions 1 to 11 follow this column list, and bind below must fill them in
        // the same order; a mismatch would store values in the wrong columns.
        return "INSERT OR REPLACE INTO `ServiceType` (`service`,`id`,`cargoPhotoMax`,`cargoPhotoMin`,`description`,`destinationsMax`,`destinationsMin`,`isCargo`,`isCourier`,`isRestrictedAddNewDestination`,`name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceType entity) {
        // Each nullable field is bound as NULL when absent, so the column holds SQL NULL rather
        // than an empty string or zero.
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getCargoPhotoMax() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCargoPhotoMax());
        }
        if (entity.getCargoPhotoMin() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getCargoPhotoMin());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        if (entity.getDestinationsMax() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDestinationsMax());
        }
        if (entity.getDestinationsMin() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getDestinationsMin());
        }
        final Integer _tmp;
        // The Boolean is turned into an Integer first: true binds 1, false binds 0, and null stays
        // NULL, so all three states survive a round trip through get.
        _tmp = entity.isCargo() == null ? null : (entity.isCargo() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = entity.isCourier() == null ? null : (entity.isCourier() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = entity.isRestrictedAddNewDestination() == null ? null : (entity.isRestrictedAddNewDestination() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        if (entity.getName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getName());
        }
      }
    };
    this.__deletionAdapterOfRoomServiceType = new EntityDeletionOrUpdateAdapter<RoomServiceType>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ServiceType` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceType entity) {
        // Only position 1 is bound; any row whose id equals the entity's id is deleted, whatever
        // values its other columns hold.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomServiceType = new EntityDeletionOrUpdateAdapter<RoomServiceType>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT stops this statement with an error on a constraint violation. The SET
        // list also writes id, but it receives the same getId value that the WHERE clause uses, so
        // the row keeps its id.
        return "UPDATE OR ABORT `ServiceType` SET `service` = ?,`id` = ?,`cargoPhotoMax` = ?,`cargoPhotoMin` = ?,`description` = ?,`destinationsMax` = ?,`destinationsMin` = ?,`isCargo` = ?,`isCourier` = ?,`isRestrictedAddNewDestination` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceType entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getCargoPhotoMax() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCargoPhotoMax());
        }
        if (entity.getCargoPhotoMin() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getCargoPhotoMin());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        if (entity.getDestinationsMax() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDestinationsMax());
        }
        if (entity.getDestinationsMin() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getDestinationsMin());
        }
        final Integer _tmp;
        _tmp = entity.isCargo() == null ? null : (entity.isCargo() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = entity.isCourier() == null ? null : (entity.isCourier() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = entity.isRestrictedAddNewDestination() == null ? null : (entity.isRestrictedAddNewDestination() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        if (entity.getName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getName());
        }
        // The twelfth placeholder is the WHERE id. It comes after the eleven SET values, so the
        // index must stay one past the last column.
        statement.bindLong(12, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A bare DELETE with no WHERE clause removes every row in ServiceType.
        final String _query = "DELETE FROM ServiceType";
        return _query;
      }
    };
  }

  @Override
  public void delete(final RoomServiceType item) {
    // setTransactionSuccessful is reached only if handle returns, so if it throws, endTransaction
    // rolls back instead of committing. The affected-row count is discarded, so deleting an entity
    // that has no row is not reported.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomServiceType.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomServiceType item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the row just written. When REPLACE removes a conflicting row, the id
      // belongs to the new row.
      final long _result = __insertionAdapterOfRoomServiceType.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServiceType item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 0 when no row has the entity's id, which is not
      // treated as an error.
      final int _total = __updateAdapterOfRoomServiceType.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServiceType> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so a failure on any item rolls back
      // every earlier item in the batch. The returned ids follow the order of items.
      final List<Long> _result = __insertionAdapterOfRoomServiceType.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the outer finally,
    // so it goes back to the shared slot even when the delete or the commit throws.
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
  public RoomServiceType get(final String service) {
    // LIMIT 1 together with moveToFirst reads at most one row; if several rows share the same
    // service value, the query has no ORDER BY, so SQLite decides which one comes back.
    final String _sql = "SELECT * FROM ServiceType WHERE service = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, service);
    // Checked before the blocking query runs, as in the write methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the order of columns from SELECT * does not
      // matter, and a missing column throws instead of reading the wrong field.
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCargoPhotoMax = CursorUtil.getColumnIndexOrThrow(_cursor, "cargoPhotoMax");
      final int _cursorIndexOfCargoPhotoMin = CursorUtil.getColumnIndexOrThrow(_cursor, "cargoPhotoMin");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDestinationsMax = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationsMax");
      final int _cursorIndexOfDestinationsMin = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationsMin");
      final int _cursorIndexOfIsCargo = CursorUtil.getColumnIndexOrThrow(_cursor, "isCargo");
      final int _cursorIndexOfIsCourier = CursorUtil.getColumnIndexOrThrow(_cursor, "isCourier");
      final int _cursorIndexOfIsRestrictedAddNewDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "isRestrictedAddNewDestination");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final RoomServiceType _result;
      // An empty result skips all mapping and yields null.
      if(_cursor.moveToFirst()) {
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final int _tmpId;
        // id has no null check and goes straight into an int, unlike the nullable columns around
        // it.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpCargoPhotoMax;
        if (_cursor.isNull(_cursorIndexOfCargoPhotoMax)) {
          _tmpCargoPhotoMax = null;
        } else {
          _tmpCargoPhotoMax = _cursor.getInt(_cursorIndexOfCargoPhotoMax);
        }
        final Integer _tmpCargoPhotoMin;
        if (_cursor.isNull(_cursorIndexOfCargoPhotoMin)) {
          _tmpCargoPhotoMin = null;
        } else {
          _tmpCargoPhotoMin = _cursor.getInt(_cursorIndexOfCargoPhotoMin);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpDestinationsMax;
        if (_cursor.isNull(_cursorIndexOfDestinationsMax)) {
          _tmpDestinationsMax = null;
        } else {
          _tmpDestinationsMax = _cursor.getInt(_cursorIndexOfDestinationsMax);
        }
        final Integer _tmpDestinationsMin;
        if (_cursor.isNull(_cursorIndexOfDestinationsMin)) {
          _tmpDestinationsMin = null;
        } else {
          _tmpDestinationsMin = _cursor.getInt(_cursorIndexOfDestinationsMin);
        }
        final Boolean _tmpIsCargo;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsCargo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsCargo);
        }
        // A nonzero stored value maps to true and 0 maps to false. For example, 1 gives true, 0
        // gives false and NULL gives null.
        _tmpIsCargo = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpIsCourier;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsCourier)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCourier);
        }
        _tmpIsCourier = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpIsRestrictedAddNewDestination;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsRestrictedAddNewDestination)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsRestrictedAddNewDestination);
        }
        _tmpIsRestrictedAddNewDestination = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        // Arguments are positional. cargoPhotoMax and cargoPhotoMin are both Integer, and so are
        // destinationsMax and destinationsMin, so swapping either pair would compile but would
        // load the values into the wrong fields.
        _result = new RoomServiceType(_tmpService,_tmpId,_tmpCargoPhotoMax,_tmpCargoPhotoMin,_tmpDescription,_tmpDestinationsMax,_tmpDestinationsMin,_tmpIsCargo,_tmpIsCourier,_tmpIsRestrictedAddNewDestination,_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws; the query is
      // released last, after the cursor is done with it.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An empty list, because every column here is read and written with the built-in string, long
    // and null calls.
    return Collections.emptyList();
  }
}
