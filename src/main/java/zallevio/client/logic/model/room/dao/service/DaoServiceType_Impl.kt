/*
 * Stores and reads RoomServiceType rows in the ServiceType table of a RoomDatabase by binding each
 * entity field to a positional SQL parameter and reading result columns back by name. Three
 * adapters, built once in init, hold the insert, delete-by-id and update statements, and the
 * blocking insert, update and delete methods pass a connection from performBlocking to them. The
 * suspending get and deleteAll prepare their own statements inside performSuspending and close
 * them in a finally block. Nullable Int fields are stored as INTEGER or NULL, and nullable Boolean
 * fields as 1, 0 or NULL, and are read back the same way.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import zallevio.client.logic.model.room.entity.service.RoomServiceType

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class DaoServiceType_Impl(
  __db: RoomDatabase,
) : DaoServiceType {
  /**
   * The one database every method goes through: performBlocking and performSuspending take it to
   * get a connection, so all calls share it.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomServiceType: EntityInsertAdapter<RoomServiceType>

  private val __deleteAdapterOfRoomServiceType: EntityDeleteOrUpdateAdapter<RoomServiceType>

  private val __updateAdapterOfRoomServiceType: EntityDeleteOrUpdateAdapter<RoomServiceType>
  /**
   * __db is assigned before the adapters are built, and each adapter object is created once here
   * and reused by every later insert, update or delete call.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfRoomServiceType = object : EntityInsertAdapter<RoomServiceType>() {
      // OR REPLACE means a row that breaks a uniqueness constraint is deleted and this row written
      // instead of the insert failing; the eleven columns are listed in the same order as the bind
      // positions 1 to 11 below.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ServiceType` (`service`,`id`,`cargoPhotoMax`,`cargoPhotoMin`,`description`,`destinationsMax`,`destinationsMin`,`isCargo`,`isCourier`,`isRestrictedAddNewDestination`,`name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Binds fields to 1-based positions that must match the column list above; each nullable
      // field binds SQL NULL when absent, so a null service is stored as NULL rather than skipped.
      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceType) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        // id is a non-null Int, so it is always bound, widened to Long.
        statement.bindLong(2, entity.id.toLong())
        val _tmpCargoPhotoMax: Int? = entity.cargoPhotoMax
        if (_tmpCargoPhotoMax == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpCargoPhotoMax.toLong())
        }
        val _tmpCargoPhotoMin: Int? = entity.cargoPhotoMin
        if (_tmpCargoPhotoMin == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpCargoPhotoMin.toLong())
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpDescription)
        }
        val _tmpDestinationsMax: Int? = entity.destinationsMax
        if (_tmpDestinationsMax == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDestinationsMax.toLong())
        }
        val _tmpDestinationsMin: Int? = entity.destinationsMin
        if (_tmpDestinationsMin == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpDestinationsMin.toLong())
        }
        val _tmp: Int?
        val _tmpIsCargo: Boolean? = entity.isCargo
        // Keeps three states for a nullable Boolean: true binds 1, false binds 0 and null binds
        // NULL; for example isCargo = false stores 0.
        _tmp = if (_tmpIsCargo == null) null else if (_tmpIsCargo) 1 else 0
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp.toLong())
        }
        val _tmp_1: Int?
        val _tmpIsCourier: Boolean? = entity.isCourier
        _tmp_1 = if (_tmpIsCourier == null) null else if (_tmpIsCourier) 1 else 0
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_1.toLong())
        }
        val _tmp_2: Int?
        val _tmpIsRestrictedAddNewDestination: Boolean? = entity.isRestrictedAddNewDestination
        _tmp_2 = if (_tmpIsRestrictedAddNewDestination == null) null else if (_tmpIsRestrictedAddNewDestination) 1 else 0
        if (_tmp_2 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_2.toLong())
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpName)
        }
      }
    }
    this.__deleteAdapterOfRoomServiceType = object : EntityDeleteOrUpdateAdapter<RoomServiceType>() {
      // Matches on id alone, so the other fields of the passed entity play no part; an entity with
      // a stale name but the right id still removes the row.
      protected override fun createQuery(): String = "DELETE FROM `ServiceType` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceType) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfRoomServiceType = object : EntityDeleteOrUpdateAdapter<RoomServiceType>() {
      // Twelve placeholders: the first eleven carry the new column values and the twelfth is the
      // id in the WHERE clause; OR ABORT makes a constraint violation abort this statement.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `ServiceType` SET `service` = ?,`id` = ?,`cargoPhotoMax` = ?,`cargoPhotoMin` = ?,`description` = ?,`destinationsMax` = ?,`destinationsMin` = ?,`isCargo` = ?,`isCourier` = ?,`isRestrictedAddNewDestination` = ?,`name` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceType) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        // Position 2 writes id as a column value, separate from the WHERE id bound at position 12.
        statement.bindLong(2, entity.id.toLong())
        val _tmpCargoPhotoMax: Int? = entity.cargoPhotoMax
        if (_tmpCargoPhotoMax == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpCargoPhotoMax.toLong())
        }
        val _tmpCargoPhotoMin: Int? = entity.cargoPhotoMin
        if (_tmpCargoPhotoMin == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpCargoPhotoMin.toLong())
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpDescription)
        }
        val _tmpDestinationsMax: Int? = entity.destinationsMax
        if (_tmpDestinationsMax == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDestinationsMax.toLong())
        }
        val _tmpDestinationsMin: Int? = entity.destinationsMin
        if (_tmpDestinationsMin == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpDestinationsMin.toLong())
        }
        val _tmp: Int?
        val _tmpIsCargo: Boolean? = entity.isCargo
        _tmp = if (_tmpIsCargo == null) null else if (_tmpIsCargo) 1 else 0
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp.toLong())
        }
        val _tmp_1: Int?
        val _tmpIsCourier: Boolean? = entity.isCourier
        _tmp_1 = if (_tmpIsCourier == null) null else if (_tmpIsCourier) 1 else 0
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_1.toLong())
        }
        val _tmp_2: Int?
        val _tmpIsRestrictedAddNewDestination: Boolean? = entity.isRestrictedAddNewDestination
        _tmp_2 = if (_tmpIsRestrictedAddNewDestination == null) null else if (_tmpIsRestrictedAddNewDestination) 1 else 0
        if (_tmp_2 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_2.toLong())
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpName)
        }
        // The WHERE id comes from the same entity.id as position 2, so an update finds its row by
        // id and writes the same id back; it cannot move a row to a new id.
        statement.bindLong(12, entity.id.toLong())
      }
    }
  }

  /**
   * Runs as a write inside a transaction; on an empty table the DELETE still runs and simply
   * removes nothing.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM ServiceType"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE yields no result rows, so a single step executes it fully.
        _stmt.step()
      } finally {
        // Closing in finally releases the statement even when step throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun get(id: String): RoomServiceType? {
    val _sql: String = "SELECT * FROM ServiceType WHERE service = ? LIMIT 1"
    // Opened read-only and outside a transaction, since it only reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The argument is bound as text and compared to the service column, not to the integer id
        // column.
        _stmt.bindText(1, id)
        // Column positions are looked up by name before stepping, so the code does not depend on
        // the table's column order; a missing column makes getColumnIndexOrThrow throw instead of
        // reading the wrong field.
        val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCargoPhotoMax: Int = getColumnIndexOrThrow(_stmt, "cargoPhotoMax")
        val _columnIndexOfCargoPhotoMin: Int = getColumnIndexOrThrow(_stmt, "cargoPhotoMin")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDestinationsMax: Int = getColumnIndexOrThrow(_stmt, "destinationsMax")
        val _columnIndexOfDestinationsMin: Int = getColumnIndexOrThrow(_stmt, "destinationsMin")
        val _columnIndexOfIsCargo: Int = getColumnIndexOrThrow(_stmt, "isCargo")
        val _columnIndexOfIsCourier: Int = getColumnIndexOrThrow(_stmt, "isCourier")
        val _columnIndexOfIsRestrictedAddNewDestination: Int = getColumnIndexOrThrow(_stmt, "isRestrictedAddNewDestination")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        // LIMIT 1 means step returns true at most once here; the result is built from that single
        // row, or is null when no row has this service.
        val _result: RoomServiceType?
        if (_stmt.step()) {
          val _tmpService: String? =
              if (_stmt.isNull(_columnIndexOfService)) null else _stmt.getText(_columnIndexOfService)
          // id is non-null in the entity, so it is read without a null check; the stored Long is
          // narrowed to Int.
          val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCargoPhotoMax: Int? =
              if (_stmt.isNull(_columnIndexOfCargoPhotoMax)) null else _stmt.getLong(_columnIndexOfCargoPhotoMax).toInt()
          val _tmpCargoPhotoMin: Int? =
              if (_stmt.isNull(_columnIndexOfCargoPhotoMin)) null else _stmt.getLong(_columnIndexOfCargoPhotoMin).toInt()
          val _tmpDescription: String? =
              if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
          val _tmpDestinationsMax: Int? =
              if (_stmt.isNull(_columnIndexOfDestinationsMax)) null else _stmt.getLong(_columnIndexOfDestinationsMax).toInt()
          val _tmpDestinationsMin: Int? =
              if (_stmt.isNull(_columnIndexOfDestinationsMin)) null else _stmt.getLong(_columnIndexOfDestinationsMin).toInt()
          val _tmp: Int? =
              if (_stmt.isNull(_columnIndexOfIsCargo)) null else _stmt.getLong(_columnIndexOfIsCargo).toInt()
          // Any nonzero value reads as true, 0 as false and NULL as null; a stored 2, for example,
          // comes back as true.
          val _tmpIsCargo: Boolean? = _tmp?.let { it != 0 }
          val _tmp_1: Int? =
              if (_stmt.isNull(_columnIndexOfIsCourier)) null else _stmt.getLong(_columnIndexOfIsCourier).toInt()
          val _tmpIsCourier: Boolean? = _tmp_1?.let { it != 0 }
          val _tmp_2: Int? =
              if (_stmt.isNull(_columnIndexOfIsRestrictedAddNewDestination)) null else _stmt.getLong(_columnIndexOfIsRestrictedAddNewDestination).toInt()
          val _tmpIsRestrictedAddNewDestination: Boolean? = _tmp_2?.let { it != 0 }
          val _tmpName: String? =
              if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName)
          // Values are passed positionally, so this order must match the RoomServiceType
          // constructor parameters.
          _result = RoomServiceType(_tmpService, _tmpId, _tmpCargoPhotoMax, _tmpCargoPhotoMin, _tmpDescription,
              _tmpDestinationsMax, _tmpDestinationsMin, _tmpIsCargo, _tmpIsCourier,
              _tmpIsRestrictedAddNewDestination, _tmpName)
        } else {
          // No matching row gives null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocks the calling thread and runs as a write transaction; the adapter's affected-row count is
   * dropped and Unit returned.
   */
  public override fun delete(entity: RoomServiceType): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfRoomServiceType.handle(_connection, entity)
    Unit
  }

  /**
   * Returns the rowid SQLite reports for the row just written by the INSERT OR REPLACE statement.
   */
  public override fun insert(entity: RoomServiceType): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServiceType.insertAndReturnId(_connection, entity)
  }

  /**
   * Returns how many rows the update changed, which is 0 when no row has the entity's id.
   */
  public override fun update(entity: RoomServiceType): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfRoomServiceType.handle(_connection, entity)
  }

  /**
   * All entities are written in one transaction on one connection, and one rowid is returned per
   * entity in list order.
   */
  public override fun insert(entities: List<RoomServiceType>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServiceType.insertAndReturnIdsList(_connection, entities)
  }

  public companion object {
    /**
     * No type converters are needed because every column maps directly to text or integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
