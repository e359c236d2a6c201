/*
 * Keeps the ServiceSpliceService table, with columns service, id and shortId, in step with
 * RoomServiceSpliceService objects, and reads one back by its service value. The constructor
 * prepares an insert adapter, an update adapter and a delete adapter keyed on the numeric id, plus
 * a shared DELETE-all statement. Each write method runs its adapter inside a transaction that
 * commits only when setTransactionSuccessful is reached. get maps the first matching cursor row
 * onto an entity built with the no-argument constructor and filled through setters.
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

import nexus.client.logic.model.room.entity.service.RoomServiceSpliceService;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServiceSpliceService_Impl implements DaoServiceSpliceService {
  // This database supplies the transactions and compiled statements for all the methods below.
  private final RoomDatabase __db;

  // Prepared once and shared by both insert overloads.
  private final EntityInsertionAdapter<RoomServiceSpliceService> __insertionAdapterOfRoomServiceSpliceService;

  private final EntityDeletionOrUpdateAdapter<RoomServiceSpliceService> __deletionAdapterOfRoomServiceSpliceService;

  // Rewrites all three columns of the row matched by id.
  private final EntityDeletionOrUpdateAdapter<RoomServiceSpliceService> __updateAdapterOfRoomServiceSpliceService;

  // A reusable statement that empties the table, borrowed by deleteAll for each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServiceSpliceService_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServiceSpliceService = new EntityInsertionAdapter<RoomServiceSpliceService>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE swaps out any row that clashes on a unique key. nullif(?, 0) writes
        // NULL instead of an id of 0, and the insert reports the row id SQLite actually stored.
        return "INSERT OR REPLACE INTO `ServiceSpliceService` (`service`,`id`,`shortId`) VALUES (?,nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceSpliceService entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        // The id is a primitive bound without a null branch. Only the value 0 is turned into NULL
        // by the SQL.
        statement.bindLong(2, entity.getId());
        // shortId is a nullable Integer: null becomes SQL NULL, and any other value is widened and
        // bound as a long.
        if (entity.getShortId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getShortId());
        }
      }
    };
    this.__deletionAdapterOfRoomServiceSpliceService = new EntityDeletionOrUpdateAdapter<RoomServiceSpliceService>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are deleted by numeric id only.
        return "DELETE FROM `ServiceSpliceService` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceSpliceService entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomServiceSpliceService = new EntityDeletionOrUpdateAdapter<RoomServiceSpliceService>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id appears both in SET and in WHERE, bound from the same getId, so the row keeps its
        // key. OR ABORT turns a constraint clash into an exception for this statement only.
        return "UPDATE OR ABORT `ServiceSpliceService` SET `service` = ?,`id` = ?,`shortId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceSpliceService entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getShortId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getShortId());
        }
        // This binds the WHERE id. For example, id 12 updates only row 12, and handle reports 0
        // when that row is absent.
        statement.bindLong(4, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServiceSpliceService";
        return _query;
      }
    };
  }

  // The string and integer columns need no converters, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Deletes the row with this entity's id. The count returned by handle is ignored, so a row that
  // does not exist raises nothing.
  @Override
  public void delete(final RoomServiceSpliceService entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomServiceSpliceService.handle(entity);
      // Reaching this line is what lets endTransaction commit; an exception from handle skips it
      // and the delete is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the SQLite row id written by the insert or the replace.
  @Override
  public long insert(final RoomServiceSpliceService entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRoomServiceSpliceService.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns 1 when the id exists and 0 when it does not.
  @Override
  public int update(final RoomServiceSpliceService entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfRoomServiceSpliceService.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // The batch shares a single transaction, so one failing entity undoes all of them. The id list
  // matches the input order.
  @Override
  public List<Long> insert(final List<? extends RoomServiceSpliceService> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfRoomServiceSpliceService.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and handed back in the outer finally, so
    // the shared slot is freed even after a failure.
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
  public RoomServiceSpliceService get(final String id) {
    // The parameter is compared with the service column. Binding null yields no match, because "=
    // NULL" is never true, so the method returns null.
    final String _sql = "SELECT * FROM ServiceSpliceService WHERE service = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name, so the order of SELECT * is irrelevant. An unknown
      // column throws.
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShortId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortId");
      final RoomServiceSpliceService _result;
      // Only the first row counts. Several rows with the same service give whichever one SQLite
      // returns first, and none gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final long _tmpId;
        // The id is read straight into a long with no null check, to match the primitive setter.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Integer _tmpShortId;
        if (_cursor.isNull(_cursorIndexOfShortId)) {
          _tmpShortId = null;
        } else {
          // shortId is read as an int, and a NULL column stays null rather than becoming 0.
          _tmpShortId = _cursor.getInt(_cursorIndexOfShortId);
        }
        // The entity is filled through setters after the no-argument constructor, unlike the
        // constructor-based reads for the other entities.
        final RoomServiceSpliceService _item = new RoomServiceSpliceService();
        _item.setService(_tmpService);
        _item.setId(_tmpId);
        _item.setShortId(_tmpShortId);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
