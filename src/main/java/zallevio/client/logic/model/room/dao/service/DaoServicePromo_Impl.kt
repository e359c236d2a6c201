/*
 * Implements the promo DAO on a RoomDatabase by passing each call's SQLiteConnection to a private
 * companion helper through performSuspending or performBlocking. The boolean pair in those calls
 * is Room's read-only and in-transaction flags: get runs read-only, and every write runs inside a
 * transaction. Reads and the table wipe are statements written out here. Single and list inserts,
 * updates and deletes go through the three adapter fields, which hold their own SQL text and
 * parameter binding. The suspending methods suit coroutine callers, while the blocking ones hold
 * the calling thread until the work ends.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServicePromo
import kotlin.reflect.KClass

/**
 * All methods share the one database passed in, and the three adapters are created once per DAO
 * and reused on every call.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
class DaoServicePromo_Impl(
        private val __db: RoomDatabase,
): DaoServicePromo {
    /**
     * Writes with INSERT OR REPLACE, so a row that clashes with an existing key replaces that row
     * instead of failing the insert.
     */
    private val __insertAdapterOfRoomServicePromo: EntityInsertAdapter<RoomServicePromo> = PromoInsertAdapter()

    /**
     * Deletes by id alone, so the entity's other fields play no part in matching.
     */
    private val __deleteAdapterOfRoomServicePromo: EntityDeleteOrUpdateAdapter<RoomServicePromo> = PromoDeleteAdapter()

    /**
     * Rewrites every column of the row whose id equals the entity's id.
     */
    private val __updateAdapterOfRoomServicePromo: EntityDeleteOrUpdateAdapter<RoomServicePromo> = PromoUpdateAdapter()

    /**
     * Removes every promo row inside a transaction, suspending rather than blocking.
     */
    override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { connection ->
        DaoServicePromo_Impl.deleteAllPromos(connection)
    }

    /**
     * The argument is matched against the service column, not the id column, and null comes back
     * when no promo exists for that service.
     */
    override suspend fun get(id: String): RoomServicePromo? = performSuspending(__db, true, false) { connection ->
        DaoServicePromo_Impl.getPromoByService(connection, id)
    }

    /**
     * The row count from the delete adapter is dropped, so deleting an id that is not in the table
     * passes silently.
     */
    override fun delete(entity: RoomServicePromo): Unit = performBlocking(__db, false, true) { connection ->
        DaoServicePromo_Impl.deletePromo(this@DaoServicePromo_Impl, entity, connection)
    }

    /**
     * Returns the row id SQLite gives the inserted or replacing row.
     */
    override fun insert(entity: RoomServicePromo): Long = performBlocking(__db, false, true) { connection ->
        DaoServicePromo_Impl.insertPromo(this@DaoServicePromo_Impl, entity, connection)
    }

    /**
     * Returns the number of changed rows, which is 0 when no row carries the entity's id.
     */
    override fun update(entity: RoomServicePromo): Int = performBlocking(__db, false, true) { connection ->
        DaoServicePromo_Impl.updatePromo(this@DaoServicePromo_Impl, entity, connection)
    }

    /**
     * Returns one row id per entity in list order, and all the inserts share one transaction.
     */
    override fun insert(entities: List<RoomServicePromo>): List<Long> = performBlocking(__db, false, true) { connection ->
        DaoServicePromo_Impl.insertPromos(this@DaoServicePromo_Impl, entities, connection)
    }

    /**
     * The helpers live in the companion, so the DAO passes itself as _this to give them its
     * adapters.
     */
    public companion object {
        /**
         * Empty because every column maps to String or Double, and neither needs a type converter.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()

        private fun getPromoByService(connection: SQLiteConnection, serviceId: String):
            RoomServicePromo? {
            // With no ORDER BY, LIMIT 1 keeps whichever matching row SQLite yields first when
            // several rows share a service.
            val _sql: String = "SELECT * FROM ServicePromo WHERE service = ? LIMIT 1"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                // Statement parameters are 1-based, so the single ? takes index 1.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, serviceId)
                // Indices are looked up by name, so the column order of SELECT * does not matter,
                // and a missing column throws.
                val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTypeDiscount: Int = getColumnIndexOrThrow(_stmt, "typeDiscount")
                val _columnIndexOfValueDiscount: Int = getColumnIndexOrThrow(_stmt, "valueDiscount")
                val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
                val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
                val _columnIndexOfCurrencySymbol: Int = getColumnIndexOrThrow(_stmt, "currencySymbol")
                val _result: RoomServicePromo?
                if (_stmt.step()) {
                    // Nullable columns are tested with isNull before they are read, and a SQL NULL
                    // maps to a Kotlin null.
                    val _tmpService: String?
                    if (_stmt.isNull(_columnIndexOfService)) {
                        _tmpService = null
                    } else {
                        _tmpService = _stmt.getText(_columnIndexOfService)
                    }
                    // id is read without a null check because it is non-null in the entity.
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTypeDiscount: String?
                    if (_stmt.isNull(_columnIndexOfTypeDiscount)) {
                        _tmpTypeDiscount = null
                    } else {
                        _tmpTypeDiscount = _stmt.getText(_columnIndexOfTypeDiscount)
                    }
                    val _tmpValueDiscount: Double?
                    if (_stmt.isNull(_columnIndexOfValueDiscount)) {
                        _tmpValueDiscount = null
                    } else {
                        _tmpValueDiscount = _stmt.getDouble(_columnIndexOfValueDiscount)
                    }
                    val _tmpCode: String?
                    if (_stmt.isNull(_columnIndexOfCode)) {
                        _tmpCode = null
                    } else {
                        _tmpCode = _stmt.getText(_columnIndexOfCode)
                    }
                    val _tmpExpireAt: String?
                    if (_stmt.isNull(_columnIndexOfExpireAt)) {
                        _tmpExpireAt = null
                    } else {
                        _tmpExpireAt = _stmt.getText(_columnIndexOfExpireAt)
                    }
                    val _tmpCurrencySymbol: String?
                    if (_stmt.isNull(_columnIndexOfCurrencySymbol)) {
                        _tmpCurrencySymbol = null
                    } else {
                        _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
                    }
                    // Arguments are passed by position, so this order must match
                    // RoomServicePromo's constructor parameters.
                    _result =
                        RoomServicePromo(_tmpService,_tmpId,_tmpTypeDiscount,_tmpValueDiscount,_tmpCode,_tmpExpireAt,_tmpCurrencySymbol)
                } else {
                    _result = null
                }
                return _result
            } finally {
                // Closing in finally frees the statement even when binding, column lookup or
                // reading throws.
                _stmt.close()
            }
        }

        /**
         * DELETE yields no rows, so one step runs it to completion.
         */
        private fun deleteAllPromos(connection: SQLiteConnection) {
            val _sql: String = "DELETE FROM ServicePromo"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

        private fun insertPromo(
            _this: DaoServicePromo_Impl,
            entity: RoomServicePromo,
            connection: SQLiteConnection,
        ): Long = _this.__insertAdapterOfRoomServicePromo.insertAndReturnId(connection, entity)

        private fun insertPromos(
            _this: DaoServicePromo_Impl,
            entity: List<RoomServicePromo>,
            connection: SQLiteConnection,
        ): List<Long> = _this.__insertAdapterOfRoomServicePromo.insertAndReturnIdsList(connection,
                entity)

        private fun updatePromo(
            _this: DaoServicePromo_Impl,
            entity: RoomServicePromo,
            connection: SQLiteConnection,
        ): Int {
            // handle binds the entity, runs the update and returns the number of affected rows.
            var _result: Int = _this.__updateAdapterOfRoomServicePromo.handle(connection, entity)
            return _result
        }

        private fun deletePromo(
            _this: DaoServicePromo_Impl,
            entity: RoomServicePromo,
            connection: SQLiteConnection,
        ) {
            _this.__deleteAdapterOfRoomServicePromo.handle(connection, entity)
        }
    }
}
