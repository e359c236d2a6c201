/*
 * Stores and reads RoomServiceVehicle rows in the ServiceVehicle table through one RoomDatabase.
 * The constructor builds an insert-or-replace adapter, a delete-by-id adapter, an update-by-id
 * adapter and a reusable delete-all statement, and all of them share __db. Each public write opens
 * its own transaction and commits only if its single adapter or statement call returns without
 * throwing. Every column except id is nullable and is bound as SQL NULL when absent. The lookup by
 * service string maps at most one row into a new RoomServiceVehicle, or returns null when nothing
 * matches.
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

import nexus.client.logic.model.room.entity.service.RoomServiceVehicle;

/**
 * All methods work through the single database given to the constructor; the adapters and the
 * shared statement are created once and reused for each call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServiceVehicle_Impl implements DaoServiceVehicle {
  // Owns the transactions around each write and the cursor that get reads from.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a key collision replaces the existing row rather than failing.
  private final EntityInsertionAdapter<RoomServiceVehicle> __insertionAdapterOfRoomServiceVehicle;

  // Matches rows by id alone; the other entity fields are ignored.
  private final EntityDeletionOrUpdateAdapter<RoomServiceVehicle> __deletionAdapterOfRoomServiceVehicle;

  private final EntityDeletionOrUpdateAdapter<RoomServiceVehicle> __updateAdapterOfRoomServiceVehicle;

  // Has no parameters and is reused across calls; it must be acquired and released in pairs, as
  // deleteAll does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServiceVehicle_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServiceVehicle = new EntityInsertionAdapter<RoomServiceVehicle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Ten placeholders, filled by bind in this exact column order; colorHex through
        // vehicleType are all strings, so a mismatch would not be caught by types.
        return "INSERT OR REPLACE INTO `ServiceVehicle` (`service`,`id`,`colorHex`,`layerOneUrl`,`layerTwoUrl`,`licensePlate`,`make`,`model`,`vehicleType`,`vehicleTypeId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceVehicle entity) {
        // Nullable strings are bound as NULL when absent, so the column holds SQL NULL rather than
        // an empty string.
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getColorHex() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColorHex());
        }
        if (entity.getLayerOneUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLayerOneUrl());
        }
        if (entity.getLayerTwoUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLayerTwoUrl());
        }
        if (entity.getLicensePlate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLicensePlate());
        }
        if (entity.getMake() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMake());
        }
        if (entity.getModel() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getModel());
        }
        if (entity.getVehicleType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getVehicleType());
        }
        // vehicleTypeId is bound as a long here and read back with getInt in get.
        if (entity.getVehicleTypeId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getVehicleTypeId());
        }
      }
    };
    this.__deletionAdapterOfRoomServiceVehicle = new EntityDeletionOrUpdateAdapter<RoomServiceVehicle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ServiceVehicle` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceVehicle entity) {
        // Only the id is bound; any row with that id is removed, whatever its other columns hold.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomServiceVehicle = new EntityDeletionOrUpdateAdapter<RoomServiceVehicle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT stops this statement with an error on a constraint violation. id appears
        // in SET too, but it gets the same value as the WHERE clause, so the row keeps its id.
        return "UPDATE OR ABORT `ServiceVehicle` SET `service` = ?,`id` = ?,`colorHex` = ?,`layerOneUrl` = ?,`layerTwoUrl` = ?,`licensePlate` = ?,`make` = ?,`model` = ?,`vehicleType` = ?,`vehicleTypeId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceVehicle entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getColorHex() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColorHex());
        }
        if (entity.getLayerOneUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLayerOneUrl());
        }
        if (entity.getLayerTwoUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLayerTwoUrl());
        }
        if (entity.getLicensePlate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLicensePlate());
        }
        if (entity.getMake() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMake());
        }
        if (entity.getModel() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getModel());
        }
        if (entity.getVehicleType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getVehicleType());
        }
        if (entity.getVehicleTypeId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getVehicleTypeId());
        }
        // The eleventh placeholder is the WHERE id and must stay one past the last SET column.
        statement.bindLong(11, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row in ServiceVehicle is removed.
        final String _query = "DELETE FROM ServiceVehicle";
        return _query;
      }
    };
  }

  @Override
  public void delete(final RoomServiceVehicle item) {
    // setTransactionSuccessful runs only if handle returns, so an exception leaves endTransaction
    // to roll back. The row count is dropped, so deleting an absent row is silent.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomServiceVehicle.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomServiceVehicle item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the newly written row, including when REPLACE removed a conflicting
      // one first.
      final long _result = __insertionAdapterOfRoomServiceVehicle.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServiceVehicle item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns how many rows changed: 0 when no row carries the entity's id.
      final int _total = __updateAdapterOfRoomServiceVehicle.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServiceVehicle> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so any failing item rolls back the batch. The ids
      // come back in the order of items.
      final List<Long> _result = __insertionAdapterOfRoomServiceVehicle.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and released in the outer finally, so the shared statement
    // returns to its slot even if the delete or the commit throws.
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
  public RoomServiceVehicle get(final String service) {
    // LIMIT 1 with moveToFirst reads at most one row; with duplicate service values and no ORDER
    // BY, SQLite picks which row is returned.
    final String _sql = "SELECT * FROM ServiceVehicle WHERE service = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, service);
    // Checked before the blocking query runs, as in the write methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking columns up by name makes the SELECT * order irrelevant, and a missing column
      // throws rather than reading the wrong field.
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "colorHex");
      final int _cursorIndexOfLayerOneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "layerOneUrl");
      final int _cursorIndexOfLayerTwoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "layerTwoUrl");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
      final int _cursorIndexOfMake = CursorUtil.getColumnIndexOrThrow(_cursor, "make");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfVehicleTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeId");
      final RoomServiceVehicle _result;
      // No matching row skips mapping and returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final long _tmpId;
        // id is read as a long with no null check, unlike the nullable columns.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpColorHex;
        if (_cursor.isNull(_cursorIndexOfColorHex)) {
          _tmpColorHex = null;
        } else {
          _tmpColorHex = _cursor.getString(_cursorIndexOfColorHex);
        }
        final String _tmpLayerOneUrl;
        if (_cursor.isNull(_cursorIndexOfLayerOneUrl)) {
          _tmpLayerOneUrl = null;
        } else {
          _tmpLayerOneUrl = _cursor.getString(_cursorIndexOfLayerOneUrl);
        }
        final String _tmpLayerTwoUrl;
        if (_cursor.isNull(_cursorIndexOfLayerTwoUrl)) {
          _tmpLayerTwoUrl = null;
        } else {
          _tmpLayerTwoUrl = _cursor.getString(_cursorIndexOfLayerTwoUrl);
        }
        final String _tmpLicensePlate;
        if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
          _tmpLicensePlate = null;
        } else {
          _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
        }
        final String _tmpMake;
        if (_cursor.isNull(_cursorIndexOfMake)) {
          _tmpMake = null;
        } else {
          _tmpMake = _cursor.getString(_cursorIndexOfMake);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        final String _tmpVehicleType;
        if (_cursor.isNull(_cursorIndexOfVehicleType)) {
          _tmpVehicleType = null;
        } else {
          _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
        }
        final Integer _tmpVehicleTypeId;
        if (_cursor.isNull(_cursorIndexOfVehicleTypeId)) {
          _tmpVehicleTypeId = null;
        } else {
          _tmpVehicleTypeId = _cursor.getInt(_cursorIndexOfVehicleTypeId);
        }
        // Arguments are positional and most are Strings; swapping, say, layerOneUrl and
        // layerTwoUrl would compile but would store each value in the other field.
        _result = new RoomServiceVehicle(_tmpService,_tmpId,_tmpColorHex,_tmpLayerOneUrl,_tmpLayerTwoUrl,_tmpLicensePlate,_tmpMake,_tmpModel,_tmpVehicleType,_tmpVehicleTypeId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An empty list, because every column here is handled with the built-in string, long and null
    // calls.
    return Collections.emptyList();
  }
}
