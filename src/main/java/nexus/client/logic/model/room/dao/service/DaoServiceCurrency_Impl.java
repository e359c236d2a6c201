/*
 * Implements DaoServiceCurrency over the ServiceCurrency table, whose rows tie a currency to a
 * service through the service column. Writes are keyed differently from the read. Insert, update
 * and delete identify a row by its numeric id, while get looks one up by the service string. Each
 * write runs in its own transaction through adapters prepared once in the constructor, and
 * deleteAll reuses one shared statement.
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

import nexus.client.logic.model.room.entity.service.RoomServiceCurrency;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServiceCurrency_Impl implements DaoServiceCurrency {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomServiceCurrency> __insertionAdapterOfRoomServiceCurrency;

  private final EntityDeletionOrUpdateAdapter<RoomServiceCurrency> __deletionAdapterOfRoomServiceCurrency;

  private final EntityDeletionOrUpdateAdapter<RoomServiceCurrency> __updateAdapterOfRoomServiceCurrency;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServiceCurrency_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServiceCurrency = new EntityInsertionAdapter<RoomServiceCurrency>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Unlike the menu and parameter inserts, there is no nullif here, so an id of 0 is stored
        // as 0. A row that conflicts on a unique column is replaced.
        return "INSERT OR REPLACE INTO `ServiceCurrency` (`service`,`id`,`code`,`name`,`symbol`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceCurrency entity) {
        // service is bound first to match the column list, and it may be NULL.
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        // The id is a primitive and is bound as given.
        statement.bindLong(2, entity.getId());
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getSymbol() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSymbol());
        }
      }
    };
    this.__deletionAdapterOfRoomServiceCurrency = new EntityDeletionOrUpdateAdapter<RoomServiceCurrency>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletion keys on id, not on service, so removing a service's currency needs the entity's
        // id.
        return "DELETE FROM `ServiceCurrency` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceCurrency entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomServiceCurrency = new EntityDeletionOrUpdateAdapter<RoomServiceCurrency>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, service included, is rewritten on the row whose id matches; OR ABORT makes
        // a constraint conflict throw instead of replacing another row.
        return "UPDATE OR ABORT `ServiceCurrency` SET `service` = ?,`id` = ?,`code` = ?,`name` = ?,`symbol` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceCurrency entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getSymbol() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSymbol());
        }
        // Parameter 6 selects the row. Since it equals parameter 2, the row keeps its id; an
        // entity with id 4 gives SET id = 4 … WHERE id = 4.
        statement.bindLong(6, entity.getId());
      }
    };
    // Prepared once; deleteAll acquires it for each call and gives it back afterwards.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServiceCurrency";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomServiceCurrency entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete rolls back if handle throws before the transaction is marked successful.
      __deletionAdapterOfRoomServiceCurrency.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomServiceCurrency entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row. Because the id is not nulled, an entity with id 0
      // keeps 0 as its key.
      final long _result = __insertionAdapterOfRoomServiceCurrency.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServiceCurrency entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns 0 when no row carries the entity's id.
      final int _total = __updateAdapterOfRoomServiceCurrency.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServiceCurrency> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Stores the whole list atomically, and returns ids in the same order as the entities.
      final List<Long> _result = __insertionAdapterOfRoomServiceCurrency.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The finally around the transaction returns the statement to its pool even when the delete
    // throws.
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
  public RoomServiceCurrency get(final String id) {
    // Matches on the service column. The argument named id therefore carries a service value, and
    // LIMIT 1 returns only the first currency of that service.
    final String _sql = "SELECT * FROM ServiceCurrency WHERE service = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument binds NULL, and in SQL service = NULL matches no row, so the method then
    // returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is neither copied nor cancellable.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, and a missing one throws.
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final RoomServiceCurrency _result;
      if (_cursor.moveToFirst()) {
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final int _tmpId;
        // The id is read as an int without a null check, so a NULL would come back as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpSymbol;
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _tmpSymbol = null;
        } else {
          _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        // Constructor arguments follow the column order, with service first: a row ('s1', 4,
        // 'USD', NULL, '$') gives RoomServiceCurrency("s1", 4, "USD", null, "$").
        final RoomServiceCurrency _item = new RoomServiceCurrency(_tmpService,_tmpId,_tmpCode,_tmpName,_tmpSymbol);
        _result = _item;
      } else {
        // A service with no currency row gives null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, then the pooled query is released.
      _cursor.close();
      _statement.release();
    }
  }
}
