/*
 * Stores and loads the company record attached to a service in the ServiceCompany table through
 * Room. The constructor prepares four statements: an insert-or-replace, a delete by id, an update
 * by id and a delete of all rows. The public methods run them on one shared database, each write
 * in its own transaction. get fetches at most one company for a service value and returns null
 * when there is none.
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

import nexus.client.logic.model.room.entity.service.RoomServiceCompany;

public final class DaoServiceCompany_Impl implements DaoServiceCompany {
    /**
     * Shared database used for every statement and transaction in this class.
     */
    private final RoomDatabase __db;

    /**
     * Reused by single and batch inserts alike.
     */
    private final EntityInsertionAdapter<RoomServiceCompany> __insertionAdapterOfRoomServiceCompany;

    private final EntityDeletionOrUpdateAdapter<RoomServiceCompany> __deletionAdapterOfRoomServiceCompany;

    private final EntityDeletionOrUpdateAdapter<RoomServiceCompany> __updateAdapterOfRoomServiceCompany;

    /**
     * Compiled once and handed out by acquire and release around each deleteAll call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DaoServiceCompany_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRoomServiceCompany = new EntityInsertionAdapter<RoomServiceCompany>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Bind indexes 1 to 4 follow this column order. A clash on a unique key replaces
                // the existing row instead of failing.
                return "INSERT OR REPLACE INTO `ServiceCompany` (`service`,`id`,`businessName`,`tradeName`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final RoomServiceCompany val) {
                // A missing service, business name or trade name is bound as SQL NULL, since
                // bindString needs a non-null value.
                if (val.getService() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, val.getService());
                }
                // The id is bound without a null check; it is the value delete and update match
                // on.
                stmt.bindString(2, val.getId());
                if (val.getBusinessName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, val.getBusinessName());
                }
                if (val.getTradeName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, val.getTradeName());
                }
            }
        };
        this.__deletionAdapterOfRoomServiceCompany = new EntityDeletionOrUpdateAdapter<RoomServiceCompany>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Only the id decides which row goes; the other fields are not used.
                return "DELETE FROM `ServiceCompany` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final RoomServiceCompany val) {
                stmt.bindString(1, val.getId());
            }
        };
        this.__updateAdapterOfRoomServiceCompany = new EntityDeletionOrUpdateAdapter<RoomServiceCompany>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // UPDATE OR ABORT raises an error on a constraint clash, so update never reaches
                // setTransactionSuccessful and the transaction rolls back.
                return "UPDATE OR ABORT `ServiceCompany` SET `service` = ?,`id` = ?,`businessName` = ?,`tradeName` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final RoomServiceCompany val) {
                if (val.getService() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, val.getService());
                }
                stmt.bindString(2, val.getId());
                if (val.getBusinessName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, val.getBusinessName());
                }
                if (val.getTradeName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, val.getTradeName());
                }
                // Index 5 repeats the id for the WHERE clause, so the row that matches keeps its
                // id while its other columns are overwritten.
                stmt.bindString(5, val.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM ServiceCompany";
                return _query;
            }
        };
    }

    @Override
    public long insert(final RoomServiceCompany entity) {
        // Runs Room's check against a suspending transaction before opening a blocking one.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid of the written row, or -1 when SQLite reports the insert as
            // failed; an exception skips setTransactionSuccessful and the transaction rolls back.
            final long _result = __insertionAdapterOfRoomServiceCompany.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final List<? extends RoomServiceCompany> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One rowid per entity, in list order, all committed together or not at all.
            final List<Long> _result = __insertionAdapterOfRoomServiceCompany.insertAndReturnIdsList(entities);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final RoomServiceCompany entity) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // 0 when no stored row has the entity's id, otherwise the number of rows rewritten.
            _total +=__updateAdapterOfRoomServiceCompany.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final RoomServiceCompany entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The result of handle is ignored, so a delete that matches nothing goes unnoticed by
            // the caller.
            __deletionAdapterOfRoomServiceCompany.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is released in the outer finally only after endTransaction, so it is freed
        // on success and on failure.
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
    public RoomServiceCompany get(final String _serviceId) {
        // LIMIT 1 returns only the first company row for a service even when more exist.
        final String _sql = "SELECT * FROM ServiceCompany WHERE service = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, _serviceId);
        __db.assertNotSuspendingTransaction();
        // No copied cursor and no cancellation signal are requested.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are found by column name, and any missing column throws before a row is
            // read.
            final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "businessName");
            final int _cursorIndexOfTradeName = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeName");
            final RoomServiceCompany _result;
            // When no row matches, the result is null rather than an empty entity.
            if(_cursor.moveToFirst()) {
                final String _tmpService;
                if (_cursor.isNull(_cursorIndexOfService)) {
                    _tmpService = null;
                } else {
                    _tmpService = _cursor.getString(_cursorIndexOfService);
                }
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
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
                _result = new RoomServiceCompany(_tmpService,_tmpId,_tmpBusinessName,_tmpTradeName);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cursor first, then the pooled query, released together on every exit path.
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Every column is a plain String, so no converter classes are required.
        return Collections.emptyList();
    }
}
