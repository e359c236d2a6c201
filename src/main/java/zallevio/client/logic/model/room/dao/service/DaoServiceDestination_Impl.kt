/*
 * Persists RoomServiceDestination rows in the ServiceDestination table for the
 * DaoServiceDestination contract. Three statement adapters, built once in init and held for the
 * object's lifetime, bind an entity's fields to positional parameters for insert, delete and
 * update. The blocking write methods hand these adapters a connection from performBlocking. The
 * suspending methods prepare their own SQL: get reads rows back column by column into fresh
 * entities, and deleteAll clears the table. Nullable fields map to SQL NULL in both directions,
 * and onRoute is stored as an integer flag.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceDestination
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "ConvertToStringTemplate")
internal class DaoServiceDestination_Impl(
  private val __db: RoomDatabase,
) : DaoServiceDestination {
  /**
   * Insert adapter: its statement lists eight columns, and bind must fill parameters 1 to 8 in
   * exactly that column order or values land in the wrong columns.
   */
  private val __insertAdapterOfRoomServiceDestination: EntityInsertAdapter<RoomServiceDestination>

  private val __deleteAdapterOfRoomServiceDestination: EntityDeleteOrUpdateAdapter<RoomServiceDestination>

  private val __updateAdapterOfRoomServiceDestination: EntityDeleteOrUpdateAdapter<RoomServiceDestination>
  init {
    this.__insertAdapterOfRoomServiceDestination = object : EntityInsertAdapter<RoomServiceDestination>() {
      // OR REPLACE means an insert that conflicts with a unique or primary key constraint deletes
      // the existing row and writes this one, instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ServiceDestination` (`service`,`id`,`latitude`,`longitude`,`mainText`,`onRoute`,`price`,`secondaryText`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceDestination) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        // id is non-null on the entity, so it is bound directly with no null branch.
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
        val _tmpMainText: String? = entity.mainText
        if (_tmpMainText == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpMainText)
        }
        // The Boolean is stored as 1 for true and 0 for false, while null stays NULL rather than
        // becoming false.
        val _tmp: Int? = entity.onRoute?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp.toLong())
        }
        val _tmpPrice: Double? = entity.price
        if (_tmpPrice == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpPrice)
        }
        val _tmpSecondaryText: String? = entity.secondaryText
        if (_tmpSecondaryText == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSecondaryText)
        }
      }
    }
    this.__deleteAdapterOfRoomServiceDestination = object : EntityDeleteOrUpdateAdapter<RoomServiceDestination>() {
      // Rows are matched only by id, so every other field of the passed entity is ignored.
      protected override fun createQuery(): String = "DELETE FROM `ServiceDestination` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceDestination) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomServiceDestination = object : EntityDeleteOrUpdateAdapter<RoomServiceDestination>() {
      // OR ABORT makes a constraint violation stop this statement with an error and undo only the
      // changes this statement made.
      protected override fun createQuery(): String = "UPDATE OR ABORT `ServiceDestination` SET `service` = ?,`id` = ?,`latitude` = ?,`longitude` = ?,`mainText` = ?,`onRoute` = ?,`price` = ?,`secondaryText` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceDestination) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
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
        val _tmpMainText: String? = entity.mainText
        if (_tmpMainText == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpMainText)
        }
        val _tmp: Int? = entity.onRoute?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp.toLong())
        }
        val _tmpPrice: Double? = entity.price
        if (_tmpPrice == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpPrice)
        }
        val _tmpSecondaryText: String? = entity.secondaryText
        if (_tmpSecondaryText == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSecondaryText)
        }
        // Parameter 9 is the WHERE id and comes from the same entity as the SET id at parameter 2,
        // so the matched row keeps its id.
        statement.bindText(9, entity.id)
      }
    }
  }

  /**
   * The flags ask for a writable connection inside a transaction; the single statement removes
   * every row and returns nothing.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM ServiceDestination"
    _connection.prepare(_sql).use { stmt ->
      stmt.step()
    }
  }

  /**
   * The argument is compared with the service column, not the id column, so the list holds every
   * destination for that service and is empty when none match.
   */
  public override suspend fun get(id: String): List<RoomServiceDestination> {
    val _sql: String = "SELECT * FROM ServiceDestination WHERE service = ?"
    // The flags ask for a read-only connection with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Column positions are looked up by name once before the loop, so the column order of
        // SELECT * does not matter; a missing column throws here.
        val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfMainText: Int = getColumnIndexOrThrow(_stmt, "mainText")
        val _columnIndexOfOnRoute: Int = getColumnIndexOrThrow(_stmt, "onRoute")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfSecondaryText: Int = getColumnIndexOrThrow(_stmt, "secondaryText")
        val _result: MutableList<RoomServiceDestination> = mutableListOf()
        while (_stmt.step()) {
          val _item: RoomServiceDestination
          val _tmpService: String?
          if (_stmt.isNull(_columnIndexOfService)) {
            _tmpService = null
          } else {
            _tmpService = _stmt.getText(_columnIndexOfService)
          }
          val _tmpId: String
          // Read without a null check because id is non-null on the entity.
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
          // Any non-zero stored value reads as true, for example 2 gives true and 0 gives false,
          // while NULL stays null.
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
          // Each row builds a new entity through its no-argument constructor and then sets all
          // eight fields.
          _item = RoomServiceDestination()
          _item.service = _tmpService
          _item.id = _tmpId
          _item.latitude = _tmpLatitude
          _item.longitude = _tmpLongitude
          _item.mainText = _tmpMainText
          _item.onRoute = _tmpOnRoute
          _item.price = _tmpPrice
          _item.secondaryText = _tmpSecondaryText
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override fun delete(entity: RoomServiceDestination): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfRoomServiceDestination.handle(_connection, entity)
  }

  /**
   * Returns the rowid SQLite assigns to the written row.
   */
  public override fun insert(entity: RoomServiceDestination): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServiceDestination.insertAndReturnId(_connection, entity)
  }

  /**
   * Returns the count of rows the statement changed, which is 0 when no row has this entity's id.
   */
  public override fun update(entity: RoomServiceDestination): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfRoomServiceDestination.handle(_connection, entity)
    _result
  }

  /**
   * All entities are written on the same connection within one transaction, and the returned ids
   * follow the order of the input list.
   */
  public override fun insert(entities: List<RoomServiceDestination>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServiceDestination.insertAndReturnIdsList(_connection, entities)
  }

  public companion object {
    /**
     * The list is empty because onRoute is converted inline, so no type converter classes are
     * needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
