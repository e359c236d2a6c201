/*
 * Stores RoomServicePaymentCard objects in the ServicePaymentCard table through Room, with a text
 * id that delete and update match on. Insert, delete and update adapters plus a cached delete-all
 * statement are created in the constructor against the shared RoomDatabase. Each write method runs
 * one of them inside its own transaction. get looks a card up by its payment number and rebuilds
 * it from the first matching row, or returns null.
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

import nexus.client.logic.model.room.entity.service.RoomServicePaymentCard;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoServicePaymentCard_Impl implements DaoServicePaymentCard {
  // Single database handle; every transaction and query in this class runs on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomServicePaymentCard> __insertionAdapterOfRoomServicePaymentCard;

  private final EntityDeletionOrUpdateAdapter<RoomServicePaymentCard> __deletionAdapterOfRoomServicePaymentCard;

  private final EntityDeletionOrUpdateAdapter<RoomServicePaymentCard> __updateAdapterOfRoomServicePaymentCard;

  // Prepared once and shared across calls; deleteAll takes and returns it through acquire and
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoServicePaymentCard_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServicePaymentCard = new EntityInsertionAdapter<RoomServicePaymentCard>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // No nullif here: the id is text and is stored exactly as given, and OR REPLACE first
        // removes an existing row that clashes with the new one on a unique column.
        return "INSERT OR REPLACE INTO `ServicePaymentCard` (`payment`,`id`,`brand`,`lastCardNumber`,`name`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePaymentCard entity) {
        // payment is an Integer, so it is null-checked and bound as SQL NULL rather than failing
        // on unboxing; the text fields below follow the same pattern.
        if (entity.getPayment() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPayment());
        }
        // id is bound with no null check, so every card written through this adapter must carry a
        // non-null id.
        statement.bindString(2, entity.getId());
        if (entity.getBrand() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBrand());
        }
        if (entity.getLastCardNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLastCardNumber());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
      }
    };
    this.__deletionAdapterOfRoomServicePaymentCard = new EntityDeletionOrUpdateAdapter<RoomServicePaymentCard>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are matched by text id only; brand, lastCardNumber, name and payment play no part.
        return "DELETE FROM `ServicePaymentCard` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePaymentCard entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoomServicePaymentCard = new EntityDeletionOrUpdateAdapter<RoomServicePaymentCard>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT fails the statement on a constraint clash rather than overwriting a different
        // row.
        return "UPDATE OR ABORT `ServicePaymentCard` SET `payment` = ?,`id` = ?,`brand` = ?,`lastCardNumber` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoomServicePaymentCard entity) {
        if (entity.getPayment() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPayment());
        }
        statement.bindString(2, entity.getId());
        if (entity.getBrand() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBrand());
        }
        if (entity.getLastCardNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLastCardNumber());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        // The id fills both SET and WHERE; for id "c1" the row with id "c1" gets the new payment,
        // brand, lastCardNumber and name while its id stays the same.
        statement.bindString(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ServicePaymentCard";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because all columns are plain integers or text needing no type converter.
    return Collections.emptyList();
  }

  @Override
  public void delete(final RoomServicePaymentCard entity) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count is dropped, so a card absent from the table is deleted without
      // error.
      __deletionAdapterOfRoomServicePaymentCard.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomServicePaymentCard entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned long is the SQLite rowid of the new row, not the text id, so it cannot be
      // used to look the card up by id.
      final long _result = __insertionAdapterOfRoomServicePaymentCard.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomServicePaymentCard entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows changed, 0 when no card has this id; the change commits only after
      // setTransactionSuccessful, and an exception skips it so endTransaction rolls back.
      final int _total = __updateAdapterOfRoomServicePaymentCard.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends RoomServicePaymentCard> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so either every card is stored or, if one insert
      // throws, none is; rowids return in list order.
      final List<Long> _result = __insertionAdapterOfRoomServicePaymentCard.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The cached statement is released in the outer finally even if executing it throws, keeping
    // it reusable.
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

  // The parameter is matched against payment, not id, and LIMIT 1 with no ORDER BY leaves
  // unspecified which card comes back when a payment has several.
  @Override
  public RoomServicePaymentCard get(final Integer id) {
    final String _sql = "SELECT * FROM ServicePaymentCard WHERE payment = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // get(null) binds NULL, and since payment = NULL never holds in SQL, it returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    __db.assertNotSuspendingTransaction();
    // Plain cursor: no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name, so the read does not depend on column order in the table; a
      // missing column throws.
      final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfLastCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCardNumber");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final RoomServicePaymentCard _result;
      // An empty result leaves moveToFirst false and the method returns null.
      if (_cursor.moveToFirst()) {
        final Integer _tmpPayment;
        if (_cursor.isNull(_cursorIndexOfPayment)) {
          _tmpPayment = null;
        } else {
          _tmpPayment = _cursor.getInt(_cursorIndexOfPayment);
        }
        final String _tmpId;
        // Unlike the write path, the read tolerates a NULL id and passes it on as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        final String _tmpLastCardNumber;
        if (_cursor.isNull(_cursorIndexOfLastCardNumber)) {
          _tmpLastCardNumber = null;
        } else {
          _tmpLastCardNumber = _cursor.getString(_cursorIndexOfLastCardNumber);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final RoomServicePaymentCard _item = new RoomServicePaymentCard(_tmpPayment,_tmpId,_tmpBrand,_tmpLastCardNumber,_tmpName);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closed and pooled query released in finally, even if building the card throws.
      _cursor.close();
      _statement.release();
    }
  }
}
