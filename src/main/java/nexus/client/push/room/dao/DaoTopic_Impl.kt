/*
 * Stores topic names in RoomTopic. insert writes one row through a two-column insert adapter in a
 * read-write transaction and returns its rowid, and deleteAll removes every row. Nothing here
 * reads the table back.
 */
package nexus.client.push.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import nexus.client.push.room.entity.RoomTopic

/**
 * Room's implementation of DaoTopic, in the shape of the generated ones.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DaoTopic_Impl(
  __db: RoomDatabase,
) : DaoTopic {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfRoomTopic: EntityInsertAdapter<RoomTopic> = object : EntityInsertAdapter<RoomTopic>() {
    // A primaryKey of 0 is bound as NULL, so SQLite assigns the next one.
    protected override fun createQuery(): String = "INSERT OR ABORT INTO `RoomTopic` (`primaryKey`,`topic`) VALUES (nullif(?, 0),?)"

    // Index 1 carries primaryKey and index 2 the topic, matching createQuery; a null topic is
    // bound as SQL NULL.
    protected override fun bind(statement: SQLiteStatement, entity: RoomTopic) {
        statement.bindLong(1, entity.primaryKey)
        val _tmpTopic: String? = entity.topic
        if (_tmpTopic == null) statement.bindNull(2) else statement.bindText(2, _tmpTopic)
    }
  }

  /**
   * beanTable must be a RoomTopic. For null or any other type the cast throws inside the
   * transaction, and no row is written.
   */
  public override fun insert(beanTable: Any?): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomTopic.insertAndReturnId(_connection, beanTable as RoomTopic)
  }

  public override fun deleteAll() {
    performBlocking(__db, false, true) { _connection ->
      _connection.prepare("DELETE FROM RoomTopic").use { _stmt -> _stmt.step() }
    }
  }
}
