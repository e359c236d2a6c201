/*
 * Implements DaoDevice against a RoomDatabase by pairing each method with SQL on the Device table.
 * The constructor builds three statement adapters once. The blocking insert, update and delete
 * methods hand each entity to one of those adapters, while deleteAll, updateToken and get prepare
 * their own statements. get turns its query into a Flow that watches the Device table. Columns map
 * to RoomDevice in the order deviceId, isEncrypted, token, notificationToken, and isEncrypted is
 * stored as an integer.
 */
package zallevio.client.logic.model.room.dao.device

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.device.RoomDevice
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Empty, so the companion reports that this DAO needs no converter classes.
 */
private val _requiredKClassList_0: List<KClass<out Annotation>> = emptyList()
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DaoDevice_Impl(
  __db: RoomDatabase,
) : DaoDevice {
  private val __db: RoomDatabase

  // Built once in init and reused for every insert call.
  private val __insertAdapterOfRoomDevice: EntityInsertAdapter<RoomDevice>

  private val __deleteAdapterOfRoomDevice: EntityDeleteOrUpdateAdapter<RoomDevice>

  private val __updateAdapterOfRoomDevice: EntityDeleteOrUpdateAdapter<RoomDevice>
  init {
    this.__db = __db
    this.__insertAdapterOfRoomDevice = object : EntityInsertAdapter<RoomDevice>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Device` (`deviceId`,`isEncrypted`,`token`,`notificationToken`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomDevice) {
        statement.bindText(1, entity.deviceId)
        // Stores true as 1 and false as 0; a null Boolean stays NULL.
        val _tmp: Int? = entity.isEncrypted?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp.toLong())
        }
        val _tmpToken: String? = entity.token
        if (_tmpToken == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpToken)
        }
        val _tmpNotificationToken: String? = entity.notificationToken
        if (_tmpNotificationToken == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpNotificationToken)
        }
      }
    }
    // Matches on deviceId alone, so the other fields of the entity are ignored.
    this.__deleteAdapterOfRoomDevice = object : EntityDeleteOrUpdateAdapter<RoomDevice>() {
      protected override fun createQuery(): String = "DELETE FROM `Device` WHERE `deviceId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomDevice) {
        statement.bindText(1, entity.deviceId)
      }
    }
    // deviceId fills both position 1 and position 5, so a row is rewritten under the same id.
    this.__updateAdapterOfRoomDevice = object : EntityDeleteOrUpdateAdapter<RoomDevice>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Device` SET `deviceId` = ?,`isEncrypted` = ?,`token` = ?,`notificationToken` = ? WHERE `deviceId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomDevice) {
        statement.bindText(1, entity.deviceId)
        val _tmp: Int? = entity.isEncrypted?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp.toLong())
        }
        val _tmpToken: String? = entity.token
        if (_tmpToken == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpToken)
        }
        val _tmpNotificationToken: String? = entity.notificationToken
        if (_tmpNotificationToken == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpNotificationToken)
        }
        statement.bindText(5, entity.deviceId)
      }
    }
  }

  // Runs the interface's default implementation inside a transaction.
  public override suspend fun deleteAndInsert(entity: RoomDevice): Unit = performInTransactionSuspending(__db) {
    // The delete and the insert share the transaction that wraps this call.
    super@DaoDevice_Impl.deleteAndInsert(entity)
  }

  public override suspend fun deleteAll() {
    // false marks this as a write and true wraps the statement in a transaction.
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM Device"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  public override fun get(): Flow<RoomDevice?> {
    val _sql: String = "SELECT * FROM Device LIMIT 1"
    // Passing the table name makes the Flow run the query again whenever Device changes.
    return createFlow(__db, false, arrayOf("Device")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfNotificationToken: Int = getColumnIndexOrThrow(_stmt, "notificationToken")
        val _result: RoomDevice?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpIsEncrypted: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsEncrypted)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          }
          // Any nonzero value reads as true, for example 2 gives true and 0 gives false; NULL
          // stays null.
          _tmpIsEncrypted = _tmp?.let { it != 0 }
          val _tmpToken: String?
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken)
          }
          val _tmpNotificationToken: String?
          if (_stmt.isNull(_columnIndexOfNotificationToken)) {
            _tmpNotificationToken = null
          } else {
            _tmpNotificationToken = _stmt.getText(_columnIndexOfNotificationToken)
          }
          // The arguments are positional and must follow the constructor's order.
          _result = RoomDevice(_tmpDeviceId,_tmpIsEncrypted,_tmpToken,_tmpNotificationToken)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public override suspend fun updateToken(token: String) {
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "UPDATE Device SET notificationToken = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, token)
        _stmt.step()
      }
    }
  }

  public override fun delete(entity: RoomDevice): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfRoomDevice.handle(_connection, entity)
  }

  // Returns the SQLite rowid of the written row.
  public override fun insert(entity: RoomDevice): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomDevice.insertAndReturnId(_connection, entity)
  }

  public override fun update(entity: RoomDevice): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    // handle returns the count of changed rows, which is 0 when no row has this deviceId.
    _result += __updateAdapterOfRoomDevice.handle(_connection, entity)
    _result
  }

  // Returns one rowid per entity, in the same order as the list.
  public override fun insert(entities: List<RoomDevice>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomDevice.insertAndReturnIdsList(_connection, entities)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = _requiredKClassList_0
  }
}
