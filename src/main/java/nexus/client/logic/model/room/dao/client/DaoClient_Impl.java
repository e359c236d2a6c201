/*
 * Implements DaoClient for the Client table on a RoomDatabase. The constructor builds an
 * insert-or-replace adapter, a delete-by-id adapter, an update-by-id adapter and one reusable
 * DELETE statement. Each write method opens its own transaction around one of these. get maps the
 * first row of the table, if there is one, into a RoomClient. deleteAndInsert instead opens one
 * outer transaction and runs the interface's default body, so the calls it makes on the other DAOs
 * join that transaction.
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

import nexus.client.logic.model.room.entity.client.RoomCompany;
import nexus.client.logic.model.room.entity.client.RoomMenu;
import nexus.client.logic.model.room.entity.client.RoomParameter;
import nexus.client.logic.model.room.entity.client.RoomClient;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoClient_Impl implements DaoClient {
  // Database that every adapter and query in this class runs against; each method begins and ends
  // its transactions on it.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting a client whose id already exists overwrites that row
  // instead of failing.
  private final EntityInsertionAdapter<RoomClient> __insertionAdapterOfRoomClient;

  // Deletes by the id column only; the other fields of the passed entity are ignored.
  private final EntityDeletionOrUpdateAdapter<RoomClient> __deletionAdapterOfRoomClient;

  // Uses UPDATE OR ABORT and matches on the entity's own id, so it rewrites the row with that id
  // and reports 0 rows when none exists.
  private final EntityDeletionOrUpdateAdapter<RoomClient> __updateAdapterOfRoomClient;

  // Compiled once and handed out through acquire and release, so repeated deleteAll calls reuse
  // the same statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoClient_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomClient = new EntityInsertionAdapter<RoomClient>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Client` (`id`,`cellPhone`,`city`,`countryCode`,`document`,`documentTypeId`,`email`,`enable`,`firstLastName`,`firstName`,`secondLastName`,`idClientOld`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomClient entity) {
        // Placeholder order follows the column list in the INSERT text: 1 is id and 12 is
        // idClientOld. Every column after id binds SQL NULL when its getter returns null.
        statement.bindString(1, entity.getId());
        if (entity.getCellPhone() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCellPhone());
        }
        if (entity.getCity() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCity());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCountryCode());
        }
        if (entity.getDocument() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDocument());
        }
        if (entity.getDocumentTypeId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDocumentTypeId());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        // Stores the nullable Boolean as an integer: true becomes 1, false becomes 0, and null
        // stays NULL.
        final Integer _tmp8 = entity.getEnable() == null ? null : (entity.getEnable() ? 1 : 0);
        if (_tmp8 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp8);
        }
        if (entity.getFirstLastName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFirstLastName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFirstName());
        }
        if (entity.getSecondLastName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSecondLastName());
        }
        if (entity.getIdClientOld() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getIdClientOld());
        }
      }
    };
    this.__deletionAdapterOfRoomClient = new EntityDeletionOrUpdateAdapter<RoomClient>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Client` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomClient entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomClient = new EntityDeletionOrUpdateAdapter<RoomClient>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET list takes placeholders 1 to 12 and the WHERE clause takes 13.
        return "UPDATE OR ABORT `Client` SET `id` = ?,`cellPhone` = ?,`city` = ?,`countryCode` = ?,`document` = ?,`documentTypeId` = ?,`email` = ?,`enable` = ?,`firstLastName` = ?,`firstName` = ?,`secondLastName` = ?,`idClientOld` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomClient entity) {
        statement.bindString(1, entity.getId());
        if (entity.getCellPhone() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCellPhone());
        }
        if (entity.getCity() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCity());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCountryCode());
        }
        if (entity.getDocument() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDocument());
        }
        if (entity.getDocumentTypeId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDocumentTypeId());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        // Same Boolean-to-integer encoding as the insert adapter, so get reads both kinds of write
        // back the same way.
        final Integer _tmp8 = entity.getEnable() == null ? null : (entity.getEnable() ? 1 : 0);
        if (_tmp8 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp8);
        }
        if (entity.getFirstLastName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFirstLastName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFirstName());
        }
        if (entity.getSecondLastName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSecondLastName());
        }
        if (entity.getIdClientOld() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getIdClientOld());
        }
        // Binds the WHERE placeholder with the same id as placeholder 1, so the SET can never move
        // a row to a different id.
        statement.bindString(13, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Client";
        return _query;
      }
    };
  }

  // Returns an empty list because every column is a string or an integer, or a Boolean stored as 0
  // or 1, so no type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomClient entity) {
    // Room checks that this blocking call is not running inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomClient.handle(entity);
      // Marks the transaction for commit. If the adapter throws, this line is skipped and
      // endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomClient entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite assigns; when REPLACE overwrote an existing client, this is
      // the id of the new row.
      final long _result = __insertionAdapterOfRoomClient.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomClient entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows changed: 1 when a client with that id exists, 0 otherwise.
      final int _total = __updateAdapterOfRoomClient.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomClient> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are written in one transaction, and the returned ids follow the list order.
      // If any insert throws, none of the rows are kept.
      final List<Long> _result = __insertionAdapterOfRoomClient.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally, so it goes back for reuse even when
    // the delete or the commit fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every client row in a single statement; an empty table is not an error.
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
  public RoomClient get() {
    final String _sql = "SELECT * FROM Client LIMIT 1";
    // The query takes no bind arguments, so it is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found before the cursor moves; a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCellPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "cellPhone");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
      final int _cursorIndexOfDocumentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentTypeId");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfFirstLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLastName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfSecondLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondLastName");
      final int _cursorIndexOfIdClientOld = CursorUtil.getColumnIndexOrThrow(_cursor, "idClientOld");
      final RoomClient _result;
      // moveToFirst returns false on an empty table, and the method then returns null. The SELECT
      // has no ORDER BY, so with several rows SQLite decides which one comes first.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpCellPhone;
        if (_cursor.isNull(_cursorIndexOfCellPhone)) {
          _tmpCellPhone = null;
        } else {
          _tmpCellPhone = _cursor.getString(_cursorIndexOfCellPhone);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpDocument;
        if (_cursor.isNull(_cursorIndexOfDocument)) {
          _tmpDocument = null;
        } else {
          _tmpDocument = _cursor.getString(_cursorIndexOfDocument);
        }
        final Integer _tmpDocumentTypeId;
        if (_cursor.isNull(_cursorIndexOfDocumentTypeId)) {
          _tmpDocumentTypeId = null;
        } else {
          // documentTypeId and idClientOld are written with bindLong but read back with getInt.
          _tmpDocumentTypeId = _cursor.getInt(_cursorIndexOfDocumentTypeId);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final Boolean _tmpEnable;
        if (_cursor.isNull(_cursorIndexOfEnable)) {
          _tmpEnable = null;
        } else {
          // Any non-zero value reads as true, so a stored 1 gives true and 0 gives false; NULL
          // keeps the field null.
          _tmpEnable = _cursor.getInt(_cursorIndexOfEnable) != 0;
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
        final String _tmpSecondLastName;
        if (_cursor.isNull(_cursorIndexOfSecondLastName)) {
          _tmpSecondLastName = null;
        } else {
          _tmpSecondLastName = _cursor.getString(_cursorIndexOfSecondLastName);
        }
        final Integer _tmpIdClientOld;
        if (_cursor.isNull(_cursorIndexOfIdClientOld)) {
          _tmpIdClientOld = null;
        } else {
          _tmpIdClientOld = _cursor.getInt(_cursorIndexOfIdClientOld);
        }
        // Arguments follow the RoomClient constructor order, which matches the column order in the
        // INSERT text.
        final RoomClient _item = new RoomClient(_tmpId,_tmpCellPhone,_tmpCity,_tmpCountryCode,_tmpDocument,_tmpDocumentTypeId,_tmpEmail,_tmpEnable,_tmpFirstLastName,_tmpFirstName,_tmpSecondLastName,_tmpIdClientOld);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on both the return path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAndInsert(final RoomClient client, final List<RoomCompany> companies,
      final List<RoomMenu> menus, final List<RoomParameter> parameters) {
    // An outer transaction wraps the whole replace. The deleteAll and insert calls inside it,
    // including those on other DAOs, open nested transactions that join this one. If any of them
    // throws, setTransactionSuccessful is skipped and every delete and insert rolls back together.
    __db.beginTransaction();
    try {
      // Runs the default body declared in DaoClient, which empties and refills the parameter,
      // menu, company and client tables.
      DaoClient.super.deleteAndInsert(client, companies, menus, parameters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
