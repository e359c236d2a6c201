/*
 * Implements DaoMenu over the Menu table. The constructor builds one SQL adapter for each kind of
 * write, and every later call reuses them. Insert, update and delete bind a RoomMenu's seven
 * fields in column order and run inside a transaction, so a throw before setTransactionSuccessful
 * rolls the write back. When a caller already holds a transaction, these writes join it. deleteAll
 * reuses one shared compiled statement, and get reads at most one row by id into a new RoomMenu,
 * or returns null.
 */
package nexus.client.logic.model.room.dao.client;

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

import nexus.client.logic.model.room.entity.client.RoomMenu;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoMenu_Impl implements DaoMenu {
  private final RoomDatabase __db;

  // Built once, and its compiled statement is shared by both insert overloads.
  private final EntityInsertionAdapter<RoomMenu> __insertionAdapterOfRoomMenu;

  private final EntityDeletionOrUpdateAdapter<RoomMenu> __deletionAdapterOfRoomMenu;

  private final EntityDeletionOrUpdateAdapter<RoomMenu> __updateAdapterOfRoomMenu;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoMenu_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomMenu = new EntityInsertionAdapter<RoomMenu>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity not yet saved gets a fresh key from the
        // database instead of replacing a row with id 0. OR REPLACE makes a conflicting row be
        // deleted and the new one written in its place.
        return "INSERT OR REPLACE INTO `Menu` (`id`,`code`,`companyId`,`description`,`href`,`menuType`,`name`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomMenu entity) {
        // The id is a primitive, so it is bound without a null check; a 0 here is then nulled by
        // the SQL above.
        statement.bindLong(1, entity.getId());
        // Each nullable field binds NULL explicitly, because a string binding cannot carry null.
        if (entity.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCode());
        }
        if (entity.getCompanyId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCompanyId());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getHref() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getHref());
        }
        // menuType is a nullable Integer: a value is bound as a long, and null stays SQL NULL
        // rather than becoming 0.
        if (entity.getMenuType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMenuType());
        }
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getName());
        }
      }
    };
    // Delete matches on id alone, so the entity's other fields are ignored, and an id with no row
    // deletes nothing.
    this.__deletionAdapterOfRoomMenu = new EntityDeletionOrUpdateAdapter<RoomMenu>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Menu` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomMenu entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomMenu = new EntityDeletionOrUpdateAdapter<RoomMenu>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement and throw, instead of
        // overwriting another row.
        return "UPDATE OR ABORT `Menu` SET `id` = ?,`code` = ?,`companyId` = ?,`description` = ?,`href` = ?,`menuType` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomMenu entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCode());
        }
        if (entity.getCompanyId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCompanyId());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getHref() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getHref());
        }
        if (entity.getMenuType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMenuType());
        }
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getName());
        }
        // Parameter 8 is the WHERE key. Because parameter 1 writes the same id back, the row keeps
        // its key: an entity with id 12 gives SET id = 12 … WHERE id = 12.
        statement.bindLong(8, entity.getId());
      }
    };
    // Compiled once and shared; deleteAll acquires it and releases it around each use.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Menu";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a long, an int or a string.
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomMenu entity) {
    // Ending the transaction without setTransactionSuccessful, as happens when handle throws,
    // rolls the delete back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomMenu.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomMenu entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that was written. For an entity with id 0 this is the new key the
      // database chose.
      final long _result = __insertionAdapterOfRoomMenu.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomMenu entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of rows changed; it is 0 when no row has the entity's id.
      final int _total = __updateAdapterOfRoomMenu.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomMenu> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction, so a failure part way through keeps none of
      // them. Ids come back in list order, and an empty list gives an empty list.
      final List<Long> _result = __insertionAdapterOfRoomMenu.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // goes back to the shared pool even when the delete or the commit throws.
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
  public RoomMenu get(final long id) {
    final String _sql = "SELECT * FROM Menu WHERE id = ? LIMIT 1";
    // Taken from a pool sized for one argument, and released in the finally below so it can be
    // reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly rather than copied first; null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name, so any column order in the result still maps correctly, and
      // a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHref = CursorUtil.getColumnIndexOrThrow(_cursor, "href");
      final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menuType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final RoomMenu _result;
      if (_cursor.moveToFirst()) {
        // The id is read without a null check, so a NULL would come back as 0.
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpHref;
        if (_cursor.isNull(_cursorIndexOfHref)) {
          _tmpHref = null;
        } else {
          _tmpHref = _cursor.getString(_cursorIndexOfHref);
        }
        // The null check comes first because getInt would turn NULL into 0. For example, a row
        // with id 7, code NULL and menuType 3 gives RoomMenu(7, null, …, 3, …).
        final Integer _tmpMenuType;
        if (_cursor.isNull(_cursorIndexOfMenuType)) {
          _tmpMenuType = null;
        } else {
          _tmpMenuType = _cursor.getInt(_cursorIndexOfMenuType);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final RoomMenu _item = new RoomMenu(_tmpId,_tmpCode,_tmpCompanyId,_tmpDescription,_tmpHref,_tmpMenuType,_tmpName);
        _result = _item;
      } else {
        // An id with no row gives null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before its query object returns to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
