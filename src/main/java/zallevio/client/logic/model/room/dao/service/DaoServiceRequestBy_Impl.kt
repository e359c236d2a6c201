/*
 * Maps rows of the ServiceRequestBy table to RoomServiceRequestBy objects and back, using Room's
 * connection helpers. The constructor builds three adapters once, each holding a fixed SQL string
 * and a bind routine. The single and list insert, update and delete methods pass the entity to one
 * of these adapters inside a blocking write transaction. The read and the bulk delete instead
 * prepare their own SQL in a suspending call and close the statement in a finally block. Every
 * method goes through the one RoomDatabase given to the constructor.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import zallevio.client.logic.model.room.entity.service.RoomServiceRequestBy

import kotlin.reflect.KClass

@Suppress("unchecked_cast", "LocalVariableName")
public class DaoServiceRequestBy_Impl(
  __db: RoomDatabase,
) : DaoServiceRequestBy {
  private val __db: RoomDatabase

  /**
   * Uses INSERT OR REPLACE, so a new row that clashes with an existing key removes the old row and
   * writes the new one. This lets insert act as an upsert.
   */
  private val __insertAdapterOfRoomServiceRequestBy: EntityInsertAdapter<RoomServiceRequestBy>

  private val __deleteAdapterOfRoomServiceRequestBy: EntityDeleteOrUpdateAdapter<RoomServiceRequestBy>

  private val __updateAdapterOfRoomServiceRequestBy: EntityDeleteOrUpdateAdapter<RoomServiceRequestBy>
  init {
    this.__db = __db
    this.__insertAdapterOfRoomServiceRequestBy = object : EntityInsertAdapter<RoomServiceRequestBy>() {
      // The placeholders follow the column list: service is 1, id is 2, firstLastName is 3,
      // firstName is 4 and secondLastName is 5. The update adapter reuses the same numbering.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ServiceRequestBy` (`service`,`id`,`firstLastName`,`firstName`,`secondLastName`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceRequestBy) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        // id is bound without a null check because bindText takes a non-null String. Each of the
        // other fields falls back to bindNull when it is null.
        statement.bindText(2, entity.id)
        val _tmpFirstLastName: String? = entity.firstLastName
        if (_tmpFirstLastName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFirstLastName)
        }
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFirstName)
        }
        val _tmpSecondLastName: String? = entity.secondLastName
        if (_tmpSecondLastName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpSecondLastName)
        }
      }
    }
    this.__deleteAdapterOfRoomServiceRequestBy = object : EntityDeleteOrUpdateAdapter<RoomServiceRequestBy>() {
      // Matches rows on id alone, so the other fields of the passed entity have no effect on which
      // row is deleted.
      protected override fun createQuery(): String = "DELETE FROM `ServiceRequestBy` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceRequestBy) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomServiceRequestBy = object : EntityDeleteOrUpdateAdapter<RoomServiceRequestBy>() {
      // If a constraint fails, OR ABORT stops the statement and undoes its changes.
      protected override fun createQuery(): String = "UPDATE OR ABORT `ServiceRequestBy` SET `service` = ?,`id` = ?,`firstLastName` = ?,`firstName` = ?,`secondLastName` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceRequestBy) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        statement.bindText(2, entity.id)
        val _tmpFirstLastName: String? = entity.firstLastName
        if (_tmpFirstLastName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFirstLastName)
        }
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFirstName)
        }
        val _tmpSecondLastName: String? = entity.secondLastName
        if (_tmpSecondLastName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpSecondLastName)
        }
        // The WHERE value comes from the same entity.id that is bound to SET, so an update never
        // moves a row to a new id. If no row has that id, nothing changes.
        statement.bindText(6, entity.id)
      }
    }
  }

  public override suspend fun deleteAll(): Unit {
    // The flags mark this as a write (not read-only) that runs inside a transaction.
    val _result: Unit = performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM ServiceRequestBy"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step runs the DELETE. It has no WHERE clause, so every row is removed, and it also
        // succeeds on an empty table.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  public override suspend fun get(id: String): RoomServiceRequestBy? {
    // The flags mark this as a read-only call that runs without a transaction.
    val _result: RoomServiceRequestBy? = performSuspending(__db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM ServiceRequestBy WHERE service = ? LIMIT 1"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Columns are looked up by name before stepping, so the column order of SELECT * does not
        // matter. A missing column throws here.
        val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFirstLastName: Int = getColumnIndexOrThrow(_stmt, "firstLastName")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _columnIndexOfSecondLastName: Int = getColumnIndexOrThrow(_stmt, "secondLastName")
        val _result_1: RoomServiceRequestBy?
        if (_stmt.step()) {
          val _tmpService: String?
          if (_stmt.isNull(_columnIndexOfService)) {
            _tmpService = null
          } else {
            _tmpService = _stmt.getText(_columnIndexOfService)
          }
          val _tmpId: String
          // Read without an isNull check, because the constructor takes id as a non-null String.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpFirstLastName: String?
          if (_stmt.isNull(_columnIndexOfFirstLastName)) {
            _tmpFirstLastName = null
          } else {
            _tmpFirstLastName = _stmt.getText(_columnIndexOfFirstLastName)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpSecondLastName: String?
          if (_stmt.isNull(_columnIndexOfSecondLastName)) {
            _tmpSecondLastName = null
          } else {
            _tmpSecondLastName = _stmt.getText(_columnIndexOfSecondLastName)
          }
          _result_1 = RoomServiceRequestBy(_tmpService, _tmpId, _tmpFirstLastName, _tmpFirstName,
              _tmpSecondLastName)
        } else {
          _result_1 = null
        }
        _result_1
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  public override fun delete(entity: RoomServiceRequestBy) {
    // The count of deleted rows that handle returns is not kept, so a missing id passes silently.
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfRoomServiceRequestBy.handle(_connection, entity)
    }
  }

  public override fun insert(entity: RoomServiceRequestBy): Long {
    // Returns the rowid that SQLite gives the written row.
    val _result: Long = performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfRoomServiceRequestBy.insertAndReturnId(_connection, entity)
    }
    return _result
  }

  public override fun update(entity: RoomServiceRequestBy): Int {
    val _result: Int = performBlocking(__db, false, true) { _connection ->
      var _result_1: Int = 0
      // handle returns the number of rows changed. For example, it gives 1 when the id exists and
      // 0 when it does not.
      _result_1 += __updateAdapterOfRoomServiceRequestBy.handle(_connection, entity)
      _result_1
    }
    return _result
  }

  public override fun insert(entities: List<RoomServiceRequestBy>): List<Long> {
    // The whole list is written in one transaction, with one rowid returned per entity. An empty
    // list returns an empty list.
    val _result: List<Long> = performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfRoomServiceRequestBy.insertAndReturnIdsList(_connection, entities)
    }
    return _result
  }

  public companion object {
    /**
     * No type converters are needed, because every column maps straight to text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
