/*
 * Implements the push DAO against the Push table through Room's suspending connection helpers. The
 * constructor builds statement adapters that bind an entity's id, value, topic and timestamp in
 * column order, with a null value or topic bound as SQL NULL. Each operation runs through
 * performSuspending on a writable connection. deleteAndInsert wraps the interface's default body
 * in a transaction, so pruning old rows and adding the new row commit together.
 */
package zallevio.client.push.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import zallevio.client.push.room.entity.RoomPush

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DaoPush_Impl(
    __db: RoomDatabase,
) : DaoPush {
    /**
     * Database whose connections run every statement in this class.
     */
    private val __db: RoomDatabase

    /**
     * Backs insert: a row whose id already exists is left unchanged and nothing is written.
     */
    private val __insertAdapterOfRoomPush: EntityInsertAdapter<RoomPush>

    /**
     * Same binding as the adapter above, but an existing row with the same id is replaced.
     */
    private val __insertAdapterOfRoomPush_1: EntityInsertAdapter<RoomPush>

    private val __deleteAdapterOfRoomPush: EntityDeleteOrUpdateAdapter<RoomPush>

    /**
     * The id is bound twice. Position 1 sets the new key and position 5 picks the row, so the key
     * is written back as it was.
     */
    private val __updateAdapterOfRoomPush: EntityDeleteOrUpdateAdapter<RoomPush>
    init {
        this.__db = __db
        this.__insertAdapterOfRoomPush = object : EntityInsertAdapter<RoomPush>() {
            protected override fun createQuery(): String = "INSERT OR IGNORE INTO `Push` (`id`,`value`,`topic`,`timestamp`) VALUES (?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: RoomPush) {
                statement.bindText(1, entity.id)
                val _tmpValue: String? = entity.value
                // The value and topic columns are nullable, so a null must go through bindNull
                // rather than bindText.
                if (_tmpValue == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpValue)
                }
                val _tmpTopic: String? = entity.topic
                if (_tmpTopic == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpTopic)
                }
                statement.bindLong(4, entity.timestamp)
            }
        }
        this.__insertAdapterOfRoomPush_1 = object : EntityInsertAdapter<RoomPush>() {
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Push` (`id`,`value`,`topic`,`timestamp`) VALUES (?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: RoomPush) {
                statement.bindText(1, entity.id)
                val _tmpValue: String? = entity.value
                if (_tmpValue == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpValue)
                }
                val _tmpTopic: String? = entity.topic
                if (_tmpTopic == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpTopic)
                }
                statement.bindLong(4, entity.timestamp)
            }
        }
        this.__deleteAdapterOfRoomPush = object : EntityDeleteOrUpdateAdapter<RoomPush>() {
            protected override fun createQuery(): String = "DELETE FROM `Push` WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: RoomPush) {
                statement.bindText(1, entity.id)
            }
        }
        this.__updateAdapterOfRoomPush = object : EntityDeleteOrUpdateAdapter<RoomPush>() {
            protected override fun createQuery(): String = "UPDATE OR ABORT `Push` SET `id` = ?,`value` = ?,`topic` = ?,`timestamp` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: RoomPush) {
                val id: String = entity.id
                statement.bindText(1, id)
                val _tmpValue: String? = entity.value
                if (_tmpValue == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpValue)
                }
                val _tmpTopic: String? = entity.topic
                if (_tmpTopic == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpTopic)
                }
                statement.bindLong(4, entity.timestamp)
                statement.bindText(5, id)
            }
        }
    }

    /**
     * insertAndReturnId gives the new rowid, or -1 when the ignore clause drops a duplicate id.
     * deleteAndInsert turns that -1 into false.
     */
    public override suspend fun insert(item: RoomPush): Long = performSuspending(__db, false, true, { _connection ->
        val _result: Long = __insertAdapterOfRoomPush.insertAndReturnId(_connection, item)
        _result
    })

    /**
     * Runs the interface's default body in one transaction, so deleteOld and insert either both
     * commit or both roll back.
     */
    public override suspend fun deleteAndInsert(item: RoomPush): Boolean = performInTransactionSuspending(__db) {
        super<DaoPush>.deleteAndInsert(item)
    }

    public override suspend fun deleteAll() {
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare("DELETE FROM Push").use { _stmt -> _stmt.step() }
        }
    }

    /**
     * Because this runs before the insert, the table can hold 5001 rows afterwards. Example: with
     * 5003 rows, the 3 with the oldest timestamps are deleted. With 5000 or fewer rows, nothing is
     * removed. Rows tied on timestamp at the cut-off are kept or dropped in whatever order SQLite
     * returns them.
     */
    public override suspend fun deleteOld() {
        // Keeps the 5000 rows with the latest timestamp.
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare("DELETE FROM Push WHERE id NOT IN (SELECT id FROM Push ORDER BY timestamp DESC LIMIT 5000)").use { _stmt -> _stmt.step() }
        }
    }

    public companion object
}
