/*
 * Stores and loads the client record linked to a service in the ServiceClient table through Room.
 * The constructor prepares four statements: an insert-or-replace, a delete and an update that both
 * match on a text id, and a delete of all rows. Each write method runs one of them in its own
 * transaction. get reads back at most one row by its service value, rebuilding the entity field by
 * field from named columns, and yields null when nothing matches.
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

import nexus.client.logic.model.room.entity.service.RoomServiceClient;

public final class DaoServiceClient_Impl implements DaoServiceClient {
    /**
     * Database on which every statement below is compiled and every transaction is opened and
     * closed.
     */
    private final RoomDatabase __db;

    /**
     * Prepared once and reused by both insert overloads.
     */
    private final EntityInsertionAdapter<RoomServiceClient> __insertionAdapterOfRoomServiceClient;

    private final EntityDeletionOrUpdateAdapter<RoomServiceClient> __deletionAdapterOfRoomServiceClient;

    private final EntityDeletionOrUpdateAdapter<RoomServiceClient> __updateAdapterOfRoomServiceClient;

    /**
     * Shared compiled statement for deleteAll; each acquire must be matched by a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DaoServiceClient_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRoomServiceClient = new EntityInsertionAdapter<RoomServiceClient>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Columns map to bind indexes 1 to 5 in this order. The id is written exactly as
                // given, and a row clashing on a unique key is replaced rather than causing an
                // error.
                return "INSERT OR REPLACE INTO `ServiceClient` (`service`,`id`,`firstLastName`,`firstName`,`secondLastName`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final RoomServiceClient val) {
                // A missing service, or any missing name below, is stored as SQL NULL, since
                // bindString takes only a non-null string.
                if (val.getService() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, val.getService());
                }
                // The id is bound with no null check, unlike the other fields; delete and update
                // both locate rows by this value.
                stmt.bindString(2, val.getId());
                if (val.getFirstLastName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, val.getFirstLastName());
                }
                if (val.getFirstName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, val.getFirstName());
                }
                if (val.getSecondLastName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, val.getSecondLastName());
                }
            }
        };
        this.__deletionAdapterOfRoomServiceClient = new EntityDeletionOrUpdateAdapter<RoomServiceClient>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Removes only the row whose id equals the entity's id.
                return "DELETE FROM `ServiceClient` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final RoomServiceClient val) {
                stmt.bindString(1, val.getId());
            }
        };
        this.__updateAdapterOfRoomServiceClient = new EntityDeletionOrUpdateAdapter<RoomServiceClient>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // UPDATE OR ABORT stops with an error on a constraint clash; that error leaves
                // update before setTransactionSuccessful, so the transaction rolls back.
                return "UPDATE OR ABORT `ServiceClient` SET `service` = ?,`id` = ?,`firstLastName` = ?,`firstName` = ?,`secondLastName` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final RoomServiceClient val) {
                if (val.getService() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, val.getService());
                }
                stmt.bindString(2, val.getId());
                if (val.getFirstLastName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, val.getFirstLastName());
                }
                if (val.getFirstName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, val.getFirstName());
                }
                if (val.getSecondLastName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, val.getSecondLastName());
                }
                // Index 6 repeats the id for the WHERE clause. An entity with id "A1" therefore
                // rewrites the row with id "A1" and leaves its key unchanged.
                stmt.bindString(6, val.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Deletes every row of the table.
                final String _query = "DELETE FROM ServiceClient";
                return _query;
            }
        };
    }

    @Override
    public long insert(final RoomServiceClient entity) {
        // Checks through Room that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid of the written row, or -1 if SQLite reports failure. The
            // transaction commits only when setTransactionSuccessful is reached.
            final long _result = __insertionAdapterOfRoomServiceClient.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final List<? extends RoomServiceClient> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Yields one rowid per entity in list order; because the batch runs in one
            // transaction, an exception part-way commits none of it.
            final List<Long> _result = __insertionAdapterOfRoomServiceClient.insertAndReturnIdsList(entities);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final RoomServiceClient entity) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The result is the number of rows changed, 0 when no row has the entity's id.
            _total +=__updateAdapterOfRoomServiceClient.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final RoomServiceClient entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The changed-row count is not returned, so deleting a client that is not stored
            // raises nothing.
            __deletionAdapterOfRoomServiceClient.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired outside the transaction and released in the outer finally, after the
        // transaction ends, so the shared statement is freed even when the delete throws.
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
    public RoomServiceClient get(final String _serviceId) {
        // Matches on service rather than on id; LIMIT 1 keeps only the first row if several share
        // that service.
        final String _sql = "SELECT * FROM ServiceClient WHERE service = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The service id fills the query's single placeholder before the query runs.
        _statement.bindString(_argIndex, _serviceId);
        __db.assertNotSuspendingTransaction();
        // The cursor is not copied and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes come from names, so the mapping ignores the column order of SELECT *;
            // a missing column throws here.
            final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFirstLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLastName");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfSecondLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondLastName");
            final RoomServiceClient _result;
            // An empty result skips the mapping and returns null.
            if(_cursor.moveToFirst()) {
                final String _tmpService;
                if (_cursor.isNull(_cursorIndexOfService)) {
                    _tmpService = null;
                } else {
                    _tmpService = _cursor.getString(_cursorIndexOfService);
                }
                final String _tmpId;
                // The id is read with no null check, mirroring how it is bound on write.
                _tmpId = _cursor.getString(_cursorIndexOfId);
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
                _result = new RoomServiceClient(_tmpService,_tmpId,_tmpFirstLastName,_tmpFirstName,_tmpSecondLastName);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the pooled query happens on every path,
            // including exceptions.
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No converter classes are needed, because every column maps to a plain String.
        return Collections.emptyList();
    }
}
