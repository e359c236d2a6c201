/*
 * Stores, removes and reads RoomServiceFlight rows in the ServiceFlight table for the
 * DaoServiceFlight contract. The constructor builds three statement adapters once. Each adapter
 * pairs an SQL string with a bind step that maps entity fields to numbered placeholders. The
 * blocking insert, update and delete methods pass the entity to the matching adapter inside a
 * write transaction on the given RoomDatabase. The two suspend methods write their SQL inline: one
 * clears the whole table, and the other reads the first row whose service column matches and maps
 * its columns back into a RoomServiceFlight.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceFlight
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DaoServiceFlight_Impl(
    __db: RoomDatabase,
) : DaoServiceFlight {
    private val __db: RoomDatabase

    /**
     * Holds the INSERT OR REPLACE statement, which both the single-entity and list insert methods
     * share.
     */
    private val __insertAdapterOfRoomServiceFlight: EntityInsertAdapter<RoomServiceFlight>

    private val __deleteAdapterOfRoomServiceFlight: EntityDeleteOrUpdateAdapter<RoomServiceFlight>

    private val __updateAdapterOfRoomServiceFlight: EntityDeleteOrUpdateAdapter<RoomServiceFlight>
    init {
        this.__db = __db
        this.__insertAdapterOfRoomServiceFlight = object : EntityInsertAdapter<RoomServiceFlight>() {
            // nullif turns an id of 0 into NULL, so an entity sent with id 0 lets the table pick
            // its key instead of storing 0. Under OR REPLACE, a row that clashes on a unique or
            // primary key is deleted and the new one is written, so inserting id 5 when 5 already
            // exists overwrites it.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ServiceFlight` (`service`,`id`,`flightAirline`,`flightNumber`,`flightOrigin`) VALUES (?,nullif(?, 0),?,?,?)"

            // Placeholder positions must follow the column order in createQuery: 1 service, 2 id,
            // 3 flightAirline, 4 flightNumber, 5 flightOrigin. Each nullable text field binds NULL
            // instead of text when it is absent.
            protected override fun bind(statement: SQLiteStatement, entity: RoomServiceFlight) {
                val service: String? = entity.service
                if (service == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, service)
                }
                statement.bindLong(2, entity.id)
                val flightAirline: String? = entity.flightAirline
                if (flightAirline == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, flightAirline)
                }
                val flightNumber: String? = entity.flightNumber
                if (flightNumber == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, flightNumber)
                }
                val flightOrigin: String? = entity.flightOrigin
                if (flightOrigin == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, flightOrigin)
                }
            }
        }
        this.__deleteAdapterOfRoomServiceFlight = object : EntityDeleteOrUpdateAdapter<RoomServiceFlight>() {
            // Only the id identifies the row to remove, so the entity's other fields are ignored,
            // and an id with no matching row deletes nothing.
            protected override fun createQuery(): String = "DELETE FROM `ServiceFlight` WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: RoomServiceFlight) {
                statement.bindLong(1, entity.id)
            }
        }
        this.__updateAdapterOfRoomServiceFlight = object : EntityDeleteOrUpdateAdapter<RoomServiceFlight>() {
            // The id appears in both SET and WHERE, and both are bound from entity.id, so an
            // update never moves a row to another id. OR ABORT undoes this statement on a
            // constraint clash and raises an error.
            protected override fun createQuery(): String = "UPDATE OR ABORT `ServiceFlight` SET `service` = ?,`id` = ?,`flightAirline` = ?,`flightNumber` = ?,`flightOrigin` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: RoomServiceFlight) {
                val service: String? = entity.service
                if (service == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, service)
                }
                statement.bindLong(2, entity.id)
                val flightAirline: String? = entity.flightAirline
                if (flightAirline == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, flightAirline)
                }
                val flightNumber: String? = entity.flightNumber
                if (flightNumber == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, flightNumber)
                }
                val flightOrigin: String? = entity.flightOrigin
                if (flightOrigin == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, flightOrigin)
                }
                // Position 6 is the WHERE key and repeats position 2, so the row is found by the
                // same id that is written.
                statement.bindLong(6, entity.id)
            }
        }
    }

    /**
     * The false and true flags ask Room for a writable connection inside a transaction, so a
     * failing statement ends the transaction without committing.
     */
    override fun delete(entity: RoomServiceFlight): Unit = performBlocking(__db, false, true) { _connection ->
        __deleteAdapterOfRoomServiceFlight.handle(_connection, entity)
    }

    /**
     * Returns the row id SQLite gives the inserted row, so an entity sent with id 0 gets its
     * assigned key back.
     */
    override fun insert(entity: RoomServiceFlight): Long = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfRoomServiceFlight.insertAndReturnId(_connection, entity)
    }

    /**
     * Returns one id per entity in input order, and an empty list gives an empty result. All
     * inserts share one transaction.
     */
    override fun insert(entities: List<RoomServiceFlight>): List<Long> = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfRoomServiceFlight.insertAndReturnIdsList(_connection, entities)
    }

    /**
     * The Int is the number of rows changed, which is 0 when no row has entity.id.
     */
    override fun update(entity: RoomServiceFlight): Int = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfRoomServiceFlight.handle(_connection, entity)
    }

    /**
     * There is no WHERE clause, so every row is removed; the single step call runs the DELETE.
     */
    public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM ServiceFlight"
        _connection.prepare(_sql).use { _stmt ->
            _stmt.step()
        }
    }

    /**
     * Matches on the service column, not on id. The read uses a read-only connection outside a
     * transaction.
     */
    public override suspend fun get(id: String): RoomServiceFlight? {
        val _sql: String = "SELECT * FROM ServiceFlight WHERE service = ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                // Column positions are looked up by name because SELECT * fixes no order in the
                // code, and a missing column throws.
                val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfFlightAirline: Int = getColumnIndexOrThrow(_stmt, "flightAirline")
                val _columnIndexOfFlightNumber: Int = getColumnIndexOrThrow(_stmt, "flightNumber")
                val _columnIndexOfFlightOrigin: Int = getColumnIndexOrThrow(_stmt, "flightOrigin")
                // Only the first row is read. If step returns false, nothing matched and the
                // result is null; with several matches and no ORDER BY, LIMIT 1 picks any one of
                // them.
                val _result: RoomServiceFlight? = if (_stmt.step()) {
                    val _tmpService: String?
                    if (_stmt.isNull(_columnIndexOfService)) {
                        _tmpService = null
                    } else {
                        _tmpService = _stmt.getText(_columnIndexOfService)
                    }
                    val _tmpId: Long
                    // id is read with no null check because the entity takes it as a non-null
                    // Long.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpFlightAirline: String?
                    if (_stmt.isNull(_columnIndexOfFlightAirline)) {
                        _tmpFlightAirline = null
                    } else {
                        _tmpFlightAirline = _stmt.getText(_columnIndexOfFlightAirline)
                    }
                    val _tmpFlightNumber: String?
                    if (_stmt.isNull(_columnIndexOfFlightNumber)) {
                        _tmpFlightNumber = null
                    } else {
                        _tmpFlightNumber = _stmt.getText(_columnIndexOfFlightNumber)
                    }
                    val _tmpFlightOrigin: String?
                    if (_stmt.isNull(_columnIndexOfFlightOrigin)) {
                        _tmpFlightOrigin = null
                    } else {
                        _tmpFlightOrigin = _stmt.getText(_columnIndexOfFlightOrigin)
                    }
                    RoomServiceFlight(
                        service = _tmpService,
                        id = _tmpId,
                        flightAirline = _tmpFlightAirline,
                        flightNumber = _tmpFlightNumber,
                        flightOrigin = _tmpFlightOrigin,
                    )
                } else {
                    null
                }
                _result
            }
        }
    }

    public companion object {
        /**
         * The list is empty because every column is a plain String or Long that binds without a
         * type converter.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
