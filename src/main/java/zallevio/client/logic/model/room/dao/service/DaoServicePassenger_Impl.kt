/*
 * Implements the passenger DAO for the `ServicePassenger` table on Room's SQLiteConnection API.
 * Each public method obtains a connection through performBlocking or performSuspending and passes
 * it to a private *InConnection helper. That helper runs either one of three prebuilt entity
 * adapters (insert, delete, update) or a statement it prepares itself. The adapters bind an
 * entity's eight fields to numbered placeholders in the same column order as their SQL, writing
 * NULL for absent values. Reads rebuild entities column by column, so the constructor argument
 * order must follow that column list.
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

import zallevio.client.logic.model.room.entity.service.RoomServicePassenger

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class DaoServicePassenger_Impl(
  private val __db: RoomDatabase,
) : DaoServicePassenger {
  /**
   * Insert adapter: when a row conflicts, INSERT OR REPLACE removes the old row and writes this
   * one, so inserting an entity whose `id` already exists overwrites it instead of failing.
   */
  private val __insertAdapterOfRoomServicePassenger:
      EntityInsertAdapter<RoomServicePassenger> = object :
      EntityInsertAdapter<RoomServicePassenger>() {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `ServicePassenger` (`service`,`id`,`cellPhone`,`clientId`,`countryCode`,`firstLastName`,`firstName`,`secondLastName`) VALUES (?,?,?,?,?,?,?,?)"

    // Placeholder numbers are 1-based and follow the column list in createQuery; for example,
    // cellPhone is the third column, so it binds at 3. Every nullable field binds NULL when absent
    // rather than skipping its index.
    public override fun bind(statement: SQLiteStatement, entity: RoomServicePassenger) {
      val _tmpService: String? = entity.service
      if (_tmpService == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, _tmpService)
      }
      // id is non-null and is widened to Long because SQLite integers are bound as 64-bit values.
      statement.bindLong(2, entity.id.toLong())
      val _tmpCellPhone: String? = entity.cellPhone
      if (_tmpCellPhone == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpCellPhone)
      }
      val _tmpClientId: Int? = entity.clientId
      if (_tmpClientId == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmpClientId.toLong())
      }
      val _tmpCountryCode: String? = entity.countryCode
      if (_tmpCountryCode == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpCountryCode)
      }
      val _tmpFirstLastName: String? = entity.firstLastName
      if (_tmpFirstLastName == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpFirstLastName)
      }
      val _tmpFirstName: String? = entity.firstName
      if (_tmpFirstName == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpFirstName)
      }
      val _tmpSecondLastName: String? = entity.secondLastName
      if (_tmpSecondLastName == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpSecondLastName)
      }
    }
  }

  /**
   * The delete adapter matches only on `id`, so the other fields of the passed entity play no
   * part.
   */
  private val __deleteAdapterOfRoomServicePassenger:
      EntityDeleteOrUpdateAdapter<RoomServicePassenger> = object :
      EntityDeleteOrUpdateAdapter<RoomServicePassenger>() {
    public override fun createQuery(): String = "DELETE FROM `ServicePassenger` WHERE `id` = ?"

    public override fun bind(statement: SQLiteStatement, entity: RoomServicePassenger) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  /**
   * Update adapter: UPDATE OR ABORT makes a constraint conflict abort the statement with an error
   * instead of replacing rows.
   */
  private val __updateAdapterOfRoomServicePassenger:
      EntityDeleteOrUpdateAdapter<RoomServicePassenger> = object :
      EntityDeleteOrUpdateAdapter<RoomServicePassenger>() {
    public override fun createQuery(): String =
        "UPDATE OR ABORT `ServicePassenger` SET `service` = ?,`id` = ?,`cellPhone` = ?,`clientId` = ?,`countryCode` = ?,`firstLastName` = ?,`firstName` = ?,`secondLastName` = ? WHERE `id` = ?"

    public override fun bind(statement: SQLiteStatement, entity: RoomServicePassenger) {
      val _tmpService: String? = entity.service
      if (_tmpService == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, _tmpService)
      }
      statement.bindLong(2, entity.id.toLong())
      val _tmpCellPhone: String? = entity.cellPhone
      if (_tmpCellPhone == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpCellPhone)
      }
      val _tmpClientId: Int? = entity.clientId
      if (_tmpClientId == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmpClientId.toLong())
      }
      val _tmpCountryCode: String? = entity.countryCode
      if (_tmpCountryCode == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpCountryCode)
      }
      val _tmpFirstLastName: String? = entity.firstLastName
      if (_tmpFirstLastName == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpFirstLastName)
      }
      val _tmpFirstName: String? = entity.firstName
      if (_tmpFirstName == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpFirstName)
      }
      val _tmpSecondLastName: String? = entity.secondLastName
      if (_tmpSecondLastName == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpSecondLastName)
      }
      // Placeholder 9 feeds the WHERE clause with the same id bound at 2, so the row is found by
      // its current id and that id is written back unchanged.
      statement.bindLong(9, entity.id.toLong())
    }
  }

  /**
   * Runs on a writable connection inside a transaction; the helper's Unit result is discarded.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _result: Unit = deleteAllInConnection(_connection)
  }

  /**
   * Runs read-only and outside a transaction. Despite its name, `id` is matched against the
   * `service` column, so every passenger of that service is returned, or an empty list if there is
   * none.
   */
  public override suspend fun get(id: String): List<RoomServicePassenger> =
      performSuspending(__db, true, false) { _connection ->
    val _result: List<RoomServicePassenger> = getInConnection(_connection, id)
    _result
  }

  public override fun delete(entity: RoomServicePassenger): Unit = performBlocking(__db, false,
      true) { _connection ->
    val _result: Unit = deleteInConnection(_connection, entity)
  }

  /**
   * Returns the SQLite row id of the row that was written, including when it replaced an existing
   * one.
   */
  public override fun insert(entity: RoomServicePassenger): Long = performBlocking(__db, false,
      true) { _connection ->
    val _result: Long = insertInConnection(_connection, entity)
    _result
  }

  public override fun update(entity: RoomServicePassenger): Int = performBlocking(__db, false,
      true) { _connection ->
    val _result: Int = updateInConnection(_connection, entity)
    _result
  }

  /**
   * All entities are written in one transaction, and one row id comes back per entity in input
   * order.
   */
  public override fun insert(entities: List<RoomServicePassenger>): List<Long> =
      performBlocking(__db, false, true) { _connection ->
    val _result: List<Long> = insertAllInConnection(_connection, entities)
    _result
  }

  private fun insertInConnection(_connection: SQLiteConnection, entity: RoomServicePassenger): Long {
    val _result: Long = __insertAdapterOfRoomServicePassenger.insertAndReturnId(_connection,
        entity)
    return _result
  }

  private fun insertAllInConnection(_connection: SQLiteConnection, entities: List<RoomServicePassenger>): List<Long> {
    val _result: List<Long> = __insertAdapterOfRoomServicePassenger.insertAndReturnIdsList(_connection,
        entities)
    return _result
  }

  private fun deleteInConnection(_connection: SQLiteConnection, entity: RoomServicePassenger) {
    __deleteAdapterOfRoomServicePassenger.handle(_connection, entity)
  }

  private fun updateInConnection(_connection: SQLiteConnection, entity: RoomServicePassenger): Int {
    var _result: Int = 0
    // handle returns the number of rows changed: 1 when a row has the entity's id and 0 when none
    // does, so callers can detect a missing row.
    _result += __updateAdapterOfRoomServicePassenger.handle(_connection, entity)
    return _result
  }

  public companion object {
    /**
     * No type converters are needed because every column maps directly to text or an integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    /**
     * Removes every row in a single step; the finally block closes the statement even if step
     * throws.
     */
    private fun deleteAllInConnection(_connection: SQLiteConnection) {
      val _stmtSql: String = "DELETE FROM ServicePassenger"
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun getInConnection(_connection: SQLiteConnection, id: String): List<RoomServicePassenger> {
      val _stmtSql: String = "SELECT * FROM ServicePassenger WHERE service = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Column positions are looked up by name once, before the loop, so the column order of
        // SELECT * does not matter, and a missing column throws before any row is read.
        val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCellPhone: Int = getColumnIndexOrThrow(_stmt, "cellPhone")
        val _columnIndexOfClientId: Int = getColumnIndexOrThrow(_stmt, "clientId")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfFirstLastName: Int = getColumnIndexOrThrow(_stmt, "firstLastName")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _columnIndexOfSecondLastName: Int = getColumnIndexOrThrow(_stmt, "secondLastName")
        val _result: MutableList<RoomServicePassenger> = mutableListOf()
        // step returns true while a row is available and false after the last one, so each pass
        // converts exactly one row.
        while (_stmt.step()) {
          val _item: RoomServicePassenger
          val _tmpService: String?
          if (_stmt.isNull(_columnIndexOfService)) {
            _tmpService = null
          } else {
            _tmpService = _stmt.getText(_columnIndexOfService)
          }
          val _tmpId: Int
          // id is read without a null check because the entity field is non-null; the 64-bit value
          // is narrowed with toInt, mirroring the widening in the adapters.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCellPhone: String?
          if (_stmt.isNull(_columnIndexOfCellPhone)) {
            _tmpCellPhone = null
          } else {
            _tmpCellPhone = _stmt.getText(_columnIndexOfCellPhone)
          }
          val _tmpClientId: Int?
          if (_stmt.isNull(_columnIndexOfClientId)) {
            _tmpClientId = null
          } else {
            _tmpClientId = _stmt.getLong(_columnIndexOfClientId).toInt()
          }
          val _tmpCountryCode: String?
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          }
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
          // The constructor arguments are positional, so their order must match
          // RoomServicePassenger's parameter order.
          _item =
              RoomServicePassenger(_tmpService,_tmpId,_tmpCellPhone,_tmpClientId,_tmpCountryCode,_tmpFirstLastName,_tmpFirstName,_tmpSecondLastName)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
