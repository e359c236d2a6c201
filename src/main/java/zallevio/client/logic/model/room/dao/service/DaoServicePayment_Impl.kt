/*
 * Stores and reads RoomServicePayment rows in the ServicePayment table for DaoServicePayment,
 * using one RoomDatabase. The constructor builds three statement adapters that carry the
 * insert-or-replace, delete-by-id and update-by-id SQL and bind entity fields by position. Each
 * public method borrows a connection via performBlocking or performSuspending and passes it to a
 * companion helper that uses those adapters. Writes run in a transaction on a writable connection.
 * get runs read-only and prepares its own SELECT keyed on the service column.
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
import zallevio.client.logic.model.room.entity.service.RoomServicePayment
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:filename")
public class DaoServicePayment_Impl(
    __db: RoomDatabase,
) : DaoServicePayment {
    private val __db: RoomDatabase

    /**
     * Insert adapter using conflict replacement: inserting an entity whose key matches a stored
     * row replaces that row instead of raising an error.
     */
    private val __insertAdapterOfRoomServicePayment: EntityInsertAdapter<RoomServicePayment>

    private val __deleteAdapterOfRoomServicePayment: EntityDeleteOrUpdateAdapter<RoomServicePayment>

    private val __updateAdapterOfRoomServicePayment: EntityDeleteOrUpdateAdapter<RoomServicePayment>

    init {
        this.__db = __db
        this.__insertAdapterOfRoomServicePayment =
            object : EntityInsertAdapter<RoomServicePayment>() {
                // Parameter numbers follow this column list: 1 service, 2 id, 3 description, 4
                // name, and bind below fills them in that order.
                public override fun createQuery(): String = "INSERT OR REPLACE INTO `ServicePayment` (`service`,`id`,`description`,`name`) VALUES (?,?,?,?)"

                public override fun bind(
                    statement: SQLiteStatement,
                    entity: RoomServicePayment,
                ) {
                    val service: String? = entity.service
                    if (service == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, service)
                    }
                    // id is a non-null Int widened to a long, so 12 binds as the integer 12 with
                    // no null branch.
                    statement.bindLong(2, entity.id.toLong())
                    val description: String? = entity.description
                    if (description == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, description)
                    }
                    val name: String? = entity.name
                    if (name == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, name)
                    }
                }
            }
        this.__deleteAdapterOfRoomServicePayment =
            object : EntityDeleteOrUpdateAdapter<RoomServicePayment>() {
                // Deletes by id alone; service, description and name of the passed entity are not
                // consulted.
                public override fun createQuery(): String = "DELETE FROM `ServicePayment` WHERE `id` = ?"

                public override fun bind(
                    statement: SQLiteStatement,
                    entity: RoomServicePayment,
                ) {
                    statement.bindLong(1, entity.id.toLong())
                }
            }
        this.__updateAdapterOfRoomServicePayment =
            object : EntityDeleteOrUpdateAdapter<RoomServicePayment>() {
                // ABORT turns a constraint violation into an error for this statement instead of
                // silently skipping the row.
                public override fun createQuery(): String = "UPDATE OR ABORT `ServicePayment` SET `service` = ?,`id` = ?,`description` = ?,`name` = ? WHERE `id` = ?"

                public override fun bind(
                    statement: SQLiteStatement,
                    entity: RoomServicePayment,
                ) {
                    val service: String? = entity.service
                    if (service == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, service)
                    }
                    statement.bindLong(2, entity.id.toLong())
                    val description: String? = entity.description
                    if (description == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, description)
                    }
                    val name: String? = entity.name
                    if (name == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, name)
                    }
                    // Position 5 is the WHERE key and is taken from the same entity as the SET id,
                    // so the stored id never changes, and an entity whose id is absent changes
                    // nothing and handle reports 0.
                    statement.bindLong(5, entity.id.toLong())
                }
            }
    }

    /**
     * Write inside a transaction; the deleted-row count from the adapter is dropped.
     */
    public override fun delete(entity: RoomServicePayment): Unit =
        performBlocking(
            __db,
            false,
            true,
        ) { _connection ->
            deletePayment(this, entity, _connection)
        }

    /**
     * Returns the SQLite row id of the inserted or replacing row.
     */
    public override fun insert(entity: RoomServicePayment): Long =
        performBlocking(
            __db,
            false,
            true,
        ) { _connection ->
            insertPayment(this, entity, _connection)
        }

    /**
     * Returns the number of rows changed, 0 when no stored row has the entity's id.
     */
    public override fun update(entity: RoomServicePayment): Int =
        performBlocking(
            __db,
            false,
            true,
        ) { _connection ->
            updatePayment(this, entity, _connection)
        }

    /**
     * The whole list is written in one transaction, so an exception on any entity rolls back the
     * earlier ones too.
     */
    public override fun insert(entities: List<RoomServicePayment>): List<Long> =
        performBlocking(
            __db,
            false,
            true,
        ) { _connection ->
            insertPayments(this, entities, _connection)
        }

    /**
     * Suspending write that removes every row of the table inside a transaction.
     */
    public override suspend fun deleteAll() {
        performSuspending(__db, false, true) { _connection ->
            deleteAllPayments("DELETE FROM ServicePayment", _connection)
        }
    }

    /**
     * Matches on service, not id; the parameter is a non-null String here, so it always binds as
     * text.
     */
    public override suspend fun get(id: String): RoomServicePayment? =
        performSuspending(
            __db,
            true,
            false,
        ) { _connection ->
            getPayment("SELECT * FROM ServicePayment WHERE service = ? LIMIT 1", id, _connection)
        }

    public companion object {
        /**
         * Empty because all columns map directly to SQLite text or integer values, so no type
         * converter is needed.
         */
        public val requiredConverters: List<KClass<*>>
            get() = emptyList()

        /**
         * Companion helpers receive the DAO instance to reach its private adapters.
         */
        private fun deletePayment(
            _policyPolymorphismLimitation: DaoServicePayment_Impl,
            payment: RoomServicePayment,
            connection: SQLiteConnection,
        ) {
            _policyPolymorphismLimitation.__deleteAdapterOfRoomServicePayment.handle(
                connection,
                payment,
            )
        }

        private fun deleteAllPayments(
            sql: String,
            connection: SQLiteConnection,
        ) {
            // The DELETE yields no rows, so a single step executes it; finally closes the
            // statement even if step throws.
            val statement: SQLiteStatement = connection.prepare(sql)
            try {
                statement.step()
            } finally {
                statement.close()
            }
        }

        // Reads the first payment row for the service, or null when there is none.
        private fun getPayment(
            sql: String,
            service: String,
            connection: SQLiteConnection,
        ): RoomServicePayment? {
            val statement: SQLiteStatement = connection.prepare(sql)
            try {
                statement.bindText(1, service)
                // Column indices are resolved by name from the SELECT * result, so table column
                // order does not matter; a missing column throws before stepping.
                val serviceIndex: Int = getColumnIndexOrThrow(statement, "service")
                val idIndex: Int = getColumnIndexOrThrow(statement, "id")
                val descriptionIndex: Int = getColumnIndexOrThrow(statement, "description")
                val nameIndex: Int = getColumnIndexOrThrow(statement, "name")
                var payment: RoomServicePayment? = null
                if (statement.step()) {
                    // This entity is built with its no-argument constructor and filled through its
                    // mutable properties, each nullable column mapping SQL NULL back to null.
                    val result = RoomServicePayment()
                    if (statement.isNull(serviceIndex)) {
                        result.service = null
                    } else {
                        result.service = statement.getText(serviceIndex)
                    }
                    // id is read without a null check and narrowed from long to Int; a stored 3
                    // yields 3.
                    result.id = statement.getLong(idIndex).toInt()
                    if (statement.isNull(descriptionIndex)) {
                        result.description = null
                    } else {
                        result.description = statement.getText(descriptionIndex)
                    }
                    if (statement.isNull(nameIndex)) {
                        result.name = null
                    } else {
                        result.name = statement.getText(nameIndex)
                    }
                    payment = result
                }
                return payment
            } finally {
                statement.close()
            }
        }

        private fun insertPayment(
            _policyPolymorphismLimitation: DaoServicePayment_Impl,
            payment: RoomServicePayment,
            connection: SQLiteConnection,
        ): Long = _policyPolymorphismLimitation.__insertAdapterOfRoomServicePayment.insertAndReturnId(
            connection,
            payment,
        )

        /**
         * Delegates to the insert adapter, which runs the INSERT OR REPLACE for each payment on
         * the same connection and collects one row id for each.
         */
        private fun insertPayments(
            _policyPolymorphismLimitation: DaoServicePayment_Impl,
            payments: List<RoomServicePayment>,
            connection: SQLiteConnection,
        ): List<Long> = _policyPolymorphismLimitation.__insertAdapterOfRoomServicePayment.insertAndReturnIdsList(
            connection,
            payments,
        )

        private fun updatePayment(
            _policyPolymorphismLimitation: DaoServicePayment_Impl,
            payment: RoomServicePayment,
            connection: SQLiteConnection,
        ): Int = _policyPolymorphismLimitation.__updateAdapterOfRoomServicePayment.handle(
            connection,
            payment,
        )
    }
}
