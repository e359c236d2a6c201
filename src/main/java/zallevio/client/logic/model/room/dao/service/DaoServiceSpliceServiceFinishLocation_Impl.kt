/*
 * Saves and reads RoomServiceSpliceServiceFinishLocation rows in the
 * ServiceSpliceServiceFinishLocation table through a RoomDatabase. Three statement adapters are
 * built once in init and hold the SQL and the column bindings. Insert, update and delete pass an
 * entity to one of these adapters inside a blocking write transaction, while get and deleteAll
 * prepare their own SQL inside suspending calls. Nullable fields map to SQL NULL, and the nullable
 * Boolean onRoute is stored as 1, 0 or NULL. Beyond the database and the three adapters the class
 * keeps no state between calls.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import zallevio.client.logic.model.room.entity.service.RoomServiceSpliceServiceFinishLocation

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "RedundantVisibilityModifier", "RedundantUnitReturnType")
public class DaoServiceSpliceServiceFinishLocation_Impl(
  __db: RoomDatabase,
) : DaoServiceSpliceServiceFinishLocation {
  /**
   * The database that every insert, update, delete and query in this class runs against.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomServiceSpliceServiceFinishLocation:
      EntityInsertAdapter<RoomServiceSpliceServiceFinishLocation>

  private val __deleteAdapterOfRoomServiceSpliceServiceFinishLocation:
      EntityDeleteOrUpdateAdapter<RoomServiceSpliceServiceFinishLocation>

  private val __updateAdapterOfRoomServiceSpliceServiceFinishLocation:
      EntityDeleteOrUpdateAdapter<RoomServiceSpliceServiceFinishLocation>
  init {
    this.__db = __db
    // INSERT OR REPLACE means that a new row which clashes with an existing row on a unique key
    // replaces that row instead of failing.
    this.__insertAdapterOfRoomServiceSpliceServiceFinishLocation = object :
        EntityInsertAdapter<RoomServiceSpliceServiceFinishLocation>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ServiceSpliceServiceFinishLocation` (`service`,`id`,`latitude`,`longitude`,`mainText`,`onRoute`,`price`,`secondaryText`) VALUES (?,?,?,?,?,?,?,?)"

      // Each bind index follows the column order in createQuery, from service at 1 to
      // secondaryText at 8, and a null field is bound as SQL NULL. For example, a null latitude
      // puts NULL at position 3.
      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceSpliceServiceFinishLocation) {
        if (entity.service == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, entity.service!!)
        }
        statement.bindText(2, entity.id)
        val _tmpLatitude: Double? = entity.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(3)
        } else {
          statement.bindDouble(3, _tmpLatitude)
        }
        val _tmpLongitude: Double? = entity.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpLongitude)
        }
        if (entity.mainText == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.mainText!!)
        }
        // The Boolean is stored as an integer, so true becomes 1, false becomes 0, and null stays
        // null and is bound as NULL below.
        val _tmpOnRoute: Int? = entity.onRoute?.let { if (it) 1 else 0 }
        if (_tmpOnRoute == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpOnRoute.toLong())
        }
        val _tmpPrice: Double? = entity.price
        if (_tmpPrice == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpPrice)
        }
        if (entity.secondaryText == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.secondaryText!!)
        }
      }
    }
    // Rows are matched only by id, so the entity's other fields have no effect on which row is
    // deleted.
    this.__deleteAdapterOfRoomServiceSpliceServiceFinishLocation = object :
        EntityDeleteOrUpdateAdapter<RoomServiceSpliceServiceFinishLocation>() {
      protected override fun createQuery(): String = "DELETE FROM `ServiceSpliceServiceFinishLocation` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceSpliceServiceFinishLocation) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomServiceSpliceServiceFinishLocation = object :
        EntityDeleteOrUpdateAdapter<RoomServiceSpliceServiceFinishLocation>() {
      // OR ABORT makes a constraint violation stop this statement and raise an error, with no row
      // replaced.
      protected override fun createQuery(): String = "UPDATE OR ABORT `ServiceSpliceServiceFinishLocation` SET `service` = ?,`id` = ?,`latitude` = ?,`longitude` = ?,`mainText` = ?,`onRoute` = ?,`price` = ?,`secondaryText` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceSpliceServiceFinishLocation) {
        if (entity.service == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, entity.service!!)
        }
        statement.bindText(2, entity.id)
        val _tmpLatitude: Double? = entity.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(3)
        } else {
          statement.bindDouble(3, _tmpLatitude)
        }
        val _tmpLongitude: Double? = entity.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpLongitude)
        }
        if (entity.mainText == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.mainText!!)
        }
        val _tmpOnRoute: Int? = entity.onRoute?.let { if (it) 1 else 0 }
        if (_tmpOnRoute == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpOnRoute.toLong())
        }
        val _tmpPrice: Double? = entity.price
        if (_tmpPrice == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpPrice)
        }
        if (entity.secondaryText == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.secondaryText!!)
        }
        // The id is bound twice: at position 2 it is written back unchanged, and at position 9 it
        // selects the row. An update therefore cannot move a row to a new id.
        statement.bindText(9, entity.id)
      }
    }
  }

  /**
   * With no WHERE clause this removes every row in the table, and an empty table is left
   * unchanged.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM ServiceSpliceServiceFinishLocation"
    // The arguments run the work as a write (not read-only) inside a transaction. The finally
    // block closes the statement even when step throws.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds the argument to the service column, not to id, and returns the first matching row or
   * null. Without ORDER BY, which row comes first among several with the same service is not
   * fixed.
   */
  public override suspend fun get(id: String): RoomServiceSpliceServiceFinishLocation? {
    val _sql: String = "SELECT * FROM ServiceSpliceServiceFinishLocation WHERE service = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Columns are looked up by name in the SELECT * result, so their order in the table does
        // not matter. A missing column throws before any row is read.
        val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfMainText: Int = getColumnIndexOrThrow(_stmt, "mainText")
        val _columnIndexOfOnRoute: Int = getColumnIndexOrThrow(_stmt, "onRoute")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfSecondaryText: Int = getColumnIndexOrThrow(_stmt, "secondaryText")
        val _result: RoomServiceSpliceServiceFinishLocation?
        if (_stmt.step()) {
          val _tmpService: String?
          if (_stmt.isNull(_columnIndexOfService)) {
            _tmpService = null
          } else {
            _tmpService = _stmt.getText(_columnIndexOfService)
          }
          val _tmpId: String
          // id is read with no null check because the entity's constructor takes a non-null String
          // here.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpMainText: String?
          if (_stmt.isNull(_columnIndexOfMainText)) {
            _tmpMainText = null
          } else {
            _tmpMainText = _stmt.getText(_columnIndexOfMainText)
          }
          val _tmpOnRoute: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfOnRoute)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfOnRoute).toInt()
          }
          // Any nonzero stored value reads back as true. For example, 1 or 2 gives true, 0 gives
          // false, and NULL gives null.
          _tmpOnRoute = _tmp?.let { it != 0 }
          val _tmpPrice: Double?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          }
          val _tmpSecondaryText: String?
          if (_stmt.isNull(_columnIndexOfSecondaryText)) {
            _tmpSecondaryText = null
          } else {
            _tmpSecondaryText = _stmt.getText(_columnIndexOfSecondaryText)
          }
          _result =
              RoomServiceSpliceServiceFinishLocation(_tmpService,_tmpId,_tmpLatitude,_tmpLongitude,_tmpMainText,_tmpOnRoute,_tmpPrice,_tmpSecondaryText)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs as a blocking write in a transaction. The number of rows the adapter removed is not
   * returned to the caller.
   */
  public override fun delete(entity: RoomServiceSpliceServiceFinishLocation): Unit = performBlocking(__db, false,
      true) { _connection ->
    __deleteAdapterOfRoomServiceSpliceServiceFinishLocation.handle(_connection, entity)
  }

  /**
   * Returns the SQLite row id of the inserted or replacing row.
   */
  public override fun insert(entity: RoomServiceSpliceServiceFinishLocation): Long = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfRoomServiceSpliceServiceFinishLocation.insertAndReturnId(_connection, entity)
  }

  /**
   * Returns how many rows were changed, which is 0 when no row has the entity's id.
   */
  public override fun update(entity: RoomServiceSpliceServiceFinishLocation): Int = performBlocking(__db, false,
      true) { _connection ->
    __updateAdapterOfRoomServiceSpliceServiceFinishLocation.handle(_connection, entity)
  }

  /**
   * All entities are inserted in one transaction, and the returned ids are in the same order as
   * the input list.
   */
  public override fun insert(entities: List<RoomServiceSpliceServiceFinishLocation>): List<Long> =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServiceSpliceServiceFinishLocation.insertAndReturnIdsList(_connection, entities)
  }

  public companion object {
    /**
     * The entity's fields are strings, doubles and a Boolean converted inline, so no type
     * converter classes are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
