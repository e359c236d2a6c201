/*
 * Implements DaoClient on a RoomDatabase by preparing SQL statements on the connections it
 * supplies. Three adapters built in init hold the insert, delete and update statements and map
 * each RoomClient field to a numbered placeholder. The inherited methods run those adapters
 * through performBlocking, while deleteAll and updateClient prepare their own statements inside
 * performSuspending. get returns a Flow that reruns its one-row query whenever the Client table
 * changes and rebuilds a RoomClient from the row. In each adapter the placeholder positions must
 * follow the column order of its SQL string, or values land in the wrong columns.
 */
package zallevio.client.logic.model.room.dao.client

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import zallevio.client.logic.model.room.entity.client.RoomClient

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("unchecked_cast", "LocalVariableName")
class DaoClient_Impl(
  __db: RoomDatabase,
) : DaoClient {
  /**
   * Database handle used by every method.
   */
  private val __db: RoomDatabase

  /**
   * Used by both insert overloads.
   */
  private val __insertAdapterOfRoomClient: EntityInsertAdapter<RoomClient>

  /**
   * Deletes by primary key only.
   */
  private val __deleteAdapterOfRoomClient: EntityDeleteOrUpdateAdapter<RoomClient>

  /**
   * Rewrites every column of the row matched by id.
   */
  private val __updateAdapterOfRoomClient: EntityDeleteOrUpdateAdapter<RoomClient>
  /**
   * The constructor parameter shadows the property, so this.__db = __db copies the parameter into
   * the field.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfRoomClient = object : EntityInsertAdapter<RoomClient>() {
      // Twelve placeholders in column order; OR REPLACE deletes any row with the same id and
      // inserts the new one, which matches the REPLACE strategy declared on DaoBase.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `Client` (`id`,`cellPhone`,`city`,`countryCode`,`document`,`documentTypeId`,`email`,`enable`,`firstLastName`,`firstName`,`secondLastName`,`idClientOld`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: RoomClient) {
        // id is a non-null String, so it needs no null check; the nullable fields below bind NULL
        // when they are absent.
        statement.bindText(1, entity.id)
        val _tmpCellPhone: String? = entity.cellPhone
        if (_tmpCellPhone == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCellPhone)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCity)
        }
        val _tmpCountryCode: String? = entity.countryCode
        if (_tmpCountryCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCountryCode)
        }
        val _tmpDocument: String? = entity.document
        if (_tmpDocument == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpDocument)
        }
        val _tmpDocumentTypeId: Int? = entity.documentTypeId
        if (_tmpDocumentTypeId == null) {
          statement.bindNull(6)
        } else {
          // SQLite binds integers as 64-bit values, so the Int is widened to Long.
          statement.bindLong(6, _tmpDocumentTypeId.toLong())
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpEmail)
        }
        val _tmp: Int?
        val _tmpEnable: Boolean? = entity.enable
        // The Boolean is stored as an integer: true becomes 1, false becomes 0, and null stays
        // NULL. get reverses this with a nonzero check.
        _tmp = if (_tmpEnable == null) null else if (_tmpEnable) 1 else 0
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp.toLong())
        }
        val _tmpFirstLastName: String? = entity.firstLastName
        if (_tmpFirstLastName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpFirstLastName)
        }
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFirstName)
        }
        val _tmpSecondLastName: String? = entity.secondLastName
        if (_tmpSecondLastName == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpSecondLastName)
        }
        val _tmpIdClientOld: Int? = entity.idClientOld
        if (_tmpIdClientOld == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpIdClientOld.toLong())
        }
      }
    }
    this.__deleteAdapterOfRoomClient = object : EntityDeleteOrUpdateAdapter<RoomClient>() {
      // Only the id is bound; the other fields of the entity are ignored.
      override fun createQuery(): String = "DELETE FROM `Client` WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: RoomClient) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomClient = object : EntityDeleteOrUpdateAdapter<RoomClient>() {
      // Thirteen placeholders: twelve SET values in insert order, then the WHERE id. OR ABORT
      // stops the statement if a constraint fails.
      override fun createQuery(): String = "UPDATE OR ABORT `Client` SET `id` = ?,`cellPhone` = ?,`city` = ?,`countryCode` = ?,`document` = ?,`documentTypeId` = ?,`email` = ?,`enable` = ?,`firstLastName` = ?,`firstName` = ?,`secondLastName` = ?,`idClientOld` = ? WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: RoomClient) {
        // Position 1 sets id from the same value that position 13 matches, so this update cannot
        // change the primary key.
        statement.bindText(1, entity.id)
        val _tmpCellPhone: String? = entity.cellPhone
        if (_tmpCellPhone == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCellPhone)
        }
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCity)
        }
        val _tmpCountryCode: String? = entity.countryCode
        if (_tmpCountryCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCountryCode)
        }
        val _tmpDocument: String? = entity.document
        if (_tmpDocument == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpDocument)
        }
        val _tmpDocumentTypeId: Int? = entity.documentTypeId
        if (_tmpDocumentTypeId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDocumentTypeId.toLong())
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpEmail)
        }
        val _tmp: Int?
        val _tmpEnable: Boolean? = entity.enable
        _tmp = if (_tmpEnable == null) null else if (_tmpEnable) 1 else 0
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp.toLong())
        }
        val _tmpFirstLastName: String? = entity.firstLastName
        if (_tmpFirstLastName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpFirstLastName)
        }
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFirstName)
        }
        val _tmpSecondLastName: String? = entity.secondLastName
        if (_tmpSecondLastName == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpSecondLastName)
        }
        val _tmpIdClientOld: Int? = entity.idClientOld
        if (_tmpIdClientOld == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpIdClientOld.toLong())
        }
        // Position 13 fills the WHERE clause.
        statement.bindText(13, entity.id)
      }
    }
  }

  /**
   * insertAndReturnId returns the row id that SQLite reports for the inserted row.
   */
  public override fun insert(entity: RoomClient): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomClient.insertAndReturnId(_connection, entity)
  }

  /**
   * Returns one id per entity, in the order of the input list.
   */
  public override fun insert(entities: List<RoomClient>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomClient.insertAndReturnIdsList(_connection, entities)
  }

  /**
   * handle yields a count of affected rows, but it is discarded here.
   */
  public override fun delete(entity: RoomClient): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfRoomClient.handle(_connection, entity)
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has that id.
   */
  public override fun update(entity: RoomClient): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfRoomClient.handle(_connection, entity)
  }

  /**
   * Removes every row; as a suspending call it runs off the caller's thread through
   * performSuspending.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM Client"
    // use closes the statement even if step throws.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * The Flow emits the first row, or null, and emits again after each change to Client.
   */
  public override fun `get`(): Flow<RoomClient?> {
    val _sql: String = "SELECT * FROM Client LIMIT 1"
    // The table list controls invalidation: any write to Client makes the block run again and emit
    // a fresh value.
    return createFlow(__db, false, arrayOf("Client")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indices are looked up by name once per run. A renamed or missing column throws
        // here rather than reading a wrong column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCellPhone: Int = getColumnIndexOrThrow(_stmt, "cellPhone")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfDocument: Int = getColumnIndexOrThrow(_stmt, "document")
        val _columnIndexOfDocumentTypeId: Int = getColumnIndexOrThrow(_stmt, "documentTypeId")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfEnable: Int = getColumnIndexOrThrow(_stmt, "enable")
        val _columnIndexOfFirstLastName: Int = getColumnIndexOrThrow(_stmt, "firstLastName")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _columnIndexOfSecondLastName: Int = getColumnIndexOrThrow(_stmt, "secondLastName")
        val _columnIndexOfIdClientOld: Int = getColumnIndexOrThrow(_stmt, "idClientOld")
        val _result: RoomClient?
        if (_stmt.step()) {
          val _tmpId: String
          // id is read without a null check, so the column is treated as always holding a value.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCellPhone: String?
          if (_stmt.isNull(_columnIndexOfCellPhone)) {
            _tmpCellPhone = null
          } else {
            _tmpCellPhone = _stmt.getText(_columnIndexOfCellPhone)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpCountryCode: String?
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          }
          val _tmpDocument: String?
          if (_stmt.isNull(_columnIndexOfDocument)) {
            _tmpDocument = null
          } else {
            _tmpDocument = _stmt.getText(_columnIndexOfDocument)
          }
          val _tmpDocumentTypeId: Int?
          if (_stmt.isNull(_columnIndexOfDocumentTypeId)) {
            _tmpDocumentTypeId = null
          } else {
            // The stored 64-bit value is narrowed with toInt, which drops its high bits if it is
            // outside the Int range.
            _tmpDocumentTypeId = _stmt.getLong(_columnIndexOfDocumentTypeId).toInt()
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpEnable: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfEnable)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfEnable).toInt()
          }
          // Any nonzero value reads as true; for example, 2 gives true and 0 gives false.
          _tmpEnable = _tmp?.let { it != 0 }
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
          val _tmpIdClientOld: Int?
          if (_stmt.isNull(_columnIndexOfIdClientOld)) {
            _tmpIdClientOld = null
          } else {
            _tmpIdClientOld = _stmt.getLong(_columnIndexOfIdClientOld).toInt()
          }
          // Arguments are positional, so their order must match the RoomClient constructor
          // parameters.
          _result = RoomClient(_tmpId,_tmpCellPhone,_tmpCity,_tmpCountryCode,_tmpDocument,_tmpDocumentTypeId,_tmpEmail,_tmpEnable,_tmpFirstLastName,_tmpFirstName,_tmpSecondLastName,_tmpIdClientOld)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        // Closes the statement both after a row is returned and when reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * Overwrites firstName and firstLastName on every Client row, because the SQL has no WHERE
   * clause.
   */
  public override suspend fun updateClient(name: String, lastName: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE Client SET firstName = ?, firstLastName = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Placeholder 1 is firstName, which takes name; placeholder 2 is firstLastName, which takes
      // lastName.
      _stmt.bindText(_argIndex, name)
      _argIndex = 2
      _stmt.bindText(_argIndex, lastName)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Every column maps directly to String, Int or Boolean, so no type converters are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
