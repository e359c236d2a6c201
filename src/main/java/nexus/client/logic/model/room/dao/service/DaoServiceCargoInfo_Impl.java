/*
 * Stores and loads the cargo details of a service in the ServiceCargoInfo table through Room. The
 * constructor builds four reusable statements: insert-or-replace, delete by id, update by id, and
 * delete everything. Each public write method runs one of them inside its own transaction on the
 * shared database. A single StringArrayConverter flattens the photos list into one text column on
 * write and rebuilds it on read. Lookups match on the service column and return at most one row,
 * or null when none matches.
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

import nexus.client.logic.model.room.converter.StringArrayConverter;
import nexus.client.logic.model.room.entity.service.RoomServiceCargoInfo;

public final class DaoServiceCargoInfo_Impl implements DaoServiceCargoInfo {
    /**
     * Database shared by every adapter and query below; every transaction opened here begins and
     * ends on it.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by both insert overloads; its SQL replaces a row
     * that clashes on a unique key instead of failing.
     */
    private final EntityInsertionAdapter<RoomServiceCargoInfo> __insertionAdapterOfRoomServiceCargoInfo;

    /**
     * One instance serves the insert and update binds and the read in get, so whatever fromList
     * writes is later parsed by toList on this same object.
     */
    private final StringArrayConverter __stringArrayConverter = new StringArrayConverter();

    /**
     * Deletes by id only, used by delete.
     */
    private final EntityDeletionOrUpdateAdapter<RoomServiceCargoInfo> __deletionAdapterOfRoomServiceCargoInfo;

    /**
     * Rewrites every column of the row whose id matches the entity's id, used by update.
     */
    private final EntityDeletionOrUpdateAdapter<RoomServiceCargoInfo> __updateAdapterOfRoomServiceCargoInfo;

    /**
     * Compiled statement shared between calls to deleteAll; it must be acquired and released in
     * pairs.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DaoServiceCargoInfo_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRoomServiceCargoInfo = new EntityInsertionAdapter<RoomServiceCargoInfo>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The column list fixes bind indexes 1 to 7 used below. nullif(?, 0) stores NULL
                // instead of the literal 0 when the bound id is 0, so an entity whose id is still
                // 0 is written with a NULL id; any other id, such as 42, is written as given.
                return "INSERT OR REPLACE INTO `ServiceCargoInfo` (`service`,`id`,`description`,`noHelpers`,`noLevelDestination`,`noLevelOrigin`,`photos`) VALUES (?,nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final RoomServiceCargoInfo val) {
                // Each nullable field is bound as SQL NULL when absent, because bindString takes a
                // non-null string and the Integer fields would fail to unbox into bindLong.
                if (val.getService() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, val.getService());
                }
                // The id is a primitive long and is always bound; the SQL above, not this code,
                // turns 0 into NULL.
                stmt.bindLong(2, val.getId());
                if (val.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, val.getDescription());
                }
                if (val.getNoHelpers() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, val.getNoHelpers());
                }
                if (val.getNoLevelDestination() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, val.getNoLevelDestination());
                }
                if (val.getNoLevelOrigin() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, val.getNoLevelOrigin());
                }
                final String _tmp;
                // The photo list becomes one string; if the converter returns null the column gets
                // NULL.
                _tmp = __stringArrayConverter.fromList(val.getPhotos());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp);
                }
            }
        };
        this.__deletionAdapterOfRoomServiceCargoInfo = new EntityDeletionOrUpdateAdapter<RoomServiceCargoInfo>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Only the id selects the row to remove; the entity's other fields play no part.
                return "DELETE FROM `ServiceCargoInfo` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final RoomServiceCargoInfo val) {
                stmt.bindLong(1, val.getId());
            }
        };
        this.__updateAdapterOfRoomServiceCargoInfo = new EntityDeletionOrUpdateAdapter<RoomServiceCargoInfo>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // UPDATE OR ABORT raises an error on a constraint clash, which leaves update
                // before setTransactionSuccessful, so the transaction is rolled back.
                return "UPDATE OR ABORT `ServiceCargoInfo` SET `service` = ?,`id` = ?,`description` = ?,`noHelpers` = ?,`noLevelDestination` = ?,`noLevelOrigin` = ?,`photos` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final RoomServiceCargoInfo val) {
                if (val.getService() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, val.getService());
                }
                stmt.bindLong(2, val.getId());
                if (val.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, val.getDescription());
                }
                if (val.getNoHelpers() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, val.getNoHelpers());
                }
                if (val.getNoLevelDestination() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, val.getNoLevelDestination());
                }
                if (val.getNoLevelOrigin() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, val.getNoLevelOrigin());
                }
                final String _tmp;
                _tmp = __stringArrayConverter.fromList(val.getPhotos());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp);
                }
                // The id is bound twice, at 2 as the new value and at 8 in the WHERE clause, so an
                // entity with id 7 rewrites the row with id 7 and keeps that id. No nullif applies
                // here, so id 0 only matches a row actually stored with 0.
                stmt.bindLong(8, val.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Has no WHERE clause, so every row of the table is removed.
                final String _query = "DELETE FROM ServiceCargoInfo";
                return _query;
            }
        };
    }

    @Override
    public long insert(final RoomServiceCargoInfo entity) {
        // Room's check that this blocking call is not made inside a suspending transaction; it
        // runs before a transaction is opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid of the written row, or -1 if SQLite reports the insert as failed.
            // If an exception escapes, setTransactionSuccessful is skipped and endTransaction
            // rolls back.
            final long _result = __insertionAdapterOfRoomServiceCargoInfo.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final List<? extends RoomServiceCargoInfo> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One rowid per entity, in list order. The whole batch shares one transaction, so a
            // failure part-way commits none of the rows; an empty list gives an empty result.
            final List<Long> _result = __insertionAdapterOfRoomServiceCargoInfo.insertAndReturnIdsList(entities);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final RoomServiceCargoInfo entity) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed: 0 when no row has the entity's id,
            // otherwise the count of rows whose id matched.
            _total +=__updateAdapterOfRoomServiceCargoInfo.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final RoomServiceCargoInfo entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The row count from handle is dropped, so deleting an entity with no matching row
            // passes silently.
            __deletionAdapterOfRoomServiceCargoInfo.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the outer finally after
        // the transaction has ended. This returns it for reuse whether or not the delete
        // succeeded.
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
    public RoomServiceCargoInfo get(final String _serviceId) {
        // LIMIT 1 means only the first matching row is read even when several rows share a service
        // value.
        final String _sql = "SELECT * FROM ServiceCargoInfo WHERE service = ? LIMIT 1";
        // Pooled query with one argument slot; released in the finally block after the cursor is
        // closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, _serviceId);
        __db.assertNotSuspendingTransaction();
        // The false and null arguments ask for no copied cursor and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are located by name, so the mapping does not depend on the column order of
            // SELECT *, and a missing column throws before any row is read.
            final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfNoHelpers = CursorUtil.getColumnIndexOrThrow(_cursor, "noHelpers");
            final int _cursorIndexOfNoLevelDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "noLevelDestination");
            final int _cursorIndexOfNoLevelOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "noLevelOrigin");
            final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
            final RoomServiceCargoInfo _result;
            // When no row matches, the cursor cannot move to a first row and the method returns
            // null.
            if(_cursor.moveToFirst()) {
                final String _tmpService;
                if (_cursor.isNull(_cursorIndexOfService)) {
                    _tmpService = null;
                } else {
                    _tmpService = _cursor.getString(_cursorIndexOfService);
                }
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final Integer _tmpNoHelpers;
                if (_cursor.isNull(_cursorIndexOfNoHelpers)) {
                    _tmpNoHelpers = null;
                } else {
                    // getInt runs only after an isNull check, so a NULL column stays null in the
                    // entity instead of turning into 0.
                    _tmpNoHelpers = _cursor.getInt(_cursorIndexOfNoHelpers);
                }
                final Integer _tmpNoLevelDestination;
                if (_cursor.isNull(_cursorIndexOfNoLevelDestination)) {
                    _tmpNoLevelDestination = null;
                } else {
                    _tmpNoLevelDestination = _cursor.getInt(_cursorIndexOfNoLevelDestination);
                }
                final Integer _tmpNoLevelOrigin;
                if (_cursor.isNull(_cursorIndexOfNoLevelOrigin)) {
                    _tmpNoLevelOrigin = null;
                } else {
                    _tmpNoLevelOrigin = _cursor.getInt(_cursorIndexOfNoLevelOrigin);
                }
                final List<String> _tmpPhotos;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPhotos)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPhotos);
                }
                // toList receives null when the column is NULL; what it returns for that case is
                // up to the converter.
                _tmpPhotos = __stringArrayConverter.toList(_tmp);
                _result = new RoomServiceCargoInfo(_tmpService,_tmpId,_tmpDescription,_tmpNoHelpers,_tmpNoLevelDestination,_tmpNoLevelOrigin,_tmpPhotos);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, on every path including
            // exceptions.
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Returns an empty list, so no converter classes are reported as required; this class
        // creates its own StringArrayConverter instead.
        return Collections.emptyList();
    }
}
