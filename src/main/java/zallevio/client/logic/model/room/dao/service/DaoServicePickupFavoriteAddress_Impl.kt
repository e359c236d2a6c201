/*
 * Reads and writes the ServicePickupFavoriteAddress table through a RoomDatabase, implementing
 * DaoServicePickupFavoriteAddress. Three statement adapters are built once in init. Each holds its
 * INSERT, DELETE or UPDATE text and binds an entity's pickup, id and alias to positional
 * parameters. The blocking insert, update and delete methods run those adapters inside a write
 * transaction through performBlocking. The suspend get and deleteAll prepare their own SQL on each
 * call and close the statement in a finally block. Update and delete find rows by id, while get
 * finds them by the pickup column.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import zallevio.client.logic.model.room.entity.service.RoomServicePickupFavoriteAddress

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class DaoServicePickupFavoriteAddress_Impl(
  private val __db: RoomDatabase,
) : DaoServicePickupFavoriteAddress {
  private val __insertAdapterOfRoomServicePickupFavoriteAddress:
      EntityInsertAdapter<RoomServicePickupFavoriteAddress>

  private val __deleteAdapterOfRoomServicePickupFavoriteAddress:
      EntityDeleteOrUpdateAdapter<RoomServicePickupFavoriteAddress>

  private val __updateAdapterOfRoomServicePickupFavoriteAddress:
      EntityDeleteOrUpdateAdapter<RoomServicePickupFavoriteAddress>

  init {
    this.__insertAdapterOfRoomServicePickupFavoriteAddress = object :
        EntityInsertAdapter<RoomServicePickupFavoriteAddress>() {
      // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted without an explicit
      // id. OR REPLACE overwrites a row that clashes on a unique key instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ServicePickupFavoriteAddress` (`pickup`,`id`,`alias`) VALUES (?,nullif(?, 0),?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePickupFavoriteAddress) {
        val _tmpPickup: String? = entity.pickup
        if (_tmpPickup == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpPickup)
        }
        // Parameter 2 is the value nullif compares with 0, so an entity whose id is 0 takes the
        // NULL path.
        statement.bindLong(2, entity.id.toLong())
        val _tmpAlias: String? = entity.alias
        if (_tmpAlias == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAlias)
        }
      }
    }
    this.__deleteAdapterOfRoomServicePickupFavoriteAddress = object :
        EntityDeleteOrUpdateAdapter<RoomServicePickupFavoriteAddress>() {
      protected override fun createQuery(): String =
          "DELETE FROM `ServicePickupFavoriteAddress` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePickupFavoriteAddress) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfRoomServicePickupFavoriteAddress = object :
        EntityDeleteOrUpdateAdapter<RoomServicePickupFavoriteAddress>() {
      // OR ABORT makes a constraint clash fail the statement instead of replacing another row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `ServicePickupFavoriteAddress` SET `pickup` = ?,`id` = ?,`alias` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePickupFavoriteAddress) {
        val _tmpPickup: String? = entity.pickup
        if (_tmpPickup == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpPickup)
        }
        statement.bindLong(2, entity.id.toLong())
        val _tmpAlias: String? = entity.alias
        if (_tmpAlias == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAlias)
        }
        // The same id goes into both SET and WHERE, so an update never changes a row's id. An
        // entity whose id is not stored changes nothing.
        statement.bindLong(4, entity.id.toLong())
      }
    }
  }

  public override suspend fun deleteAll(): Unit {
    // The arguments are not read-only and run in a transaction. The statement is closed in finally
    // even when step throws.
    return performSuspending(__db, false, true) { _connection ->
      val _stmtDeleteAll: SQLiteStatement = _connection.prepare("DELETE FROM ServicePickupFavoriteAddress")
      try {
        _stmtDeleteAll.step()
      } finally {
        _stmtDeleteAll.close()
      }
    }
  }

  public override suspend fun get(id: String?): RoomServicePickupFavoriteAddress? {
    // The parameter is named id but is compared with the pickup column.
    val _sql: String = "SELECT * FROM ServicePickupFavoriteAddress WHERE pickup = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null id binds NULL, and `pickup = NULL` is never true in SQL. So get(null) always
        // returns null.
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, id)
        }
        // The indexes are looked up by name because the query uses SELECT *. A missing column
        // throws before any row is read.
        val _columnIndexOfPickup: Int = getColumnIndexOrThrow(_stmt, "pickup")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _result: RoomServicePickupFavoriteAddress?
        if (_stmt.step()) {
          val _tmpPickup: String?
          if (_stmt.isNull(_columnIndexOfPickup)) {
            _tmpPickup = null
          } else {
            _tmpPickup = _stmt.getText(_columnIndexOfPickup)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          // The constructor arguments follow the order pickup, id, alias.
          _result = RoomServicePickupFavoriteAddress(_tmpPickup,_tmpId,_tmpAlias)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only the id is bound, so the entity's pickup and alias play no part in which row is deleted.
   */
  public override fun delete(entity: RoomServicePickupFavoriteAddress): Unit = performBlocking(__db, false, true) { _connection ->
    this.__deleteAdapterOfRoomServicePickupFavoriteAddress.handle(_connection, entity)
  }

  /**
   * Returns the row id reported for the inserted row. With id 0, that is the id SQLite chose.
   */
  public override fun insert(entity: RoomServicePickupFavoriteAddress): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServicePickupFavoriteAddress.insertAndReturnId(_connection, entity)
  }

  public override fun update(entity: RoomServicePickupFavoriteAddress): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    // The sum is the number of rows changed, which is 0 when no row has the entity's id.
    _result += this.__updateAdapterOfRoomServicePickupFavoriteAddress.handle(_connection,
        entity)
    _result
  }

  /**
   * All entities are inserted in one write transaction. The returned ids follow the order of the
   * input list.
   */
  public override fun insert(entities: List<RoomServicePickupFavoriteAddress>): List<Long> =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServicePickupFavoriteAddress.insertAndReturnIdsList(_connection, entities)
  }

  public companion object {
    /**
     * There are no type converters, because every column is read and written as text or a long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
