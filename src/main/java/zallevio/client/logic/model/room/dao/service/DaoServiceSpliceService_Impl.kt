/*
 * Implements the splice-service DAO over a RoomDatabase. The lookup and the bulk delete are
 * suspending calls with their SQL written inline. Single and list inserts, updates and deletes
 * block, and each passes the entity to one of three adapters built once in init. Every write asks
 * performSuspending or performBlocking for a transaction; the lookup does not. No state but the
 * database and the adapters is kept between calls.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceSpliceService
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
class DaoServiceSpliceService_Impl(
  __db: RoomDatabase,
) : DaoServiceSpliceService {
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomServiceSpliceService: EntityInsertAdapter<RoomServiceSpliceService>

  private val __deleteAdapterOfRoomServiceSpliceService: EntityDeleteOrUpdateAdapter<RoomServiceSpliceService>

  private val __updateAdapterOfRoomServiceSpliceService: EntityDeleteOrUpdateAdapter<RoomServiceSpliceService>

  init {
    this.__db = __db
    this.__insertAdapterOfRoomServiceSpliceService = SpliceServiceInsertAdapter()
    this.__deleteAdapterOfRoomServiceSpliceService = SpliceServiceDeleteAdapter()
    this.__updateAdapterOfRoomServiceSpliceService = SpliceServiceUpdateAdapter()
  }

  /**
   * Runs the unfiltered DELETE in one write transaction. The statement is closed in finally, so it
   * is released even if step throws.
   */
  override suspend fun deleteAll() {
    return performSuspending(__db, false, true) { _connection ->
      val _stmtSql: String = "DELETE FROM ServiceSpliceService"
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The argument is matched against the service column, not id, and only the first match is read;
   * with no match step returns false and the result is null. Columns are found by name, so a
   * missing column throws before any row is read.
   */
  override suspend fun get(id: String): RoomServiceSpliceService? {
    val _sql: String = "SELECT * FROM ServiceSpliceService WHERE service = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfShortId: Int = getColumnIndexOrThrow(_stmt, "shortId")
        val _result: RoomServiceSpliceService?
        if (_stmt.step()) {
          _result = RoomServiceSpliceService()
          val _tmpService: String?
          if (_stmt.isNull(_columnIndexOfService)) {
            _tmpService = null
          } else {
            _tmpService = _stmt.getText(_columnIndexOfService)
          }
          _result.service = _tmpService
          _result.id = _stmt.getLong(_columnIndexOfId)
          val _tmpShortId: Int?
          if (_stmt.isNull(_columnIndexOfShortId)) {
            _tmpShortId = null
          } else {
            // shortId is read as a 64-bit integer and narrowed with toInt, and a NULL column stays
            // null rather than becoming 0.
            _tmpShortId = _stmt.getLong(_columnIndexOfShortId).toInt()
          }
          _result.shortId = _tmpShortId
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun delete(entity: RoomServiceSpliceService) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfRoomServiceSpliceService.handle(_connection, entity)
    }
  }

  override fun insert(entity: RoomServiceSpliceService): Long = performBlocking(__db, false, true) {
      _connection ->
      __insertAdapterOfRoomServiceSpliceService.insertAndReturnId(_connection, entity)
  }

  /**
   * Returns the number of rows the adapter changed, which is 0 when no row has the entity's id.
   */
  override fun update(entity: RoomServiceSpliceService): Int = performBlocking(__db, false, true) {
      _connection ->
      __updateAdapterOfRoomServiceSpliceService.handle(_connection, entity)
  }

  override fun insert(entities: List<RoomServiceSpliceService>): List<Long> {
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfRoomServiceSpliceService.insertAndReturnIdsList(_connection, entities)
    }
  }

  /**
   * Empty because every column here is bound and read with plain text and integer calls.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
