/*
 * Implements DaoServicePickupContact on a RoomDatabase, turning RoomServicePickupContact objects
 * into rows of the ServicePickupContact table and back. The constructor builds three reusable
 * adapters for insert, delete and update. Each adapter pairs a fixed SQL string with a bind step
 * that copies entity fields into numbered placeholders. The entity methods only run one of these
 * adapters on a borrowed connection. The two query methods prepare their own statement, bind the
 * argument, step through the rows and close the statement in a finally block. Reads run through
 * performSuspending as read-only work, while deleteAll and each adapter-based write run in a write
 * transaction, and the adapter writes block the calling thread.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServicePickupContact
import kotlin.reflect.KClass

@Suppress("ConvertSecondaryConstructorToPrimary", "NAME_SHADOWING", "unused")
public class DaoServicePickupContact_Impl : DaoServicePickupContact {
  /**
   * Every method borrows its connections from this database; the adapters hold only SQL text and
   * binding logic.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomServicePickupContact: EntityInsertAdapter<RoomServicePickupContact>

  private val __deleteAdapterOfRoomServicePickupContact: EntityDeleteOrUpdateAdapter<RoomServicePickupContact>

  private val __updateAdapterOfRoomServicePickupContact: EntityDeleteOrUpdateAdapter<RoomServicePickupContact>
  constructor(__db: RoomDatabase) {
    this.__db = __db
    // With INSERT OR REPLACE, a row that conflicts with the new one is replaced instead of making
    // the insert fail.
    this.__insertAdapterOfRoomServicePickupContact = object : EntityInsertAdapter<RoomServicePickupContact>() {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ServicePickupContact` (`pickup`,`primaryKey`,`id`,`cellphone`,`countryCode`,`firstLastName`,`firstName`,`fullNameFormat`,`secondLastName`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?)"

      // Placeholder numbers follow the column list in createQuery: 1 pickup, 2 primaryKey, 3 id,
      // and so on up to 9 secondLastName. Null strings go through bindNull so that SQL NULL is
      // stored.
      public override fun bind(statement: SQLiteStatement, entity: RoomServicePickupContact) {
        val _tmpPickup: String? = entity.pickup
        if (_tmpPickup == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpPickup)
        }
        // primaryKey is always bound as a number, and nullif in the SQL then turns 0 into NULL,
        // e.g. key 0 becomes NULL while key 42 stays 42.
        statement.bindLong(2, entity.primaryKey)
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpId)
        }
        val _tmpCellphone: String? = entity.cellphone
        if (_tmpCellphone == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCellphone)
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
        val _tmpFullNameFormat: String? = entity.fullNameFormat
        if (_tmpFullNameFormat == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpFullNameFormat)
        }
        val _tmpSecondLastName: String? = entity.secondLastName
        if (_tmpSecondLastName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpSecondLastName)
        }
      }
    }
    // The row is matched on primaryKey alone and every other field of the entity is ignored.
    this.__deleteAdapterOfRoomServicePickupContact = object : EntityDeleteOrUpdateAdapter<RoomServicePickupContact>() {
      public override fun createQuery(): String = "DELETE FROM `ServicePickupContact` WHERE `primaryKey` = ?"

      public override fun bind(statement: SQLiteStatement, entity: RoomServicePickupContact) {
        statement.bindLong(1, entity.primaryKey)
      }
    }
    // UPDATE OR ABORT rewrites every column, primaryKey included, of the row found by the entity's
    // primaryKey. A constraint violation aborts the statement with an error and replaces nothing.
    this.__updateAdapterOfRoomServicePickupContact = object : EntityDeleteOrUpdateAdapter<RoomServicePickupContact>() {
      public override fun createQuery(): String =
          "UPDATE OR ABORT `ServicePickupContact` SET `pickup` = ?,`primaryKey` = ?,`id` = ?,`cellphone` = ?,`countryCode` = ?,`firstLastName` = ?,`firstName` = ?,`fullNameFormat` = ?,`secondLastName` = ? WHERE `primaryKey` = ?"

      public override fun bind(statement: SQLiteStatement, entity: RoomServicePickupContact) {
        val _tmpPickup: String? = entity.pickup
        if (_tmpPickup == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpPickup)
        }
        statement.bindLong(2, entity.primaryKey)
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpId)
        }
        val _tmpCellphone: String? = entity.cellphone
        if (_tmpCellphone == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCellphone)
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
        val _tmpFullNameFormat: String? = entity.fullNameFormat
        if (_tmpFullNameFormat == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpFullNameFormat)
        }
        val _tmpSecondLastName: String? = entity.secondLastName
        if (_tmpSecondLastName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpSecondLastName)
        }
        // Placeholder 10 feeds the WHERE clause, so the row is found by the same primaryKey that
        // is written at placeholder 2.
        statement.bindLong(10, entity.primaryKey)
      }
    }
  }

  /**
   * Runs as read-only, non-transactional suspending work. It always returns a list, which is empty
   * when nothing matches.
   */
  public override suspend fun get(id: String?): List<RoomServicePickupContact>? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM ServicePickupContact WHERE pickup = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Binding NULL makes pickup = NULL false for every row, so a null id yields an empty list,
      // not the contacts whose pickup is null.
      if (id == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindText(1, id)
      }
      // Column positions are looked up by name once before the loop, so the column order of SELECT
      // * does not matter. A missing column throws.
      val _columnIndexOfPickup: Int = getColumnIndexOrThrow(_stmt, "pickup")
      val _columnIndexOfPrimaryKey: Int = getColumnIndexOrThrow(_stmt, "primaryKey")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfCellphone: Int = getColumnIndexOrThrow(_stmt, "cellphone")
      val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
      val _columnIndexOfFirstLastName: Int = getColumnIndexOrThrow(_stmt, "firstLastName")
      val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
      val _columnIndexOfFullNameFormat: Int = getColumnIndexOrThrow(_stmt, "fullNameFormat")
      val _columnIndexOfSecondLastName: Int = getColumnIndexOrThrow(_stmt, "secondLastName")
      val _result: MutableList<RoomServicePickupContact> = mutableListOf()
      // Each step() moves to the next row and returns false after the last one, which ends the
      // loop.
      while (_stmt.step()) {
        val _item: RoomServicePickupContact
        val _tmpPickup: String?
        if (_stmt.isNull(_columnIndexOfPickup)) {
          _tmpPickup = null
        } else {
          _tmpPickup = _stmt.getText(_columnIndexOfPickup)
        }
        val _tmpPrimaryKey: Long
        _tmpPrimaryKey = _stmt.getLong(_columnIndexOfPrimaryKey)
        val _tmpId: String?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId)
        }
        val _tmpCellphone: String?
        if (_stmt.isNull(_columnIndexOfCellphone)) {
          _tmpCellphone = null
        } else {
          _tmpCellphone = _stmt.getText(_columnIndexOfCellphone)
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
        val _tmpFullNameFormat: String?
        if (_stmt.isNull(_columnIndexOfFullNameFormat)) {
          _tmpFullNameFormat = null
        } else {
          _tmpFullNameFormat = _stmt.getText(_columnIndexOfFullNameFormat)
        }
        val _tmpSecondLastName: String?
        if (_stmt.isNull(_columnIndexOfSecondLastName)) {
          _tmpSecondLastName = null
        } else {
          _tmpSecondLastName = _stmt.getText(_columnIndexOfSecondLastName)
        }
        // The arguments are positional and must keep the order pickup, primaryKey, id, cellphone,
        // countryCode, firstLastName, firstName, fullNameFormat, secondLastName.
        _item = RoomServicePickupContact(_tmpPickup,_tmpPrimaryKey,_tmpId,_tmpCellphone,_tmpCountryCode,_tmpFirstLastName,_tmpFirstName,_tmpFullNameFormat,_tmpSecondLastName)
        _result.add(_item)
      }
      _result
    } finally {
      // Closing in finally releases the prepared statement even when binding, a column lookup or a
      // step throws.
      _stmt.close()
    }
  }

  /**
   * Removes every row of ServicePickupContact inside a write transaction. A single step() runs the
   * statement, which yields no rows.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM ServicePickupContact"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Blocks the caller while the delete adapter runs in a write transaction. A primaryKey with no
   * stored row simply changes nothing.
   */
  public override fun delete(entity: RoomServicePickupContact): Unit {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfRoomServicePickupContact.handle(_connection, entity)
    }
  }

  /**
   * Returns the row id reported by the insert adapter. Because of OR REPLACE, a conflicting
   * existing row is replaced rather than raising an error.
   */
  public override fun insert(entity: RoomServicePickupContact): Long = performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfRoomServicePickupContact.insertAndReturnId(_connection, entity)
    _result
  }

  public override fun update(entity: RoomServicePickupContact): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfRoomServicePickupContact.handle(_connection, entity)
    _result
  }

  /**
   * All entities are inserted in one transaction, and the ids come back in the order of the input
   * list. A failure partway through rolls back the earlier inserts.
   */
  public override fun insert(entities: List<RoomServicePickupContact>): List<Long> = performBlocking(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfRoomServicePickupContact.insertAndReturnIdsList(_connection, entities)
    _result
  }

  public companion object {
    /**
     * Empty because every column is bound and read as plain text or long, so no type converters
     * are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
