/*
 * Implements the favorite-address DAO on Room's SQLite connection API, storing
 * RoomServiceDestinationFavoriteAddress rows in the ServiceDestinationFavoriteAddress table. Three
 * adapters built in init hold the insert, delete and update SQL and bind entity fields to
 * statement parameters. The companion's private helpers run those adapters, or prepare raw
 * statements for delete-all and lookup. Each public method passes its helper to performSuspending
 * or performBlocking with read-only and transaction flags, so deleteAll and get suspend while
 * insert, update and delete block the calling thread.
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

import zallevio.client.logic.model.room.entity.service.RoomServiceDestinationFavoriteAddress

import kotlin.reflect.KClass

@Suppress("LocalVariableName", "ClassName")
public class DaoServiceDestinationFavoriteAddress_Impl(
  __db: RoomDatabase,
) : DaoServiceDestinationFavoriteAddress {
  private val __db: RoomDatabase

  /**
   * Adapters are assigned once in init and reached by the companion helpers through the instance,
   * so every DAO call depends on init having run.
   */
  private val __insertAdapterOfRoomServiceDestinationFavoriteAddress:
      EntityInsertAdapter<RoomServiceDestinationFavoriteAddress>

  private val __deleteAdapterOfRoomServiceDestinationFavoriteAddress:
      EntityDeleteOrUpdateAdapter<RoomServiceDestinationFavoriteAddress>

  private val __updateAdapterOfRoomServiceDestinationFavoriteAddress:
      EntityDeleteOrUpdateAdapter<RoomServiceDestinationFavoriteAddress>

  init {
    this.__db = __db
    this.__insertAdapterOfRoomServiceDestinationFavoriteAddress = object :
        EntityInsertAdapter<RoomServiceDestinationFavoriteAddress>() {
      // nullif(?, 0) binds an id of 0 as NULL rather than 0, so a new entity with id 0 leaves the
      // key to the table; with OR REPLACE, a nonzero id that matches an existing row replaces that
      // row.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ServiceDestinationFavoriteAddress` (`destination`,`id`,`alias`) VALUES (?,nullif(?, 0),?)"

      // Parameter order follows the column list: destination is 1, id is 2 (fed through nullif)
      // and alias is 3; null strings are bound as SQL NULL.
      public override fun bind(statement: SQLiteStatement,
          `entity`: RoomServiceDestinationFavoriteAddress) {
        val _tmpDestination: String? = `entity`.destination
        if (_tmpDestination == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpDestination)
        }
        statement.bindLong(2, `entity`.id)
        val _tmpAlias: String? = `entity`.alias
        if (_tmpAlias == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAlias)
        }
      }
    }
    this.__deleteAdapterOfRoomServiceDestinationFavoriteAddress = object :
        EntityDeleteOrUpdateAdapter<RoomServiceDestinationFavoriteAddress>() {
      // Rows are matched by id alone, so destination and alias on the passed entity play no part;
      // an id with no row deletes nothing.
      public override fun createQuery(): String = "DELETE FROM `ServiceDestinationFavoriteAddress` WHERE `id` = ?"

      public override fun bind(statement: SQLiteStatement,
          `entity`: RoomServiceDestinationFavoriteAddress) {
        statement.bindLong(1, `entity`.id)
      }
    }
    this.__updateAdapterOfRoomServiceDestinationFavoriteAddress = object :
        EntityDeleteOrUpdateAdapter<RoomServiceDestinationFavoriteAddress>() {
      // All three columns are rewritten and the row is found by id at parameter 4; because the
      // same id fills parameters 2 and 4, the key itself never changes.
      public override fun createQuery(): String =
          "UPDATE OR ABORT `ServiceDestinationFavoriteAddress` SET `destination` = ?,`id` = ?,`alias` = ? WHERE `id` = ?"

      public override fun bind(statement: SQLiteStatement,
          `entity`: RoomServiceDestinationFavoriteAddress) {
        val _tmpDestination: String? = `entity`.destination
        if (_tmpDestination == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpDestination)
        }
        statement.bindLong(2, `entity`.id)
        val _tmpAlias: String? = `entity`.alias
        if (_tmpAlias == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAlias)
        }
        statement.bindLong(4, `entity`.id)
      }
    }
  }

  /**
   * Runs as a write (not read-only) inside a transaction and removes every row in the table.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    DaoServiceDestinationFavoriteAddress_Impl.deleteAllStatement("DELETE FROM ServiceDestinationFavoriteAddress",
        _connection)
  }

  /**
   * The argument is compared with the destination column, not with id; a null argument becomes
   * destination = NULL, which SQL never treats as true, so the result is then null.
   */
  public override suspend fun `get`(id: String?): RoomServiceDestinationFavoriteAddress? = performSuspending(__db, true, false) { _connection
      ->
    DaoServiceDestinationFavoriteAddress_Impl.getByDestinationStatement("SELECT * FROM ServiceDestinationFavoriteAddress WHERE destination = ? LIMIT 1",
        id, _connection)
  }

  public override fun delete(entity: RoomServiceDestinationFavoriteAddress) {
    performBlocking(__db, false, true) { _connection ->
      DaoServiceDestinationFavoriteAddress_Impl.deleteEntity(this@DaoServiceDestinationFavoriteAddress_Impl,
          entity, _connection)
    }
  }

  /**
   * Returns the row id reported for the insert; under OR REPLACE a conflicting row is removed
   * first, so the count of stored rows can stay the same.
   */
  public override fun insert(entity: RoomServiceDestinationFavoriteAddress): Long =
      performBlocking(__db, false, true) { _connection ->
    DaoServiceDestinationFavoriteAddress_Impl.insertAndGetIdInTransaction(this@DaoServiceDestinationFavoriteAddress_Impl,
        entity, _connection)
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has the entity's id.
   */
  public override fun update(entity: RoomServiceDestinationFavoriteAddress): Int =
      performBlocking(__db, false, true) { _connection ->
    DaoServiceDestinationFavoriteAddress_Impl.updateInTransaction(this@DaoServiceDestinationFavoriteAddress_Impl,
        entity, _connection)
  }

  /**
   * All entities are inserted in one transaction and their ids come back in the same order as the
   * input list.
   */
  public override fun insert(entities: List<RoomServiceDestinationFavoriteAddress>): List<Long> =
      performBlocking(__db, false, true) { _connection ->
    DaoServiceDestinationFavoriteAddress_Impl.insertAllInTransaction(this@DaoServiceDestinationFavoriteAddress_Impl,
        entities, _connection)
  }

  public companion object {
    /**
     * Every column maps to String or Long, so no type converters are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    private fun deleteAllStatement(_sql: String, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the DELETE; the finally block closes the statement even if the
        // step throws.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun getByDestinationStatement(_sql: String, destination: String?,
        _connection: SQLiteConnection): RoomServiceDestinationFavoriteAddress? {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The query has a single placeholder, so only index 1 is ever bound.
        var _argIndex: Int = 1
        if (destination == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, destination)
        }
        // SELECT * leaves the column order to the table, so each index is looked up by name, and a
        // missing column throws before any row is read.
        val _columnIndexOfDestination: Int = getColumnIndexOrThrow(_stmt, "destination")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _result: RoomServiceDestinationFavoriteAddress?
        if (_stmt.step()) {
          val _tmpDestination: String?
          if (_stmt.isNull(_columnIndexOfDestination)) {
            _tmpDestination = null
          } else {
            _tmpDestination = _stmt.getText(_columnIndexOfDestination)
          }
          val _tmpId: Long
          // id is read with getLong without a null check, unlike the two text columns.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          _result = RoomServiceDestinationFavoriteAddress(_tmpDestination,_tmpId,_tmpAlias)
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun deleteEntity(_impl: DaoServiceDestinationFavoriteAddress_Impl,
        address: RoomServiceDestinationFavoriteAddress, _connection: SQLiteConnection) {
      // Whatever count handle produces is not used, so delete gives no sign of whether a row was
      // removed.
      _impl.__deleteAdapterOfRoomServiceDestinationFavoriteAddress.handle(_connection, address)
    }

    private fun insertAndGetIdInTransaction(_impl: DaoServiceDestinationFavoriteAddress_Impl,
        address: RoomServiceDestinationFavoriteAddress, _connection: SQLiteConnection): Long = _impl.__insertAdapterOfRoomServiceDestinationFavoriteAddress.insertAndReturnId(_connection,
        address)

    private fun updateInTransaction(_impl: DaoServiceDestinationFavoriteAddress_Impl,
        address: RoomServiceDestinationFavoriteAddress, _connection: SQLiteConnection): Int =
        _impl.__updateAdapterOfRoomServiceDestinationFavoriteAddress.handle(_connection, address)

    private fun insertAllInTransaction(_impl: DaoServiceDestinationFavoriteAddress_Impl,
        address: List<RoomServiceDestinationFavoriteAddress>, _connection: SQLiteConnection):
        List<Long> = _impl.__insertAdapterOfRoomServiceDestinationFavoriteAddress.insertAndReturnIdsList(_connection,
        address)
  }
}
