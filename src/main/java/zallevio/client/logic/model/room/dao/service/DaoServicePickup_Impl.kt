/*
 * Maps RoomServicePickup objects to rows of the ServicePickup table and back. The constructor
 * builds three statement adapters once, and every write reuses them: insert and update bind all
 * eight columns by position, while delete binds only id. Each write method runs its adapter in a
 * writable transaction through performBlocking, so it blocks the calling thread. get and deleteAll
 * suspend through performSuspending instead. On write, nullable fields become SQL NULL and onRoute
 * is stored as an integer; on read, NULL becomes null again.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServicePickup
import kotlin.reflect.KClass

/**
 * Every method borrows its connections from this database; the adapters keep only SQL text and
 * binding logic.
 */
public class DaoServicePickup_Impl(
  __db: RoomDatabase,
) : DaoServicePickup {
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomServicePickup: EntityInsertAdapter<RoomServicePickup>

  private val __deleteAdapterOfRoomServicePickup: EntityDeleteOrUpdateAdapter<RoomServicePickup>

  private val __updateAdapterOfRoomServicePickup: EntityDeleteOrUpdateAdapter<RoomServicePickup>
  init {
    this.__db = __db
    // Bind indexes 1 to 8 follow the column list in the SQL text, so adding or reordering a column
    // means changing both together. OR REPLACE makes an insert whose row conflicts with an
    // existing one replace that row instead of failing.
    this.__insertAdapterOfRoomServicePickup = object : EntityInsertAdapter<RoomServicePickup>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ServicePickup` (`service`,`id`,`latitude`,`longitude`,`mainText`,`onRoute`,`price`,`secondaryText`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePickup) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        // id is bound without a null check because its type is non-null, and it is the key that
        // delete and update match on.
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
        val _tmpOnRoute: Boolean? = entity.onRoute
        // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays NULL
        // rather than defaulting to 0.
        val _tmp: Int? = if (_tmpOnRoute == null) null else if (_tmpOnRoute) 1 else 0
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
    // Delete matches on id alone, so the entity's other fields play no part. An entity with no
    // stored row deletes nothing.
    this.__deleteAdapterOfRoomServicePickup = object : EntityDeleteOrUpdateAdapter<RoomServicePickup>() {
      protected override fun createQuery(): String = "DELETE FROM `ServicePickup` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePickup) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomServicePickup = object : EntityDeleteOrUpdateAdapter<RoomServicePickup>() {
      // OR ABORT makes a constraint conflict fail the statement. id is bound both as the new value
      // (index 2) and as the WHERE key (index 9) from the same field, so an update never changes a
      // row's id.
      protected override fun createQuery(): String = "UPDATE OR ABORT `ServicePickup` SET `service` = ?,`id` = ?,`latitude` = ?,`longitude` = ?,`mainText` = ?,`onRoute` = ?,`price` = ?,`secondaryText` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePickup) {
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
        val _tmpOnRoute: Boolean? = entity.onRoute
        val _tmp: Int? = if (_tmpOnRoute == null) null else if (_tmpOnRoute) 1 else 0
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
        statement.bindText(9, entity.id)
      }
    }
  }

  public override fun delete(entity: RoomServicePickup) {
    // The arguments ask for a writable connection inside a transaction, and the call blocks until
    // the delete finishes.
    performBlocking(__db, false, true) {
        _connection ->
        __deleteAdapterOfRoomServicePickup.handle(_connection, entity)
        return@performBlocking
    }
  }

  public override fun insert(entity: RoomServicePickup): Long {
    return performBlocking(__db, false, true) { _connection ->
      val _result: Long = __insertAdapterOfRoomServicePickup.insertAndReturnId(_connection, entity)
      _result
    }
  }

  /**
   * The result counts changed rows: 1 when a row with the entity's id exists, 0 when none does.
   */
  public override fun update(entity: RoomServicePickup): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfRoomServicePickup.handle(_connection, entity)
    _result
  }

  /**
   * All entities are written inside one transaction, so an exception part way rolls back the whole
   * list. The result holds one row id per entity.
   */
  public override fun insert(entities: List<RoomServicePickup>): List<Long> {
    return performBlocking(__db, false, true) { _connection ->
      val _result: List<Long> = __insertAdapterOfRoomServicePickup.insertAndReturnIdsList(_connection, entities)
      _result
    }
  }

  public override suspend fun get(id: String): RoomServicePickup? {
    // The argument is compared with the service column, not id. LIMIT 1 keeps a single row even
    // when several rows share a service value.
    val _sql: String = "SELECT * FROM ServicePickup WHERE service = ? LIMIT 1"
    // Uses a read-only connection without a transaction. The statement is closed in finally
    // whether the read succeeds or throws.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Column positions are looked up by name once, before stepping. A missing column throws
        // instead of reading a wrong position.
        val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfMainText: Int = getColumnIndexOrThrow(_stmt, "mainText")
        val _columnIndexOfOnRoute: Int = getColumnIndexOrThrow(_stmt, "onRoute")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfSecondaryText: Int = getColumnIndexOrThrow(_stmt, "secondaryText")
        val _result: RoomServicePickup?
        if (_stmt.step()) {
          val _tmpService: String?
          if (_stmt.isNull(_columnIndexOfService)) {
            _tmpService = null
          } else {
            _tmpService = _stmt.getText(_columnIndexOfService)
          }
          val _tmpId: String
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
          // Any non-zero integer reads back as true, so a stored 2 gives true. NULL stays null.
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
          // Fields are assigned after construction, which relies on RoomServicePickup having a
          // no-argument constructor and mutable properties.
          _result = RoomServicePickup().apply {
            service = _tmpService
            this.id = _tmpId
            latitude = _tmpLatitude
            longitude = _tmpLongitude
            mainText = _tmpMainText
            onRoute = _tmpOnRoute
            price = _tmpPrice
            secondaryText = _tmpSecondaryText
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM ServicePickup"
    // Runs as one writable transaction. A single step executes the whole delete, and the statement
    // is closed even if it throws.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The empty list means this DAO's column mappings need no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }

}
