/*
 * Stores and reads pickup zone entrance rows in the ServicePickupPlaceZoneEntrance table through
 * Room. The init block builds three adapters that hold the SQL and column binding for insert,
 * delete and update. Each public method opens a connection with performBlocking or
 * performSuspending and passes it, with this instance, to a companion helper that runs the
 * matching adapter. Writes are matched on id, while get looks rows up by the pickup column.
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
import zallevio.client.logic.model.room.entity.service.RoomServicePickupPlaceZoneEntrance
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class DaoServicePickupPlaceZoneEntrance_Impl(
  __db: RoomDatabase,
) : DaoServicePickupPlaceZoneEntrance {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by both single and list inserts.
   */
  private val __insertAdapterOfRoomServicePickupPlaceZoneEntrance:
      EntityInsertAdapter<RoomServicePickupPlaceZoneEntrance>

  private val __deleteAdapterOfRoomServicePickupPlaceZoneEntrance:
      EntityDeleteOrUpdateAdapter<RoomServicePickupPlaceZoneEntrance>

  private val __updateAdapterOfRoomServicePickupPlaceZoneEntrance:
      EntityDeleteOrUpdateAdapter<RoomServicePickupPlaceZoneEntrance>

  init {
    this.__db = __db
    this.__insertAdapterOfRoomServicePickupPlaceZoneEntrance = object :
        EntityInsertAdapter<RoomServicePickupPlaceZoneEntrance>() {
      // INSERT OR REPLACE swaps in the new row when it clashes with a unique key instead of
      // failing. nullif turns an entity id of 0 into NULL before it reaches the table, while an id
      // of 7 stays 7.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ServicePickupPlaceZoneEntrance` (`pickup`,`id`,`description`,`latitude`,`longitude`) VALUES (?,nullif(?, 0),?,?,?)"

      // Positions 1 to 5 follow the column order of the INSERT, and each nullable field is bound
      // as NULL when it is null.
      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePickupPlaceZoneEntrance) {
        val _tmpPickup: String? = entity.pickup
        if (_tmpPickup == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpPickup)
        }
        // id is non-null on the entity, so it is always bound as a number, and 0 is then nulled by
        // the query.
        statement.bindLong(2, entity.id)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDescription)
        }
        val _tmpLatitude: Double? = entity.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpLatitude)
        }
        val _tmpLongitude: Double? = entity.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpLongitude)
        }
      }
    }
    this.__deleteAdapterOfRoomServicePickupPlaceZoneEntrance = object :
        EntityDeleteOrUpdateAdapter<RoomServicePickupPlaceZoneEntrance>() {
      // Only the id identifies the row, so the other fields of the passed entity have no effect on
      // which row is removed.
      protected override fun createQuery(): String =
          "DELETE FROM `ServicePickupPlaceZoneEntrance` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePickupPlaceZoneEntrance) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomServicePickupPlaceZoneEntrance = object :
        EntityDeleteOrUpdateAdapter<RoomServicePickupPlaceZoneEntrance>() {
      // OR ABORT stops this statement on a constraint violation. The row is found by the id bound
      // at position 6.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `ServicePickupPlaceZoneEntrance` SET `pickup` = ?,`id` = ?,`description` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePickupPlaceZoneEntrance) {
        val _tmpPickup: String? = entity.pickup
        if (_tmpPickup == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpPickup)
        }
        statement.bindLong(2, entity.id)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDescription)
        }
        val _tmpLatitude: Double? = entity.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpLatitude)
        }
        val _tmpLongitude: Double? = entity.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpLongitude)
        }
        // Positions 2 and 6 both take entity.id, so an update rewrites the other columns but
        // leaves the row's id as it was.
        statement.bindLong(6, entity.id)
      }
    }
  }

  /**
   * Removes every row whatever its pickup value, inside a write transaction.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM ServicePickupPlaceZoneEntrance"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Read-only and outside a transaction. The argument is matched against pickup, not id. A null
   * argument binds NULL, and pickup = NULL is never true in SQL, so get(null) always returns null.
   */
  public override suspend fun get(id: String?): RoomServicePickupPlaceZoneEntrance? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM ServicePickupPlaceZoneEntrance WHERE pickup = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, id)
      }
      // Column positions are resolved before stepping, and the call throws if the result lacks one
      // of the five columns.
      val _columnIndexOfPickup: Int = getColumnIndexOrThrow(_stmt, "pickup")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _result: RoomServicePickupPlaceZoneEntrance?
      if (_stmt.step()) {
        val _tmpPickup: String?
        if (_stmt.isNull(_columnIndexOfPickup)) {
          _tmpPickup = null
        } else {
          _tmpPickup = _stmt.getText(_columnIndexOfPickup)
        }
        val _tmpId: Long
        // Unlike the other columns, id is read with no null check.
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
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
        // Argument order matches the entity constructor: pickup, id, description, latitude,
        // longitude.
        _result = RoomServicePickupPlaceZoneEntrance(_tmpPickup,_tmpId,_tmpDescription,_tmpLatitude,_tmpLongitude)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Runs as a blocking write in a transaction. The affected-row count from the adapter is
   * discarded, so deleting a missing id is silent.
   */
  public override fun delete(entity: RoomServicePickupPlaceZoneEntrance): Unit = performBlocking(__db, false, true) { _connection ->
    deleteEntity(this@DaoServicePickupPlaceZoneEntrance_Impl, entity, _connection)
  }

  /**
   * Returns the row id that the insert adapter reports for the written row.
   */
  public override fun insert(entity: RoomServicePickupPlaceZoneEntrance): Long = performBlocking(__db, false, true) { _connection ->
    insertEntityReturningId(this@DaoServicePickupPlaceZoneEntrance_Impl, entity, _connection)
  }

  /**
   * Returns how many rows changed, so 0 means no row had the entity's id.
   */
  public override fun update(entity: RoomServicePickupPlaceZoneEntrance): Int = performBlocking(__db, false, true) { _connection
      -> updateEntity(this@DaoServicePickupPlaceZoneEntrance_Impl, entity, _connection) 
  }

  /**
   * Returns one id per entity in list order. All inserts share one transaction, so a failure part
   * way rolls back the earlier ones too.
   */
  public override fun insert(entities: List<RoomServicePickupPlaceZoneEntrance>): List<Long> = performBlocking(__db, false, true) { _connection ->
    insertEntities(this@DaoServicePickupPlaceZoneEntrance_Impl, entities, _connection)
  }

  public companion object {
    /**
     * This DAO needs no type converters, because every field maps to a plain SQLite type.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    /**
     * The helpers take the instance explicitly so they can reach its private adapters from the
     * companion.
     */
    private fun insertEntityReturningId(
      _this: DaoServicePickupPlaceZoneEntrance_Impl,
      entity: RoomServicePickupPlaceZoneEntrance,
      _connection: SQLiteConnection,
    ): Long = _this.__insertAdapterOfRoomServicePickupPlaceZoneEntrance.insertAndReturnId(_connection,
        entity)

    private fun insertEntities(
      _this: DaoServicePickupPlaceZoneEntrance_Impl,
      entities: List<RoomServicePickupPlaceZoneEntrance>,
      _connection: SQLiteConnection,
    ): List<Long> = _this.__insertAdapterOfRoomServicePickupPlaceZoneEntrance.insertAndReturnIdsList(_connection,
        entities)

    /**
     * handle returns the number of rows the UPDATE touched.
     */
    private fun updateEntity(
      _this: DaoServicePickupPlaceZoneEntrance_Impl,
      entity: RoomServicePickupPlaceZoneEntrance,
      _connection: SQLiteConnection,
    ): Int = _this.__updateAdapterOfRoomServicePickupPlaceZoneEntrance.handle(_connection, entity)

    private fun deleteEntity(
      _this: DaoServicePickupPlaceZoneEntrance_Impl,
      entity: RoomServicePickupPlaceZoneEntrance,
      _connection: SQLiteConnection,
    ): Unit {
      // The count from handle is not passed on, so the caller cannot tell whether a row was
      // removed.
      _this.__deleteAdapterOfRoomServicePickupPlaceZoneEntrance.handle(_connection, entity)
    }
  }
}
