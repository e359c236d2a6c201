/*
 * Implements DaoServiceDestinationContact on top of a RoomDatabase. The constructor builds one
 * insert, one delete and one update adapter, and the single-entity and list write methods pass
 * work to them inside blocking transactions. deleteAll and get are suspending and prepare their
 * SQL by hand. get maps each result row into a RoomServiceDestinationContact by looking up column
 * positions by name.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceDestinationContact
import kotlin.reflect.KClass

@Suppress("unchecked_cast", "LocalVariableName", "REDUNDANT_PROJECTION")
public class DaoServiceDestinationContact_Impl(
  __db: RoomDatabase,
) : DaoServiceDestinationContact {
  /**
   * Every query and adapter call in this class runs against this database.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomServiceDestinationContact:
      EntityInsertAdapter<RoomServiceDestinationContact>

  private val __deleteAdapterOfRoomServiceDestinationContact:
      EntityDeleteOrUpdateAdapter<RoomServiceDestinationContact>

  private val __updateAdapterOfRoomServiceDestinationContact:
      EntityDeleteOrUpdateAdapter<RoomServiceDestinationContact>

  /**
   * The adapters keep no per-call state, so one instance of each is reused for every call.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfRoomServiceDestinationContact = DaoServiceDestinationContactInsertAdapter()
    this.__deleteAdapterOfRoomServiceDestinationContact = DaoServiceDestinationContactDeleteAdapter()
    this.__updateAdapterOfRoomServiceDestinationContact = DaoServiceDestinationContactUpdateAdapter()
  }

  override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM ServiceDestinationContact"
    // The arguments mark this as a write (not read-only) that runs inside a transaction, so the
    // table is cleared in a single step.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE yields no rows, so one step runs it to completion.
        _stmt.step()
      } finally {
        // Closing in finally frees the statement even when step throws.
        _stmt.close()
      }
    }
  }

  /**
   * The argument is compared with the destination column, not the id column. A null id binds NULL,
   * and destination = NULL is never true in SQL, so that case always returns an empty list.
   */
  override suspend fun get(id: String?): List<RoomServiceDestinationContact> {
    val _sql: String = "SELECT * FROM ServiceDestinationContact WHERE destination = ?"
    // Read-only and outside a transaction, since this only selects.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (id == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, id)
        }
        // Column positions are looked up once before the loop. getColumnIndexOrThrow fails if the
        // table no longer has a column the mapping expects.
        val _columnIndexOfDestination: Int = getColumnIndexOrThrow(_stmt, "destination")
        val _columnIndexOfPrimaryKey: Int = getColumnIndexOrThrow(_stmt, "primaryKey")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCellphone: Int = getColumnIndexOrThrow(_stmt, "cellphone")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfFirstLastName: Int = getColumnIndexOrThrow(_stmt, "firstLastName")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _columnIndexOfFullNameFormat: Int = getColumnIndexOrThrow(_stmt, "fullNameFormat")
        val _columnIndexOfSecondLastName: Int = getColumnIndexOrThrow(_stmt, "secondLastName")
        val _result: MutableList<RoomServiceDestinationContact> = mutableListOf()
        // step returns false when the rows run out. No matching rows gives an empty list, not
        // null.
        while (_stmt.step()) {
          val _tmpDestination: String? =
              if (_stmt.isNull(_columnIndexOfDestination)) null else _stmt.getText(_columnIndexOfDestination)
          // primaryKey is read with no null check, so a NULL stored there comes back as 0.
          val _tmpPrimaryKey: Long = _stmt.getLong(_columnIndexOfPrimaryKey)
          val _tmpId: String? =
              if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getText(_columnIndexOfId)
          val _tmpCellphone: String? =
              if (_stmt.isNull(_columnIndexOfCellphone)) null else _stmt.getText(_columnIndexOfCellphone)
          val _tmpCountryCode: String? =
              if (_stmt.isNull(_columnIndexOfCountryCode)) null else _stmt.getText(_columnIndexOfCountryCode)
          val _tmpFirstLastName: String? =
              if (_stmt.isNull(_columnIndexOfFirstLastName)) null else _stmt.getText(_columnIndexOfFirstLastName)
          val _tmpFirstName: String? =
              if (_stmt.isNull(_columnIndexOfFirstName)) null else _stmt.getText(_columnIndexOfFirstName)
          val _tmpFullNameFormat: String? =
              if (_stmt.isNull(_columnIndexOfFullNameFormat)) null else _stmt.getText(_columnIndexOfFullNameFormat)
          val _tmpSecondLastName: String? =
              if (_stmt.isNull(_columnIndexOfSecondLastName)) null else _stmt.getText(_columnIndexOfSecondLastName)
          // The arguments follow the constructor's parameter order: destination, primaryKey, id,
          // then the contact fields.
          _result.add(RoomServiceDestinationContact(_tmpDestination, _tmpPrimaryKey, _tmpId,
              _tmpCellphone, _tmpCountryCode, _tmpFirstLastName, _tmpFirstName, _tmpFullNameFormat,
              _tmpSecondLastName))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the delete adapter in a blocking write transaction. The count of deleted rows that handle
   * returns is dropped.
   */
  override fun delete(entity: RoomServiceDestinationContact) {
    performBlocking<Unit>(__db, false, true, { _connection ->
      __deleteAdapterOfRoomServiceDestinationContact.handle(_connection, entity)
    })
  }

  /**
   * Returns the rowid that SQLite reports for the inserted row. Because the SQL uses OR REPLACE,
   * this may also be the id of a row that replaced an older one.
   */
  override fun insert(entity: RoomServiceDestinationContact): Long {
    return performBlocking(__db, false, true, { _connection ->
      __insertAdapterOfRoomServiceDestinationContact.insertAndReturnId(_connection, entity)
    })
  }

  /**
   * Returns the number of rows changed: 1 when the key exists, 0 otherwise.
   */
  override fun update(entity: RoomServiceDestinationContact): Int {
    return performBlocking(__db, false, true, { _connection ->
      __updateAdapterOfRoomServiceDestinationContact.handle(_connection, entity)
    })
  }

  /**
   * All entities are inserted in one transaction. The returned ids line up with the input list by
   * position.
   */
  override fun insert(entities: List<RoomServiceDestinationContact>): List<Long> {
    return performBlocking(__db, false, true, { _connection ->
      __insertAdapterOfRoomServiceDestinationContact.insertAndReturnIdsList(_connection, entities)
    })
  }

  public companion object {
    /**
     * No type converters are needed, because every column maps to a String or a Long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
