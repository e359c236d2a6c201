/*
 * Persists pushes in the RoomPush table. insert adds one, get returns the row with a given id,
 * deleteAll empties the table and deleteOld trims it to the newest 5000 by primaryKey. Writes run
 * in performBlocking as read-write transactions, and get runs as a read-only call outside one. get
 * finds columns by name, so the order of the table's columns does not affect it.
 */
package nexus.client.push.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import nexus.client.push.room.entity.RoomPush

/**
 * Room's implementation of DaoPush, in the shape of the generated ones.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DaoPush_Impl(
  __db: RoomDatabase,
) : DaoPush {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfRoomPush: EntityInsertAdapter<RoomPush> = object : EntityInsertAdapter<RoomPush>() {
    // A primaryKey of 0 is bound as NULL, so SQLite assigns the next one.
    protected override fun createQuery(): String = "INSERT OR ABORT INTO `RoomPush` (`primaryKey`,`id`,`value`,`topic`,`date`) VALUES (nullif(?, 0),?,?,?,?)"

    // Parameter indexes follow the createQuery column list: primaryKey 1, id 2, value 3, topic 4,
    // date 5.
    protected override fun bind(statement: SQLiteStatement, entity: RoomPush) {
        statement.bindLong(1, entity.primaryKey)
        val _tmpId: String? = entity.id
        if (_tmpId == null) statement.bindNull(2) else statement.bindText(2, _tmpId)
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) statement.bindNull(3) else statement.bindText(3, _tmpValue)
        val _tmpTopic: String? = entity.topic
        if (_tmpTopic == null) statement.bindNull(4) else statement.bindText(4, _tmpTopic)
        val _tmpDate: String? = entity.date
        if (_tmpDate == null) statement.bindNull(5) else statement.bindText(5, _tmpDate)
    }
  }

  /**
   * beanTable must be a RoomPush; null or any other type makes the cast throw inside the
   * transaction, so nothing is written.
   */
  public override fun insert(beanTable: Any?): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomPush.insertAndReturnId(_connection, beanTable as RoomPush)
  }

  public override fun deleteAll() {
    performBlocking(__db, false, true) { _connection ->
      _connection.prepare("DELETE FROM RoomPush").use { _stmt -> _stmt.step() }
    }
  }

  /**
   * Only the first row that step returns is read, so when several pushes share an id, just one of
   * them comes back. When nothing matches, the result is null.
   */
  public override fun get(id: String): RoomPush? = performBlocking(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM RoomPush WHERE id = ?").use { _stmt ->
      _stmt.bindText(1, id)
      if (_stmt.step()) {
        // getColumnIndexOrThrow throws if a named column is missing from the result instead of
        // reading the wrong index.
        RoomPush(
          primaryKey = _stmt.getLong(getColumnIndexOrThrow(_stmt, "primaryKey")),
          id = _stmt.text(getColumnIndexOrThrow(_stmt, "id")),
          value = _stmt.text(getColumnIndexOrThrow(_stmt, "value")),
          topic = _stmt.text(getColumnIndexOrThrow(_stmt, "topic")),
          date = _stmt.text(getColumnIndexOrThrow(_stmt, "date")),
        )
      } else {
        null
      }
    }
  }

  /**
   * With 5003 rows, the three with the lowest primary keys are deleted. With 5000 or fewer rows,
   * the subquery covers every row and nothing is removed.
   */
  public override fun deleteOld() {
    // Keeps the 5000 newest pushes, by insertion order.
    performBlocking(__db, false, true) { _connection ->
      _connection.prepare("DELETE FROM RoomPush WHERE primaryKey NOT IN (SELECT primaryKey FROM RoomPush ORDER BY primaryKey DESC LIMIT 5000)").use { _stmt -> _stmt.step() }
    }
  }

  /**
   * isNull is checked first so that a NULL column maps to a Kotlin null on the nullable entity
   * fields.
   */
  private fun SQLiteStatement.text(index: Int): String? = if (isNull(index)) null else getText(index)
}
