/*
 * Maps RoomServiceLocation objects to rows of the ServiceLocation table and back, using Room's
 * connection helpers. Three statement adapters are built once in init; each holds insert, delete
 * or update SQL and binds entity fields to positional parameters. The public methods hand those
 * adapters to performBlocking or performSuspending, which supply a connection, and every write
 * runs in a transaction. The suspending get and deleteAll prepare their own statements and close
 * them in finally. Delete and update find rows by id, while get looks a row up by its service
 * column.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceLocation
import kotlin.reflect.KClass

@Suppress("ktlint:standard:class-signature", "ktlint:standard:indent")
public class DaoServiceLocation_Impl(
    __db: RoomDatabase,
) : DaoServiceLocation {
    /**
     * Database shared by every method; it is passed to performBlocking or performSuspending on
     * each call.
     */
    private val __db: RoomDatabase

    /**
     * Adapter used by both insert overloads, so single and batch inserts share the same SQL and
     * binding.
     */
    private val __insertAdapterOfRoomServiceLocation: EntityInsertAdapter<RoomServiceLocation>

    private val __deleteAdapterOfRoomServiceLocation: EntityDeleteOrUpdateAdapter<RoomServiceLocation>

    private val __updateAdapterOfRoomServiceLocation: EntityDeleteOrUpdateAdapter<RoomServiceLocation>

    init {
        this.__db = __db
        this.__insertAdapterOfRoomServiceLocation =
            object : EntityInsertAdapter<RoomServiceLocation>() {
                // OR REPLACE makes a row that clashes on a unique key be replaced rather than
                // fail. nullif(?, 0) stores an id of 0 as NULL, which lets SQLite choose the key
                // if id is an integer primary key.
                protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `ServiceLocation` (`service`,`id`,`bearing`,`latitude`," +
                        "`longitude`,`speed`) VALUES (?,nullif(?, 0),?,?,?,?)"

                // Indices 1 to 6 follow the column list in the SQL, so reordering one side needs
                // the same change on the other. Each nullable field is bound as SQL NULL when
                // null.
                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: RoomServiceLocation,
                ) {
                    val _tmpService: String? = entity.service
                    if (_tmpService == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, _tmpService)
                    }
                    statement.bindLong(2, entity.id)
                    val _tmpBearing: Float? = entity.bearing
                    if (_tmpBearing == null) {
                        statement.bindNull(3)
                    } else {
                        // Float fields are widened to double for SQLite's REAL binding; get
                        // narrows them back with toFloat.
                        statement.bindDouble(3, _tmpBearing.toDouble())
                    }
                    val _tmpLatitude: Double? = entity.latitude
                    if (_tmpLatitude == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindDouble(4, _tmpLatitude)
                    }
                    val _tmpLongitude: Double? = entity.longitude
                    if (_tmpLongitude == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindDouble(5, _tmpLongitude)
                    }
                    val _tmpSpeed: Float? = entity.speed
                    if (_tmpSpeed == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindDouble(6, _tmpSpeed.toDouble())
                    }
                }
            }
        this.__deleteAdapterOfRoomServiceLocation =
            object : EntityDeleteOrUpdateAdapter<RoomServiceLocation>() {
                // Only id takes part in the match, so the other fields of the passed entity are
                // ignored.
                override fun createQuery(): String = "DELETE FROM `ServiceLocation` WHERE `id` = ?"

                override fun bind(
                    statement: SQLiteStatement,
                    entity: RoomServiceLocation,
                ) {
                    statement.bindLong(1, entity.id)
                }
            }
        this.__updateAdapterOfRoomServiceLocation =
            object : EntityDeleteOrUpdateAdapter<RoomServiceLocation>() {
                // OR ABORT makes a constraint violation abort this statement. The id appears
                // twice: it is set to its own value and also selects the row through the seventh
                // parameter.
                override fun createQuery(): String =
                    "UPDATE OR ABORT `ServiceLocation` SET `service` = ?,`id` = ?,`bearing` = ?,`latitude` = ?,`longitude` = ?,`speed` = ? WHERE `id` = ?"

                override fun bind(
                    statement: SQLiteStatement,
                    entity: RoomServiceLocation,
                ) {
                    val _tmpService: String? = entity.service
                    if (_tmpService == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, _tmpService)
                    }
                    statement.bindLong(2, entity.id)
                    val _tmpBearing: Float? = entity.bearing
                    if (_tmpBearing == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindDouble(3, _tmpBearing.toDouble())
                    }
                    val _tmpLatitude: Double? = entity.latitude
                    if (_tmpLatitude == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindDouble(4, _tmpLatitude)
                    }
                    val _tmpLongitude: Double? = entity.longitude
                    if (_tmpLongitude == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindDouble(5, _tmpLongitude)
                    }
                    val _tmpSpeed: Float? = entity.speed
                    if (_tmpSpeed == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindDouble(6, _tmpSpeed.toDouble())
                    }
                    // Seventh parameter feeds the WHERE clause, so an entity whose id matches no
                    // row changes nothing.
                    statement.bindLong(7, entity.id)
                }
            }
    }

    /**
     * Arguments false and true ask for a writable connection inside a transaction, so a failure
     * part way through the list keeps none of the rows. Ids come back in the same order as
     * entities.
     */
    public override fun insert(entities: List<RoomServiceLocation>): List<Long> {
        val _result: List<Long> =
            performBlocking(__db, false, true) { _connection ->
                __insertAdapterOfRoomServiceLocation.insertAndReturnIdsList(_connection, entities)
            }
        return _result
    }

    public override suspend fun deleteAll() {
        // Has no WHERE clause, so it clears every row of the table.
        val _sql: String = "DELETE FROM ServiceLocation"
        performSuspending<Unit>(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Despite its name, id is compared with the service column. Because the query has no ORDER BY,
     * which row is returned is unspecified when several share a service.
     */
    public override suspend fun get(id: String): RoomServiceLocation? {
        val _sql: String = "SELECT * FROM ServiceLocation WHERE service = ? LIMIT 1"
        val _result: RoomServiceLocation? =
            performSuspending(__db, true, false) { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    _stmt.bindText(1, id)
                    // Columns are found by name, so the lookup does not depend on column order in
                    // the table; a missing column throws here before any row is read.
                    val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfBearing: Int = getColumnIndexOrThrow(_stmt, "bearing")
                    val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                    val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                    val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
                    val _location: RoomServiceLocation?
                    if (_stmt.step()) {
                        val _tmpService: String? =
                            if (_stmt.isNull(_columnIndexOfService)) null else _stmt.getText(_columnIndexOfService)
                        // Read without a null check; for a NULL id, SQLite's integer conversion
                        // yields 0.
                        val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                        val _tmpBearing: Float? =
                            if (_stmt.isNull(_columnIndexOfBearing)) null else _stmt.getDouble(_columnIndexOfBearing).toFloat()
                        val _tmpLatitude: Double? =
                            if (_stmt.isNull(_columnIndexOfLatitude)) null else _stmt.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: Double? =
                            if (_stmt.isNull(_columnIndexOfLongitude)) null else _stmt.getDouble(_columnIndexOfLongitude)
                        val _tmpSpeed: Float? =
                            if (_stmt.isNull(_columnIndexOfSpeed)) null else _stmt.getDouble(_columnIndexOfSpeed).toFloat()
                        _location = RoomServiceLocation(_tmpService, _tmpId, _tmpBearing, _tmpLatitude, _tmpLongitude, _tmpSpeed)
                    } else {
                        _location = null
                    }
                    _location
                } finally {
                    _stmt.close()
                }
            }
        return _result
    }

    /**
     * The count of deleted rows from handle is discarded, so deleting a missing row passes
     * silently.
     */
    public override fun delete(entity: RoomServiceLocation) {
        performBlocking<Unit>(__db, false, true) { _connection ->
            __deleteAdapterOfRoomServiceLocation.handle(_connection, entity)
        }
    }

    /**
     * Returns the row id SQLite reports for the insert.
     */
    public override fun insert(entity: RoomServiceLocation): Long {
        val _result: Long = performBlocking(
            __db,
            false,
            true
        ) { _connection ->
            __insertAdapterOfRoomServiceLocation.insertAndReturnId(_connection, entity)
        }
        return _result
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has the entity's id.
     */
    public override fun update(entity: RoomServiceLocation): Int {
        val _result: Int = performBlocking(
            __db,
            false,
            true
        ) { _connection ->
            __updateAdapterOfRoomServiceLocation.handle(_connection, entity)
        }
        return _result
    }

    public companion object {
        /**
         * Empty list: no type converter class is needed to bind or read these columns.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
