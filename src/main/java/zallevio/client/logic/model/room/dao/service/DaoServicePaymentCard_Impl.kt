/*
 * Stores and reads RoomServicePaymentCard rows in the ServicePaymentCard table for the
 * DaoServicePaymentCard interface, on top of one RoomDatabase. The constructor builds three
 * statement adapters once: insert-or-replace, delete by id and update by id. Each adapter holds
 * its SQL and binds entity fields to numbered parameters. The public methods borrow a connection
 * through Room's performBlocking or performSuspending and pass it to private companion helpers.
 * Those helpers reach the adapters through the DAO instance handed to them, or prepare raw SQL
 * themselves for deleteAll and get. Writes run on a writable connection inside a transaction,
 * while get runs read-only without one.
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
import zallevio.client.logic.model.room.entity.service.RoomServicePaymentCard
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:filename")
public class DaoServicePaymentCard_Impl(
    __db: RoomDatabase,
) : DaoServicePaymentCard {
    /**
     * Database from which every public method below borrows its connection through performBlocking
     * or performSuspending.
     */
    private val __db: RoomDatabase

    /**
     * Insert adapter using INSERT OR REPLACE: a row whose key conflicts with a stored row replaces
     * it instead of failing, so insert also overwrites existing cards.
     */
    private val __insertAdapterOfRoomServicePaymentCard: EntityInsertAdapter<RoomServicePaymentCard>

    private val __deleteAdapterOfRoomServicePaymentCard: EntityDeleteOrUpdateAdapter<RoomServicePaymentCard>

    private val __updateAdapterOfRoomServicePaymentCard: EntityDeleteOrUpdateAdapter<RoomServicePaymentCard>

    init {
        this.__db = __db
        this.__insertAdapterOfRoomServicePaymentCard =
            object : EntityInsertAdapter<RoomServicePaymentCard>() {
                // Parameter numbers follow this column list: 1 payment, 2 id, 3 brand, 4
                // lastCardNumber, 5 name, and bind below must use the same numbering.
                public override fun createQuery(): String = "INSERT OR REPLACE INTO `ServicePaymentCard` (`payment`,`id`,`brand`,`lastCardNumber`,`name`) VALUES (?,?,?,?,?)"

                public override fun bind(
                    statement: SQLiteStatement,
                    entity: RoomServicePaymentCard,
                ) {
                    // Each nullable field binds SQL NULL explicitly; for example a payment of 42
                    // binds the integer 42 at position 1, while a null payment stores NULL.
                    val payment: Int? = entity.payment
                    if (payment == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindLong(1, payment.toLong())
                    }
                    // id is bound without a null check because the entity property is a non-null
                    // String.
                    statement.bindText(2, entity.id)
                    val brand: String? = entity.brand
                    if (brand == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, brand)
                    }
                    val lastCardNumber: String? = entity.lastCardNumber
                    if (lastCardNumber == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, lastCardNumber)
                    }
                    val name: String? = entity.name
                    if (name == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindText(5, name)
                    }
                }
            }
        // Delete adapter matching on id only, so the other fields of the passed entity play no
        // part; handle reports how many rows were removed, 0 when no row has that id.
        this.__deleteAdapterOfRoomServicePaymentCard =
            object : EntityDeleteOrUpdateAdapter<RoomServicePaymentCard>() {
                public override fun createQuery(): String = "DELETE FROM `ServicePaymentCard` WHERE `id` = ?"

                public override fun bind(
                    statement: SQLiteStatement,
                    entity: RoomServicePaymentCard,
                ) {
                    statement.bindText(1, entity.id)
                }
            }
        this.__updateAdapterOfRoomServicePaymentCard =
            object : EntityDeleteOrUpdateAdapter<RoomServicePaymentCard>() {
                // UPDATE OR ABORT makes a constraint violation fail this statement with an error
                // rather than skip or replace rows.
                public override fun createQuery(): String = "UPDATE OR ABORT `ServicePaymentCard` SET `payment` = ?,`id` = ?,`brand` = ?,`lastCardNumber` = ?,`name` = ? WHERE `id` = ?"

                public override fun bind(
                    statement: SQLiteStatement,
                    entity: RoomServicePaymentCard,
                ) {
                    val payment: Int? = entity.payment
                    if (payment == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindLong(1, payment.toLong())
                    }
                    statement.bindText(2, entity.id)
                    val brand: String? = entity.brand
                    if (brand == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, brand)
                    }
                    val lastCardNumber: String? = entity.lastCardNumber
                    if (lastCardNumber == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, lastCardNumber)
                    }
                    val name: String? = entity.name
                    if (name == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindText(5, name)
                    }
                    // Position 6 is the WHERE key and comes from the same entity as position 2, so
                    // the stored id never changes, and an entity whose id is not stored updates
                    // nothing and handle returns 0.
                    statement.bindText(6, entity.id)
                }
            }
    }

    /**
     * Runs as a write inside a transaction; the affected-row count from the adapter is dropped, so
     * the caller cannot tell whether a row was removed.
     */
    public override fun delete(entity: RoomServicePaymentCard): Unit =
        performBlocking(
            __db,
            false,
            true,
        ) { _connection ->
            deleteCard(this, entity, _connection)
        }

    /**
     * Returns the SQLite row id of the inserted or replacing row.
     */
    public override fun insert(entity: RoomServicePaymentCard): Long =
        performBlocking(
            __db,
            false,
            true,
        ) { _connection ->
            insertCard(this, entity, _connection)
        }

    /**
     * Returns how many rows the update changed, 0 when no stored row has the entity's id.
     */
    public override fun update(entity: RoomServicePaymentCard): Int =
        performBlocking(
            __db,
            false,
            true,
        ) { _connection ->
            updateCard(this, entity, _connection)
        }

    /**
     * All cards are written on one connection inside one transaction, so an exception part way
     * through rolls back the whole list.
     */
    public override fun insert(entities: List<RoomServicePaymentCard>): List<Long> =
        performBlocking(
            __db,
            false,
            true,
        ) { _connection ->
            insertCards(this, entities, _connection)
        }

    /**
     * Suspending write that clears every row of the table inside a transaction.
     */
    public override suspend fun deleteAll() {
        performSuspending(__db, false, true) { _connection ->
            deleteAllCards("DELETE FROM ServicePaymentCard", _connection)
        }
    }

    /**
     * Looks up by the payment column, not id. A null argument binds NULL, and because payment =
     * NULL is never true in SQL, get(null) returns null even when rows with a null payment exist.
     * Runs read-only without a transaction.
     */
    public override suspend fun get(id: Int?): RoomServicePaymentCard? =
        performSuspending(
            __db,
            true,
            false,
        ) { _connection ->
            getCard("SELECT * FROM ServicePaymentCard WHERE payment = ? LIMIT 1", id, _connection)
        }

    public companion object {
        /**
         * Empty because every column maps straight to an SQLite integer or text value, so no type
         * converter is needed.
         */
        public val requiredConverters: List<KClass<*>>
            get() = emptyList()

        /**
         * Companion helpers have no instance of their own, so they receive the DAO to reach its
         * private adapters.
         */
        private fun deleteCard(
            _policyPolymorphismLimitation: DaoServicePaymentCard_Impl,
            card: RoomServicePaymentCard,
            connection: SQLiteConnection,
        ) {
            _policyPolymorphismLimitation.__deleteAdapterOfRoomServicePaymentCard.handle(
                connection,
                card,
            )
        }

        private fun deleteAllCards(
            sql: String,
            connection: SQLiteConnection,
        ) {
            // A DELETE returns no result rows, so one step runs it to completion, and closing in
            // finally releases the statement even when step throws.
            val statement: SQLiteStatement = connection.prepare(sql)
            try {
                statement.step()
            } finally {
                statement.close()
            }
        }

        // Reads the first card row matching the payment, or null when there is none.
        private fun getCard(
            sql: String,
            payment: Int?,
            connection: SQLiteConnection,
        ): RoomServicePaymentCard? {
            val statement: SQLiteStatement = connection.prepare(sql)
            try {
                if (payment == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, payment.toLong())
                }
                // Indices are looked up by name in the SELECT * result, so table column order does
                // not matter; a missing column throws before any row is read.
                val paymentIndex: Int = getColumnIndexOrThrow(statement, "payment")
                val idIndex: Int = getColumnIndexOrThrow(statement, "id")
                val brandIndex: Int = getColumnIndexOrThrow(statement, "brand")
                val lastCardNumberIndex: Int = getColumnIndexOrThrow(statement, "lastCardNumber")
                val nameIndex: Int = getColumnIndexOrThrow(statement, "name")
                var card: RoomServicePaymentCard? = null
                // Only the first row is read, and when the query yields no row the method returns
                // null.
                if (statement.step()) {
                    // payment comes back as a 64-bit integer and is narrowed with toInt; a stored
                    // 7 reads back as 7.
                    val cardPayment: Int? =
                        if (statement.isNull(paymentIndex)) null else statement.getLong(paymentIndex).toInt()
                    // id is read without an isNull check because the entity needs a non-null id.
                    val cardId: String = statement.getText(idIndex)
                    val brand: String? = if (statement.isNull(brandIndex)) null else statement.getText(brandIndex)
                    val lastCardNumber: String? =
                        if (statement.isNull(lastCardNumberIndex)) null else statement.getText(lastCardNumberIndex)
                    val name: String? = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    card = RoomServicePaymentCard(cardPayment, cardId, brand, lastCardNumber, name)
                }
                return card
            } finally {
                statement.close()
            }
        }

        private fun insertCard(
            _policyPolymorphismLimitation: DaoServicePaymentCard_Impl,
            card: RoomServicePaymentCard,
            connection: SQLiteConnection,
        ): Long = _policyPolymorphismLimitation.__insertAdapterOfRoomServicePaymentCard.insertAndReturnId(
            connection,
            card,
        )

        /**
         * Delegates to the insert adapter, which runs the INSERT OR REPLACE for each card on the
         * same connection and collects a row id for each.
         */
        private fun insertCards(
            _policyPolymorphismLimitation: DaoServicePaymentCard_Impl,
            cards: List<RoomServicePaymentCard>,
            connection: SQLiteConnection,
        ): List<Long> = _policyPolymorphismLimitation.__insertAdapterOfRoomServicePaymentCard.insertAndReturnIdsList(
            connection,
            cards,
        )

        private fun updateCard(
            _policyPolymorphismLimitation: DaoServicePaymentCard_Impl,
            card: RoomServicePaymentCard,
            connection: SQLiteConnection,
        ): Int = _policyPolymorphismLimitation.__updateAdapterOfRoomServicePaymentCard.handle(
            connection,
            card,
        )
    }
}
