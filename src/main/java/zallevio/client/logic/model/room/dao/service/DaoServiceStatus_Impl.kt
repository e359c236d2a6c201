/*
 * Implements the status DAO over a RoomDatabase. get returns a Flow from createFlow that watches
 * the ServiceStatus table and reruns its query on each change. deleteAll is a suspending write
 * with inline SQL. Inserts, updates and deletes block and pass the entity to one of three adapters
 * built once in init. Writes run in a transaction, and each statement is closed in a finally
 * block.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceStatus
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
class DaoServiceStatus_Impl(
  __db: RoomDatabase,
) : DaoServiceStatus {
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomServiceStatus: EntityInsertAdapter<RoomServiceStatus>

  private val __deleteAdapterOfRoomServiceStatus: EntityDeleteOrUpdateAdapter<RoomServiceStatus>

  private val __updateAdapterOfRoomServiceStatus: EntityDeleteOrUpdateAdapter<RoomServiceStatus>

  init {
    this.__db = __db
    this.__insertAdapterOfRoomServiceStatus = StatusInsertAdapter()
    this.__deleteAdapterOfRoomServiceStatus = StatusDeleteAdapter()
    this.__updateAdapterOfRoomServiceStatus = StatusUpdateAdapter()
  }

  /**
   * Clears every status row in one write transaction. Because the Flow from get watches this
   * table, it then reruns and emits null.
   */
  override suspend fun deleteAll() {
    return performSuspending(__db, false, true) { _connection ->
      val _stmtSql: String = "DELETE FROM ServiceStatus"
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The table name passed to createFlow links invalidation to a rerun: any write to ServiceStatus
   * reruns this block, which emits the new first row or null. The flow query itself does not run
   * in a transaction.
   */
  override fun get(): Flow<RoomServiceStatus?> {
    val _sql: String = "SELECT * FROM ServiceStatus LIMIT 1"
    return createFlow(__db, false, arrayOf("ServiceStatus")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _result: RoomServiceStatus?
        if (_stmt.step()) {
          val _tmpService: String?
          if (_stmt.isNull(_columnIndexOfService)) {
            _tmpService = null
          } else {
            _tmpService = _stmt.getText(_columnIndexOfService)
          }
          // id is read as a 64-bit integer and narrowed to Int for the entity, while each text
          // column maps NULL to null.
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          // The row is built through the constructor in service, id, description, name order.
          // Columns were looked up by name, so their positions in SELECT * do not matter.
          _result = RoomServiceStatus(_tmpService, _tmpId, _tmpDescription, _tmpName)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun delete(entity: RoomServiceStatus) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfRoomServiceStatus.handle(_connection, entity)
    }
  }

  override fun insert(entity: RoomServiceStatus): Long = performBlocking(__db, false, true) {
      _connection ->
      __insertAdapterOfRoomServiceStatus.insertAndReturnId(_connection, entity)
  }

  /**
   * Returns how many rows the adapter changed; 0 means no row had the entity's id.
   */
  override fun update(entity: RoomServiceStatus): Int = performBlocking(__db, false, true) {
      _connection ->
      __updateAdapterOfRoomServiceStatus.handle(_connection, entity)
  }

  override fun insert(entities: List<RoomServiceStatus>): List<Long> {
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfRoomServiceStatus.insertAndReturnIdsList(_connection, entities)
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
