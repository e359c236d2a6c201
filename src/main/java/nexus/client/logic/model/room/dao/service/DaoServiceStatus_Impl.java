/*
 * Saves, replaces, updates and deletes ServiceStatus rows, each with a service key, numeric id,
 * description and name, and finds one row by its service value. The constructor creates an insert
 * adapter, delete and update adapters that match on id, and a shared statement that clears the
 * table. Each write runs inside a transaction that commits only after setTransactionSuccessful.
 * get fills a pooled query, walks the cursor's first row and passes its four values to the
 * RoomServiceStatus constructor.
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

import nexus.client.logic.model.room.entity.service.RoomServiceStatus;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServiceStatus_Impl implements DaoServiceStatus {
  // The database that provides the transactions and statement caches used by every method here.
  private final RoomDatabase __db;

  // One insert adapter, reused by the single and list insert methods.
  private final EntityInsertionAdapter<RoomServiceStatus> __insertionAdapterOfRoomServiceStatus;

  private final EntityDeletionOrUpdateAdapter<RoomServiceStatus> __deletionAdapterOfRoomServiceStatus;

  // Writes all four columns of the row whose id matches.
  private final EntityDeletionOrUpdateAdapter<RoomServiceStatus> __updateAdapterOfRoomServiceStatus;

  // A shared DELETE statement that deleteAll borrows and returns on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServiceStatus_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServiceStatus = new EntityInsertionAdapter<RoomServiceStatus>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is bound as given with no nullif, so an id of 0 is stored as 0. OR REPLACE
        // deletes any clashing row before writing this one.
        return "INSERT OR REPLACE INTO `ServiceStatus` (`service`,`id`,`description`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceStatus entity) {
        // The bindings follow the column order: service, id, description, name. Each nullable
        // string maps null to SQL NULL.
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
      }
    };
    this.__deletionAdapterOfRoomServiceStatus = new EntityDeletionOrUpdateAdapter<RoomServiceStatus>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The delete matches on id alone.
        return "DELETE FROM `ServiceStatus` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceStatus entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomServiceStatus = new EntityDeletionOrUpdateAdapter<RoomServiceStatus>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is set to itself and used in WHERE, so the row keeps its key. OR ABORT throws on
        // a constraint clash and undoes only this statement.
        return "UPDATE OR ABORT `ServiceStatus` SET `service` = ?,`id` = ?,`description` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceStatus entity) {
        if (entity.getService() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getService());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        // This fifth binding is the WHERE id. For example, id 3 updates only row 3, and handle
        // returns 0 when row 3 does not exist.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServiceStatus";
        return _query;
      }
    };
  }

  // All four columns are plain strings or integers, so no converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Removes the row matching the entity's id. handle's row count is dropped, so an absent row is
  // ignored silently.
  @Override
  public void delete(final RoomServiceStatus entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomServiceStatus.handle(entity);
      // Only after this call does endTransaction commit. If handle throws first, the delete is
      // rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the SQLite row id of the row just written.
  @Override
  public long insert(final RoomServiceStatus entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRoomServiceStatus.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows updated, either 1 or 0 for a single id.
  @Override
  public int update(final RoomServiceStatus entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfRoomServiceStatus.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list goes in one transaction, so a failure leaves the table unchanged. The returned
  // ids line up with the input list.
  @Override
  public List<Long> insert(final List<? extends RoomServiceStatus> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfRoomServiceStatus.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it is
    // always given back even if the delete or the commit throws.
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
  public RoomServiceStatus get(final String id) {
    // Matching is on the service column, not id. A null argument binds NULL, which never compares
    // equal, so null is returned.
    final String _sql = "SELECT * FROM ServiceStatus WHERE service = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is returned as is, not copied, and no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, and a missing column throws before any value is
      // read.
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final RoomServiceStatus _result;
      // Only the first row is mapped. Among duplicate service values the row picked is SQLite's
      // first, since no ORDER BY is given, and an empty result gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final int _tmpId;
        // The id is read as an int with no null check, matching the primitive int that the
        // constructor receives.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        // The constructor arguments must stay in the order service, id, description, name.
        // Swapping the two strings would compile but store the wrong field.
        final RoomServiceStatus _item = new RoomServiceStatus(_tmpService,_tmpId,_tmpDescription,_tmpName);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on every exit path.
      _cursor.close();
      _statement.release();
    }
  }
}
