/*
 * Stores and reads rows of the ServiceDestinationContact table through Room, keyed by a numeric
 * primaryKey and grouped by a destination string. The constructor builds one insert adapter, one
 * delete adapter, one update adapter and a shared delete-all statement, all over the same
 * database. Each public write method runs its adapter inside a transaction of its own. The get
 * method selects every row whose destination equals its argument and rebuilds the entities column
 * by column.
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

import nexus.client.logic.model.room.entity.service.RoomServiceDestinationContact;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServiceDestinationContact_Impl implements DaoServiceDestinationContact {
  // Database that every adapter and query here runs against; the same instance opens and closes
  // the transaction in each write method.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE and is shared by both insert overloads.
  private final EntityInsertionAdapter<RoomServiceDestinationContact> __insertionAdapterOfRoomServiceDestinationContact;

  // Deletes by primaryKey only; the other fields of the entity passed in play no part.
  private final EntityDeletionOrUpdateAdapter<RoomServiceDestinationContact> __deletionAdapterOfRoomServiceDestinationContact;

  // Rewrites every column of the row whose primaryKey matches the entity's.
  private final EntityDeletionOrUpdateAdapter<RoomServiceDestinationContact> __updateAdapterOfRoomServiceDestinationContact;

  // One compiled DELETE statement that deleteAll borrows with acquire and hands back with release,
  // so repeated calls reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServiceDestinationContact_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServiceDestinationContact = new EntityInsertionAdapter<RoomServiceDestinationContact>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends a primaryKey of 0 as NULL, so 0 marks an entity that has no key yet.
        // Any other key is written as given, and with OR REPLACE a row that conflicts on it is
        // replaced rather than raising an error.
        return "INSERT OR REPLACE INTO `ServiceDestinationContact` (`destination`,`primaryKey`,`id`,`cellphone`,`countryCode`,`firstLastName`,`firstName`,`fullNameFormat`,`secondLastName`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceDestinationContact entity) {
        // Placeholder numbers follow the column list of the query, from 1 for destination to 9 for
        // secondLastName. Each nullable string becomes SQL NULL when it is absent.
        if (entity.getDestination() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDestination());
        }
        // primaryKey is a primitive long and is always bound; a value of 0 turns into NULL only
        // inside the SQL, through nullif.
        statement.bindLong(2, entity.getPrimaryKey());
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        if (entity.getCellphone() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCellphone());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCountryCode());
        }
        if (entity.getFirstLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFirstLastName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFirstName());
        }
        if (entity.getFullNameFormat() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFullNameFormat());
        }
        if (entity.getSecondLastName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSecondLastName());
        }
      }
    };
    this.__deletionAdapterOfRoomServiceDestinationContact = new EntityDeletionOrUpdateAdapter<RoomServiceDestinationContact>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ServiceDestinationContact` WHERE `primaryKey` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceDestinationContact entity) {
        // Only the key is bound, matching the single placeholder in the WHERE clause.
        statement.bindLong(1, entity.getPrimaryKey());
      }
    };
    this.__updateAdapterOfRoomServiceDestinationContact = new EntityDeletionOrUpdateAdapter<RoomServiceDestinationContact>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The key appears both in the SET list and in WHERE, so the row keeps its key. OR ABORT
        // makes a constraint failure abort this statement.
        return "UPDATE OR ABORT `ServiceDestinationContact` SET `destination` = ?,`primaryKey` = ?,`id` = ?,`cellphone` = ?,`countryCode` = ?,`firstLastName` = ?,`firstName` = ?,`fullNameFormat` = ?,`secondLastName` = ? WHERE `primaryKey` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServiceDestinationContact entity) {
        if (entity.getDestination() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDestination());
        }
        // Placeholder 2 writes the key back unchanged.
        statement.bindLong(2, entity.getPrimaryKey());
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        if (entity.getCellphone() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCellphone());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCountryCode());
        }
        if (entity.getFirstLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFirstLastName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFirstName());
        }
        if (entity.getFullNameFormat() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFullNameFormat());
        }
        if (entity.getSecondLastName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSecondLastName());
        }
        // Placeholder 10 selects the row to change; if no row has this key, nothing is updated.
        statement.bindLong(10, entity.getPrimaryKey());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServiceDestinationContact";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a String or a long.
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomServiceDestinationContact entity) {
    // Room guard against running this blocking call inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows from handle is not returned, so deleting an entity whose key
      // matches no row passes silently.
      __deletionAdapterOfRoomServiceDestinationContact.handle(entity);
      // Marks the transaction for commit; if handle throws, this is skipped and endTransaction
      // rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomServiceDestinationContact entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the row just written.
      final long _result = __insertionAdapterOfRoomServiceDestinationContact.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServiceDestinationContact entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows matched the key, 0 when none did, and that number goes back
      // to the caller.
      final int _total = __updateAdapterOfRoomServiceDestinationContact.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServiceDestinationContact> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction, so an exception part way through also rolls back the
      // rows written before it. The list holds one rowid per entity, in input order.
      final List<Long> _result = __insertionAdapterOfRoomServiceDestinationContact.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction and given back in the outer finally, so it
    // is released even if the delete or the commit throws.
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
  public List<RoomServiceDestinationContact> get(final String id) {
    // The argument is compared with the destination column. Binding null gives destination = NULL,
    // which matches no row, so a null argument returns an empty list.
    final String _sql = "SELECT * FROM ServiceDestinationContact WHERE destination = ?";
    // Pooled query object with one argument slot; it must be released, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied first, and null means no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCellphone = CursorUtil.getColumnIndexOrThrow(_cursor, "cellphone");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfFirstLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLastName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfFullNameFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "fullNameFormat");
      final int _cursorIndexOfSecondLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondLastName");
      // Sized by the row count so the list does not grow while filling. An empty result yields an
      // empty list, never null.
      final List<RoomServiceDestinationContact> _result = new ArrayList<RoomServiceDestinationContact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpDestination;
        if (_cursor.isNull(_cursorIndexOfDestination)) {
          _tmpDestination = null;
        } else {
          _tmpDestination = _cursor.getString(_cursorIndexOfDestination);
        }
        final long _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpCellphone;
        if (_cursor.isNull(_cursorIndexOfCellphone)) {
          _tmpCellphone = null;
        } else {
          _tmpCellphone = _cursor.getString(_cursorIndexOfCellphone);
        }
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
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
        final String _tmpFullNameFormat;
        if (_cursor.isNull(_cursorIndexOfFullNameFormat)) {
          _tmpFullNameFormat = null;
        } else {
          _tmpFullNameFormat = _cursor.getString(_cursorIndexOfFullNameFormat);
        }
        final String _tmpSecondLastName;
        if (_cursor.isNull(_cursorIndexOfSecondLastName)) {
          _tmpSecondLastName = null;
        } else {
          _tmpSecondLastName = _cursor.getString(_cursorIndexOfSecondLastName);
        }
        // Arguments follow the entity's constructor order: destination, primaryKey, id, then the
        // phone and name fields. Swapping two String arguments here would still compile but would
        // mix up the fields.
        final RoomServiceDestinationContact _item = new RoomServiceDestinationContact(_tmpDestination,_tmpPrimaryKey,_tmpId,_tmpCellphone,_tmpCountryCode,_tmpFirstLastName,_tmpFirstName,_tmpFullNameFormat,_tmpSecondLastName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
