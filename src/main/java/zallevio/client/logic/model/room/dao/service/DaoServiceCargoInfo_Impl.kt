/*
 * Implements the cargo-info DAO on Room's connection API, mapping RoomServiceCargoInfo objects to
 * rows of the ServiceCargoInfo table and back. Writes go through three adapters built once per
 * instance: insert-or-replace, update by id and delete by id. performBlocking runs each of them
 * inside a write transaction. The two suspend methods prepare their own SQL under
 * performSuspending. The photos list is the only field not stored as is: one shared
 * StringArrayConverter turns it into text on the write paths and back on the read path.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.converter.StringArrayConverter
import zallevio.client.logic.model.room.entity.service.RoomServiceCargoInfo
import kotlin.reflect.KClass

/**
 * Every call goes straight to the __db passed in and keeps no rows in memory, so each read sees
 * the table as it is at that moment.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class DaoServiceCargoInfo_Impl(
    __db: RoomDatabase,
) : DaoServiceCargoInfo {
    private val __db: RoomDatabase

    private val __insertAdapterOfRoomServiceCargoInfo: EntityInsertAdapter<RoomServiceCargoInfo>

    /**
     * One converter instance serves the insert binder, the update binder and get, turning the
     * photos list into a single text value and back.
     */
    private val __stringArrayConverter: StringArrayConverter = StringArrayConverter()

    /**
     * Uses the standalone adapter, which matches on id alone, so the other fields of the passed
     * entity play no part in a delete.
     */
    private val __deleteAdapterOfRoomServiceCargoInfo: EntityDeleteOrUpdateAdapter<RoomServiceCargoInfo> =
        DaoServiceCargoInfoDeleteAdapter()

    private val __updateAdapterOfRoomServiceCargoInfo: EntityDeleteOrUpdateAdapter<RoomServiceCargoInfo>

    init {
        this.__db = __db
        this.__insertAdapterOfRoomServiceCargoInfo =
            object : EntityInsertAdapter<RoomServiceCargoInfo>() {
                // INSERT OR REPLACE deletes any row that clashes on a key and writes the new one,
                // so insert also overwrites. nullif(?, 0) sends an id of 0 as NULL: an entity with
                // id 0 is written without an id value, while id 5 is written as 5.
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `ServiceCargoInfo` (`service`,`id`,`description`,`noHelpers`,`noLevelDestination`,`noLevelOrigin`,`photos`) VALUES (?,nullif(?, 0),?,?,?,?,?)"

                override fun bind(statement: SQLiteStatement, entity: RoomServiceCargoInfo) {
                    // Null fields are bound as SQL NULL rather than skipped, so a replace also
                    // clears any value the old row held. Positions follow the column list in the
                    // query above.
                    if (entity.service == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, entity.service!!)
                    }
                    statement.bindLong(2, entity.id.toLong())
                    if (entity.description == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, entity.description!!)
                    }
                    if (entity.noHelpers == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindLong(4, entity.noHelpers!!.toLong())
                    }
                    if (entity.noLevelDestination == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindLong(5, entity.noLevelDestination!!.toLong())
                    }
                    if (entity.noLevelOrigin == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindLong(6, entity.noLevelOrigin!!.toLong())
                    }
                    // A null from the converter stores NULL in photos; otherwise the whole list is
                    // kept in one text column.
                    val _tmp: String? = __stringArrayConverter.fromList(entity.photos)
                    if (_tmp == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindText(7, _tmp)
                    }
                }
            }
        this.__updateAdapterOfRoomServiceCargoInfo =
            object : EntityDeleteOrUpdateAdapter<RoomServiceCargoInfo>() {
                // UPDATE OR ABORT sets every column, id included, and matches on that same id, so
                // the id never changes. If no row has that id, nothing is written. A constraint
                // violation aborts the statement.
                override fun createQuery(): String =
                    "UPDATE OR ABORT `ServiceCargoInfo` SET `service` = ?,`id` = ?,`description` = ?,`noHelpers` = ?,`noLevelDestination` = ?,`noLevelOrigin` = ?,`photos` = ? WHERE `id` = ?"

                override fun bind(statement: SQLiteStatement, entity: RoomServiceCargoInfo) {
                    if (entity.service == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, entity.service!!)
                    }
                    statement.bindLong(2, entity.id.toLong())
                    if (entity.description == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, entity.description!!)
                    }
                    if (entity.noHelpers == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindLong(4, entity.noHelpers!!.toLong())
                    }
                    if (entity.noLevelDestination == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindLong(5, entity.noLevelDestination!!.toLong())
                    }
                    if (entity.noLevelOrigin == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindLong(6, entity.noLevelOrigin!!.toLong())
                    }
                    val _tmp: String? = __stringArrayConverter.fromList(entity.photos)
                    if (_tmp == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindText(7, _tmp)
                    }
                    // Position 8 is the WHERE id, bound after the seven SET values; both id
                    // bindings carry the same value.
                    statement.bindLong(8, entity.id.toLong())
                }
            }
    }

    /**
     * Runs as a write inside a transaction and removes every row at once; on an empty table it
     * changes nothing.
     */
    override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM ServiceCargoInfo")
        try {
            // A DELETE yields no rows, so one step executes it; finally closes the statement even
            // if step throws.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Matches the argument against the service column, not id, and returns the first matching row,
     * or null when none exists; it runs read-only and outside a transaction.
     */
    override suspend fun get(id: String): RoomServiceCargoInfo? {
        val _sql: String = "SELECT * FROM ServiceCargoInfo WHERE service = ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                // Column positions are looked up by name before stepping, so the order of SELECT *
                // does not matter and a missing column throws instead of building a partial
                // object.
                val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfNoHelpers: Int = getColumnIndexOrThrow(_stmt, "noHelpers")
                val _columnIndexOfNoLevelDestination: Int =
                    getColumnIndexOrThrow(_stmt, "noLevelDestination")
                val _columnIndexOfNoLevelOrigin: Int = getColumnIndexOrThrow(_stmt, "noLevelOrigin")
                val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "photos")
                val _result: RoomServiceCargoInfo?
                if (_stmt.step()) {
                    val _tmpService: String?
                    if (_stmt.isNull(_columnIndexOfService)) {
                        _tmpService = null
                    } else {
                        _tmpService = _stmt.getText(_columnIndexOfService)
                    }
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpNoHelpers: Int?
                    if (_stmt.isNull(_columnIndexOfNoHelpers)) {
                        _tmpNoHelpers = null
                    } else {
                        // The three count columns are read as 64-bit values and narrowed with
                        // toInt, so a stored value outside Int range wraps instead of failing.
                        _tmpNoHelpers = _stmt.getLong(_columnIndexOfNoHelpers).toInt()
                    }
                    val _tmpNoLevelDestination: Int?
                    if (_stmt.isNull(_columnIndexOfNoLevelDestination)) {
                        _tmpNoLevelDestination = null
                    } else {
                        _tmpNoLevelDestination = _stmt.getLong(_columnIndexOfNoLevelDestination).toInt()
                    }
                    val _tmpNoLevelOrigin: Int?
                    if (_stmt.isNull(_columnIndexOfNoLevelOrigin)) {
                        _tmpNoLevelOrigin = null
                    } else {
                        _tmpNoLevelOrigin = _stmt.getLong(_columnIndexOfNoLevelOrigin).toInt()
                    }
                    val _tmpPhotos: List<String>?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfPhotos)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfPhotos)
                    }
                    // toList is called even when the column is NULL, so for such a row photos is
                    // whatever the converter returns for null.
                    _tmpPhotos = __stringArrayConverter.toList(_tmp)
                    _result = RoomServiceCargoInfo(_tmpService, _tmpId, _tmpDescription,
                        _tmpNoHelpers, _tmpNoLevelDestination, _tmpNoLevelOrigin, _tmpPhotos)
                } else {
                    _result = null
                }
                // Both branches assign _result; as the lambda's last expression it becomes the
                // method's return value.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The row count from handle is dropped, so deleting an entity whose id has no row passes
     * silently.
     */
    override fun delete(entity: RoomServiceCargoInfo) {
        performBlocking(__db, false, true) { _connection ->
            __deleteAdapterOfRoomServiceCargoInfo.handle(_connection, entity)
        }
    }

    /**
     * Returns the row id of the written row, as reported by insertAndReturnId.
     */
    override fun insert(entity: RoomServiceCargoInfo): Long =
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfRoomServiceCargoInfo.insertAndReturnId(_connection, entity)
        }

    /**
     * All entities are written in one transaction, so an exception part-way leaves none of them
     * stored. The ids come back one per entity, in input order.
     */
    override fun insert(entities: List<RoomServiceCargoInfo>): List<Long> =
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfRoomServiceCargoInfo.insertAndReturnIdsList(_connection, entities)
        }

    /**
     * Returns the number of rows changed: 1 when a row with the entity's id exists, 0 otherwise.
     */
    override fun update(entity: RoomServiceCargoInfo): Int =
        performBlocking(__db, false, true) { _connection ->
            __updateAdapterOfRoomServiceCargoInfo.handle(_connection, entity)
        }

    public companion object {
        /**
         * Returns an empty list; StringArrayConverter is created directly in this class rather
         * than supplied from outside.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
