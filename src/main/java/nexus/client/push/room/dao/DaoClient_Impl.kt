/*
 * Stores RoomClient rows in SQLite through the RoomDatabase. insert binds an entity's six columns
 * with the insert adapter and returns the new rowid, and deleteAll empties the table. Both run
 * through performBlocking as read-write calls inside a transaction.
 */
package nexus.client.push.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import nexus.client.push.room.entity.RoomClient

/**
 * Room's implementation of DaoClient, in the shape of the generated ones.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DaoClient_Impl(
  __db: RoomDatabase,
) : DaoClient {
  private val __db: RoomDatabase = __db

  /**
   * Binding order must match the column list in createQuery: primaryKey is index 1, then clientId
   * through password take 2 to 6.
   */
  private val __insertAdapterOfRoomClient: EntityInsertAdapter<RoomClient> = object : EntityInsertAdapter<RoomClient>() {
    // A primaryKey of 0 is bound as NULL, so SQLite assigns the next one.
    protected override fun createQuery(): String = "INSERT OR ABORT INTO `RoomClient` (`primaryKey`,`clientId`,`serverIp`,`serverPort`,`user`,`password`) VALUES (nullif(?, 0),?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RoomClient) {
        statement.bindLong(1, entity.primaryKey)
        val _tmpClientid: String? = entity.clientId
        // Every placeholder must be filled, so a null field is bound as SQL NULL; the fields below
        // follow the same rule.
        if (_tmpClientid == null) statement.bindNull(2) else statement.bindText(2, _tmpClientid)
        val _tmpServerip: String? = entity.serverIp
        if (_tmpServerip == null) statement.bindNull(3) else statement.bindText(3, _tmpServerip)
        val _tmpServerport: String? = entity.serverPort
        if (_tmpServerport == null) statement.bindNull(4) else statement.bindText(4, _tmpServerport)
        val _tmpUser: String? = entity.user
        if (_tmpUser == null) statement.bindNull(5) else statement.bindText(5, _tmpUser)
        val _tmpPassword: String? = entity.password
        if (_tmpPassword == null) statement.bindNull(6) else statement.bindText(6, _tmpPassword)
    }
  }

  /**
   * The cast throws for null or any type other than RoomClient. Under INSERT OR ABORT, a
   * constraint conflict fails the call instead of replacing a row. An entity with primaryKey 0
   * returns the rowid SQLite assigned.
   */
  public override fun insert(beanTable: Any?): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomClient.insertAndReturnId(_connection, beanTable as RoomClient)
  }

  public override fun deleteAll() {
    performBlocking(__db, false, true) { _connection ->
      _connection.prepare("DELETE FROM RoomClient").use { _stmt -> _stmt.step() }
    }
  }
}
