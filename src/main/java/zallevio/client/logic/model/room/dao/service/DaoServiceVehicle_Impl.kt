/*
 * Stores and reads RoomServiceVehicle rows in the ServiceVehicle table for DaoServiceVehicle. The
 * constructor builds the insert, delete and update adapters once and keeps the database handle.
 * Each write method passes a connection from that database to one adapter, while get and deleteAll
 * prepare their own SQL. Reads run on a read-only connection without a transaction, and writes run
 * inside a transaction. The blocking methods run on the caller's thread, and the suspend ones
 * suspend instead. Insert and update bind the same ten columns in the same order, and delete and
 * update locate rows by the numeric id column.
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
import zallevio.client.logic.model.room.entity.service.RoomServiceVehicle
import kotlin.reflect.KClass

@Suppress("ObjectLiteralToLambda", "UNCHECKED_CAST", "DEPRECATION")
public class DaoServiceVehicle_Impl(
  __db: RoomDatabase,
) : DaoServiceVehicle {
  /**
   * Supplies connections to every query below; it is assigned once in init.
   */
  private val __db: RoomDatabase

  /**
   * Upsert adapter: INSERT OR REPLACE overwrites any row that already holds the same id.
   */
  private val __insertAdapterOfRoomServiceVehicle: EntityInsertAdapter<RoomServiceVehicle>

  private val __deleteAdapterOfRoomServiceVehicle: EntityDeleteOrUpdateAdapter<RoomServiceVehicle>

  private val __updateAdapterOfRoomServiceVehicle: EntityDeleteOrUpdateAdapter<RoomServiceVehicle>

  init {
    this.__db = __db
    this.__insertAdapterOfRoomServiceVehicle = object : EntityInsertAdapter<RoomServiceVehicle>() {
      // Ten placeholders in column order; both bind functions below must keep positions 1 to 10
      // aligned with this list.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ServiceVehicle` (`service`,`id`,`colorHex`,`layerOneUrl`,`layerTwoUrl`,`licensePlate`,`make`,`model`,`vehicleType`,`vehicleTypeId`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceVehicle) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        // id is a non-null Long bound directly, while service and the other text columns may be
        // NULL.
        statement.bindLong(2, entity.id)
        val _tmpColorHex: String? = entity.colorHex
        if (_tmpColorHex == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpColorHex)
        }
        val _tmpLayerOneUrl: String? = entity.layerOneUrl
        if (_tmpLayerOneUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLayerOneUrl)
        }
        val _tmpLayerTwoUrl: String? = entity.layerTwoUrl
        if (_tmpLayerTwoUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLayerTwoUrl)
        }
        val _tmpLicensePlate: String? = entity.licensePlate
        if (_tmpLicensePlate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLicensePlate)
        }
        val _tmpMake: String? = entity.make
        if (_tmpMake == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMake)
        }
        val _tmpModel: String? = entity.model
        if (_tmpModel == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpModel)
        }
        val _tmpVehicleType: String? = entity.vehicleType
        if (_tmpVehicleType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpVehicleType)
        }
        // vehicleTypeId is widened to Long for binding, and get narrows it back with toInt.
        val _tmpVehicleTypeId: Int? = entity.vehicleTypeId
        if (_tmpVehicleTypeId == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpVehicleTypeId.toLong())
        }
      }
    }
    // Deletes match on id alone, so the entity's other fields play no part.
    this.__deleteAdapterOfRoomServiceVehicle = object :
        EntityDeleteOrUpdateAdapter<RoomServiceVehicle>() {
      protected override fun createQuery(): String =
          "DELETE FROM `ServiceVehicle` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceVehicle) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomServiceVehicle = object :
        EntityDeleteOrUpdateAdapter<RoomServiceVehicle>() {
      // Placeholder 11 is the WHERE id. UPDATE OR ABORT stops the statement on a constraint
      // conflict instead of replacing a row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `ServiceVehicle` SET `service` = ?,`id` = ?,`colorHex` = ?,`layerOneUrl` = ?,`layerTwoUrl` = ?,`licensePlate` = ?,`make` = ?,`model` = ?,`vehicleType` = ?,`vehicleTypeId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceVehicle) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        statement.bindLong(2, entity.id)
        val _tmpColorHex: String? = entity.colorHex
        if (_tmpColorHex == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpColorHex)
        }
        val _tmpLayerOneUrl: String? = entity.layerOneUrl
        if (_tmpLayerOneUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLayerOneUrl)
        }
        val _tmpLayerTwoUrl: String? = entity.layerTwoUrl
        if (_tmpLayerTwoUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLayerTwoUrl)
        }
        val _tmpLicensePlate: String? = entity.licensePlate
        if (_tmpLicensePlate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLicensePlate)
        }
        val _tmpMake: String? = entity.make
        if (_tmpMake == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMake)
        }
        val _tmpModel: String? = entity.model
        if (_tmpModel == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpModel)
        }
        val _tmpVehicleType: String? = entity.vehicleType
        if (_tmpVehicleType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpVehicleType)
        }
        val _tmpVehicleTypeId: Int? = entity.vehicleTypeId
        if (_tmpVehicleTypeId == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpVehicleTypeId.toLong())
        }
        // id is bound again for the WHERE clause, so an entity whose id is absent from the table
        // updates nothing.
        statement.bindLong(11, entity.id)
      }
    }
  }

  /**
   * The argument is matched against the service column, not the id column, and LIMIT 1 returns at
   * most one row even if several share that service. The flags request a read-only connection
   * without a transaction.
   */
  public override suspend fun get(id: String): RoomServiceVehicle? = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM ServiceVehicle WHERE service = ? LIMIT 1"
    // use closes the prepared statement even when reading a column throws.
    return@performSuspending _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // Column positions are resolved by name from SELECT *, so a missing column throws here
      // before any row is read, and column order in the table does not matter.
      val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
      val _columnIndexOfLayerOneUrl: Int = getColumnIndexOrThrow(_stmt, "layerOneUrl")
      val _columnIndexOfLayerTwoUrl: Int = getColumnIndexOrThrow(_stmt, "layerTwoUrl")
      val _columnIndexOfLicensePlate: Int = getColumnIndexOrThrow(_stmt, "licensePlate")
      val _columnIndexOfMake: Int = getColumnIndexOrThrow(_stmt, "make")
      val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
      val _columnIndexOfVehicleType: Int = getColumnIndexOrThrow(_stmt, "vehicleType")
      val _columnIndexOfVehicleTypeId: Int = getColumnIndexOrThrow(_stmt, "vehicleTypeId")
      val _result: RoomServiceVehicle?
      if (_stmt.step()) {
        val _tmpService: String?
        if (_stmt.isNull(_columnIndexOfService)) {
          _tmpService = null
        } else {
          _tmpService = _stmt.getText(_columnIndexOfService)
        }
        // id is read without a null check, mirroring its non-null binding on write.
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpColorHex: String?
        if (_stmt.isNull(_columnIndexOfColorHex)) {
          _tmpColorHex = null
        } else {
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
        }
        val _tmpLayerOneUrl: String?
        if (_stmt.isNull(_columnIndexOfLayerOneUrl)) {
          _tmpLayerOneUrl = null
        } else {
          _tmpLayerOneUrl = _stmt.getText(_columnIndexOfLayerOneUrl)
        }
        val _tmpLayerTwoUrl: String?
        if (_stmt.isNull(_columnIndexOfLayerTwoUrl)) {
          _tmpLayerTwoUrl = null
        } else {
          _tmpLayerTwoUrl = _stmt.getText(_columnIndexOfLayerTwoUrl)
        }
        val _tmpLicensePlate: String?
        if (_stmt.isNull(_columnIndexOfLicensePlate)) {
          _tmpLicensePlate = null
        } else {
          _tmpLicensePlate = _stmt.getText(_columnIndexOfLicensePlate)
        }
        val _tmpMake: String?
        if (_stmt.isNull(_columnIndexOfMake)) {
          _tmpMake = null
        } else {
          _tmpMake = _stmt.getText(_columnIndexOfMake)
        }
        val _tmpModel: String?
        if (_stmt.isNull(_columnIndexOfModel)) {
          _tmpModel = null
        } else {
          _tmpModel = _stmt.getText(_columnIndexOfModel)
        }
        val _tmpVehicleType: String?
        if (_stmt.isNull(_columnIndexOfVehicleType)) {
          _tmpVehicleType = null
        } else {
          _tmpVehicleType = _stmt.getText(_columnIndexOfVehicleType)
        }
        val _tmpVehicleTypeId: Int?
        if (_stmt.isNull(_columnIndexOfVehicleTypeId)) {
          _tmpVehicleTypeId = null
        } else {
          // Read as a 64-bit integer and narrowed with toInt to match the Int field; for example,
          // a stored 3 comes back as 3.
          _tmpVehicleTypeId = _stmt.getLong(_columnIndexOfVehicleTypeId).toInt()
        }
        _result = RoomServiceVehicle(_tmpService,_tmpId,_tmpColorHex,_tmpLayerOneUrl,_tmpLayerTwoUrl,_tmpLicensePlate,_tmpMake,_tmpModel,_tmpVehicleType,_tmpVehicleTypeId)
      } else {
        // No matching service yields null rather than an exception.
        _result = null
      }
      _result
    }
  }

  /**
   * Runs on the calling thread in a writable transaction and returns the SQLite row id of the
   * inserted or replacing row.
   */
  public override fun insert(entity: RoomServiceVehicle): Long = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfRoomServiceVehicle.insertAndReturnId(_connection, entity)
  }

  public override fun update(entity: RoomServiceVehicle): Int = performBlocking(__db, false,
      true) { _connection ->
    var _result: Int = 0
    // handle returns how many rows the update changed, so the result is 0 when no row matches
    // entity.id.
    _result += __updateAdapterOfRoomServiceVehicle.handle(_connection, entity)
    _result
  }

  /**
   * The changed-row count from handle is discarded, so deleting an id that is not stored does
   * nothing and reports nothing.
   */
  public override fun delete(entity: RoomServiceVehicle): Unit = performBlocking(__db, false,
      true) { _connection ->
    __deleteAdapterOfRoomServiceVehicle.handle(_connection, entity)
  }

  /**
   * Inserts all entities in one transaction and returns their row ids in list order; an empty list
   * gives an empty result.
   */
  public override fun insert(entities: List<RoomServiceVehicle>): List<Long> =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServiceVehicle.insertAndReturnIdsList(_connection, entities)
  }

  /**
   * Removes every ServiceVehicle row in a suspending write transaction; one step runs the DELETE.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM ServiceVehicle"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Empty because every column binds directly as text, integer, real or NULL.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
