/*
 * Stores, reads and removes ServiceDriver rows in a Room database for the DaoServiceDriver
 * contract. Three statement adapters, built once in init, hold the SQL and the binding from entity
 * to parameters for insert, delete and update. The blocking write methods pass those adapters a
 * connection from performBlocking. The suspending deleteAll and get instead prepare their own SQL
 * through performSuspending. Every method works through the single RoomDatabase kept in __db.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceDriver
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class DaoServiceDriver_Impl(
  __db: RoomDatabase,
) : DaoServiceDriver {
  /**
   * Source of every connection, because no method here keeps a connection of its own between
   * calls.
   */
  private val __db: RoomDatabase

  /**
   * Both insert overloads reuse this adapter, and its INSERT OR REPLACE means a row that conflicts
   * on a unique key is replaced instead of failing.
   */
  private val __insertAdapterOfRoomServiceDriver: EntityInsertAdapter<RoomServiceDriver>

  /**
   * Matches rows only by code, so the entity's other fields play no part in deleting.
   */
  private val __deleteAdapterOfRoomServiceDriver: EntityDeleteOrUpdateAdapter<RoomServiceDriver>

  /**
   * Rewrites all nine columns of the row whose code equals the entity's code; OR ABORT turns a
   * constraint conflict into an error instead of a replacement.
   */
  private val __updateAdapterOfRoomServiceDriver: EntityDeleteOrUpdateAdapter<RoomServiceDriver>

  init {
    this.__db = __db
    this.__insertAdapterOfRoomServiceDriver = object : EntityInsertAdapter<RoomServiceDriver>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ServiceDriver` (`service`,`code`,`firstLastName`,`firstName`,`phoneNumber`,`pictureAnimatedUrl`,`pictureUrl`,`rating`,`secondLastName`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 9 follow the column order in createQuery, and each null field is stored as
      // SQL NULL.
      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceDriver) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        // code is non-null and always bound, since delete, update and the column read in get
        // depend on it being present.
        statement.bindText(2, entity.code)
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
        val _tmpPhoneNumber: String? = entity.phoneNumber
        if (_tmpPhoneNumber == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPhoneNumber)
        }
        val _tmpPictureAnimatedUrl: String? = entity.pictureAnimatedUrl
        if (_tmpPictureAnimatedUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPictureAnimatedUrl)
        }
        val _tmpPictureUrl: String? = entity.pictureUrl
        if (_tmpPictureUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpPictureUrl)
        }
        val _tmpRating: Double? = entity.rating
        if (_tmpRating == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpRating)
        }
        val _tmpSecondLastName: String? = entity.secondLastName
        if (_tmpSecondLastName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpSecondLastName)
        }
      }
    }
    this.__deleteAdapterOfRoomServiceDriver = object :
        EntityDeleteOrUpdateAdapter<RoomServiceDriver>() {
      protected override fun createQuery(): String = "DELETE FROM `ServiceDriver` WHERE `code` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceDriver) {
        statement.bindText(1, entity.code)
      }
    }
    this.__updateAdapterOfRoomServiceDriver = object :
        EntityDeleteOrUpdateAdapter<RoomServiceDriver>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `ServiceDriver` SET `service` = ?,`code` = ?,`firstLastName` = ?,`firstName` = ?,`phoneNumber` = ?,`pictureAnimatedUrl` = ?,`pictureUrl` = ?,`rating` = ?,`secondLastName` = ? WHERE `code` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceDriver) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        statement.bindText(2, entity.code)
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
        val _tmpPhoneNumber: String? = entity.phoneNumber
        if (_tmpPhoneNumber == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPhoneNumber)
        }
        val _tmpPictureAnimatedUrl: String? = entity.pictureAnimatedUrl
        if (_tmpPictureAnimatedUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPictureAnimatedUrl)
        }
        val _tmpPictureUrl: String? = entity.pictureUrl
        if (_tmpPictureUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpPictureUrl)
        }
        val _tmpRating: Double? = entity.rating
        if (_tmpRating == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpRating)
        }
        val _tmpSecondLastName: String? = entity.secondLastName
        if (_tmpSecondLastName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpSecondLastName)
        }
        // Position 10 feeds the WHERE clause, and position 2 binds the same code, so an update
        // rewrites the key with its own value and cannot move a row to another code.
        statement.bindText(10, entity.code)
      }
    }
  }

  /**
   * Runs in a writable transaction, because the first flag is false and the second is true, and it
   * removes every row in one statement.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM ServiceDriver"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Filters on the service column, not on code, so id is compared with service values; LIMIT 1
   * returns just one match, and with no ORDER BY which row that is remains unspecified when
   * several rows share a service.
   */
  public override suspend fun get(id: String): RoomServiceDriver? {
    val _sql: String = "SELECT * FROM ServiceDriver WHERE service = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Indices are resolved by name before stepping; getColumnIndexOrThrow throws if the SELECT
        // * result lacks any of these columns.
        val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfFirstLastName: Int = getColumnIndexOrThrow(_stmt, "firstLastName")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfPictureAnimatedUrl: Int = getColumnIndexOrThrow(_stmt,
            "pictureAnimatedUrl")
        val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "pictureUrl")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfSecondLastName: Int = getColumnIndexOrThrow(_stmt, "secondLastName")
        val _result: RoomServiceDriver?
        if (_stmt.step()) {
          val _tmpService: String?
          if (_stmt.isNull(_columnIndexOfService)) {
            _tmpService = null
          } else {
            _tmpService = _stmt.getText(_columnIndexOfService)
          }
          val _tmpCode: String
          // Read with no null check, matching the entity's non-null code.
          _tmpCode = _stmt.getText(_columnIndexOfCode)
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
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          val _tmpPictureAnimatedUrl: String?
          if (_stmt.isNull(_columnIndexOfPictureAnimatedUrl)) {
            _tmpPictureAnimatedUrl = null
          } else {
            _tmpPictureAnimatedUrl = _stmt.getText(_columnIndexOfPictureAnimatedUrl)
          }
          val _tmpPictureUrl: String?
          if (_stmt.isNull(_columnIndexOfPictureUrl)) {
            _tmpPictureUrl = null
          } else {
            _tmpPictureUrl = _stmt.getText(_columnIndexOfPictureUrl)
          }
          // The isNull check keeps a NULL rating as null rather than the 0.0 that getDouble would
          // give.
          val _tmpRating: Double?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getDouble(_columnIndexOfRating)
          }
          val _tmpSecondLastName: String?
          if (_stmt.isNull(_columnIndexOfSecondLastName)) {
            _tmpSecondLastName = null
          } else {
            _tmpSecondLastName = _stmt.getText(_columnIndexOfSecondLastName)
          }
          // The arguments follow the same order as the columns used by the insert and update
          // bindings.
          _result = RoomServiceDriver(_tmpService,_tmpCode,_tmpFirstLastName,_tmpFirstName,_tmpPhoneNumber,_tmpPictureAnimatedUrl,_tmpPictureUrl,_tmpRating,_tmpSecondLastName)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Blocks the calling thread; an entity whose code matches no row changes nothing and raises no
   * error.
   */
  public override fun delete(entity: RoomServiceDriver): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfRoomServiceDriver.handle(_connection, entity)
  }

  /**
   * Returns the SQLite rowid of the written row, not its code.
   */
  public override fun insert(entity: RoomServiceDriver): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServiceDriver.insertAndReturnId(_connection, entity)
  }

  /**
   * Counts the rows changed, so 0 means no row has the entity's code.
   */
  public override fun update(entity: RoomServiceDriver): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfRoomServiceDriver.handle(_connection, entity)
    _result
  }

  /**
   * One transaction covers the whole list, so a failure partway through undoes the batch, and the
   * ids come back in the order of entities.
   */
  public override fun insert(entities: List<RoomServiceDriver>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServiceDriver.insertAndReturnIdsList(_connection, entities)
  }

  public companion object {
    /**
     * Empty because every column is stored directly as text or a double.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
