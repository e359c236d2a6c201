/*
 * Implements DaoCompany for the Company table on a RoomDatabase. Like the client DAO, it builds an
 * insert-or-replace adapter, a delete and an update keyed by companyId, and a reusable DELETE
 * statement. Each write runs in its own transaction, or joins an outer one such as the one
 * DaoClient.deleteAndInsert opens. get maps the first Company row, if there is one, into a
 * RoomCompany.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoCompany_Impl implements DaoCompany {
  private final RoomDatabase __db;

  // INSERT OR REPLACE keyed by companyId, so a company that is inserted again overwrites the
  // stored names rather than failing.
  private final EntityInsertionAdapter<RoomCompany> __insertionAdapterOfRoomCompany;

  private final EntityDeletionOrUpdateAdapter<RoomCompany> __deletionAdapterOfRoomCompany;

  private final EntityDeletionOrUpdateAdapter<RoomCompany> __updateAdapterOfRoomCompany;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoCompany_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomCompany = new EntityInsertionAdapter<RoomCompany>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Company` (`companyId`,`businessName`,`tradeName`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomCompany entity) {
        // companyId is always bound as a string; businessName and tradeName bind SQL NULL when
        // absent.
        statement.bindString(1, entity.getCompanyId());
        if (entity.getBusinessName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBusinessName());
        }
        if (entity.getTradeName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTradeName());
        }
      }
    };
    // Removes the row whose companyId matches the entity; the name fields play no part.
    this.__deletionAdapterOfRoomCompany = new EntityDeletionOrUpdateAdapter<RoomCompany>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Company` WHERE `companyId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomCompany entity) {
        statement.bindString(1, entity.getCompanyId());
      }
    };
    // Placeholders 1 to 3 fill the SET list and 4 fills the WHERE clause.
    this.__updateAdapterOfRoomCompany = new EntityDeletionOrUpdateAdapter<RoomCompany>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `Company` SET `companyId` = ?,`businessName` = ?,`tradeName` = ? WHERE `companyId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomCompany entity) {
        statement.bindString(1, entity.getCompanyId());
        if (entity.getBusinessName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBusinessName());
        }
        if (entity.getTradeName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTradeName());
        }
        // The WHERE clause uses the same companyId as the SET, so an update only changes the names
        // of an existing row and returns 0 when none matches.
        statement.bindString(4, entity.getCompanyId());
      }
    };
    // One compiled DELETE, reused through acquire and release, that empties the whole Company
    // table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Company";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed because all three columns are strings.
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomCompany entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomCompany.handle(entity);
      // Commits only if the delete did not throw; otherwise endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomCompany entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row, which is a new row id even when REPLACE
      // overwrote an existing company.
      final long _result = __insertionAdapterOfRoomCompany.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomCompany entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the count of updated rows, either 0 or 1 for a given companyId.
      final int _total = __updateAdapterOfRoomCompany.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomCompany> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes the whole list in one transaction and returns the row ids in list order. Inside
      // DaoClient.deleteAndInsert this nested transaction joins the outer one, so a failure here
      // also undoes the client replace.
      final List<Long> _result = __insertionAdapterOfRoomCompany.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, so it is returned even if the delete or the
    // commit throws.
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
  public RoomCompany get() {
    // LIMIT 1 with no ORDER BY, so when several companies are stored SQLite decides which row is
    // returned.
    final String _sql = "SELECT * FROM Company LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "businessName");
      final int _cursorIndexOfTradeName = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeName");
      final RoomCompany _result;
      // An empty table makes moveToFirst return false, and the method returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpBusinessName;
        if (_cursor.isNull(_cursorIndexOfBusinessName)) {
          _tmpBusinessName = null;
        } else {
          _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
        }
        final String _tmpTradeName;
        if (_cursor.isNull(_cursorIndexOfTradeName)) {
          _tmpTradeName = null;
        } else {
          _tmpTradeName = _cursor.getString(_cursorIndexOfTradeName);
        }
        // The three columns are passed in RoomCompany constructor order; a NULL column gives a
        // null argument.
        final RoomCompany _item = new RoomCompany(_tmpCompanyId,_tmpBusinessName,_tmpTradeName);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether the mapping returns or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
