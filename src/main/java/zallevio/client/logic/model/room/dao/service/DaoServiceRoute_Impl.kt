/*
 * Implements DaoServiceRoute on a RoomDatabase, storing RoomServiceRoute rows in the ServiceRoute
 * table. The init block builds three statement adapters once, for insert, delete and update, and
 * each turns an entity into bound parameters. The public methods then hand one of these adapters a
 * connection obtained through performBlocking or performSuspending. Every write runs in a writable
 * transaction, while get runs read-only without one and rebuilds the entity column by column.
 * Every method works through the one database reference kept in __db.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceRoute
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName")
public class DaoServiceRoute_Impl(
  __db: RoomDatabase,
) : DaoServiceRoute {
  /**
   * Database passed to every performBlocking and performSuspending call; it is assigned once in
   * init.
   */
  private val __db: RoomDatabase

  /**
   * Inserts replace any row they conflict with instead of failing.
   */
  private val __insertAdapterOfRoomServiceRoute: EntityInsertAdapter<RoomServiceRoute>

  private val __deleteAdapterOfRoomServiceRoute: EntityDeleteOrUpdateAdapter<RoomServiceRoute>

  private val __updateAdapterOfRoomServiceRoute: EntityDeleteOrUpdateAdapter<RoomServiceRoute>
  init {
    this.__db = __db
    this.__insertAdapterOfRoomServiceRoute = object : EntityInsertAdapter<RoomServiceRoute>() {
      // Placeholders follow the column list, and nullif sends NULL instead of an id of 0, so such
      // an entity never stores 0 as its id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ServiceRoute` (`service`,`id`,`distanceInMeters`,`durationInSeconds`,`overviewPolyline`) VALUES (?,nullif(?, 0),?,?,?)"

      // Index n binds the n-th placeholder, so this order must match the column list above. Each
      // nullable field becomes SQL NULL when absent, and Int values are widened to Long for
      // binding.
      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceRoute) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        statement.bindLong(2, entity.id)
        val _tmpDistanceInMeters: Int? = entity.distanceInMeters
        if (_tmpDistanceInMeters == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDistanceInMeters.toLong())
        }
        val _tmpDurationInSeconds: Int? = entity.durationInSeconds
        if (_tmpDurationInSeconds == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpDurationInSeconds.toLong())
        }
        val _tmpOverviewPolyline: String? = entity.overviewPolyline
        if (_tmpOverviewPolyline == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpOverviewPolyline)
        }
      }
    }
    this.__deleteAdapterOfRoomServiceRoute = object : EntityDeleteOrUpdateAdapter<RoomServiceRoute>()
        {
      // A row is matched by id alone, and the other fields of the entity play no part.
      protected override fun createQuery(): String = "DELETE FROM `ServiceRoute` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceRoute) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomServiceRoute = object : EntityDeleteOrUpdateAdapter<RoomServiceRoute>()
        {
      // OR ABORT makes a constraint violation undo this statement and throw. The WHERE clause uses
      // a sixth placeholder.
      protected override fun createQuery(): String = "UPDATE OR ABORT `ServiceRoute` SET `service` = ?,`id` = ?,`distanceInMeters` = ?,`durationInSeconds` = ?,`overviewPolyline` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceRoute) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        statement.bindLong(2, entity.id)
        val _tmpDistanceInMeters: Int? = entity.distanceInMeters
        if (_tmpDistanceInMeters == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDistanceInMeters.toLong())
        }
        val _tmpDurationInSeconds: Int? = entity.durationInSeconds
        if (_tmpDurationInSeconds == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpDurationInSeconds.toLong())
        }
        val _tmpOverviewPolyline: String? = entity.overviewPolyline
        if (_tmpOverviewPolyline == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpOverviewPolyline)
        }
        // Binds the WHERE id to the same value as the SET id, so the row keeps its key. An entity
        // whose id matches no row changes nothing.
        statement.bindLong(6, entity.id)
      }
    }
  }

  public override suspend fun deleteAll() {
    // The flags are read-only false and in-transaction true, so the delete runs as a write inside
    // a transaction.
    return performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM ServiceRoute"
      // One step runs the DELETE, and use closes the statement even if the step throws.
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * The argument is compared with the service column, not the id column. At most one row comes
   * back, and the result is null when nothing matches.
   */
  public override suspend fun get(id: String): RoomServiceRoute? {
    val _sql: String = "SELECT * FROM ServiceRoute WHERE service = ? LIMIT 1"
    // Read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Looking columns up by name keeps the reads right whatever order SELECT * yields, and it
        // throws if a column is absent.
        val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDistanceInMeters: Int = getColumnIndexOrThrow(_stmt, "distanceInMeters")
        val _columnIndexOfDurationInSeconds: Int = getColumnIndexOrThrow(_stmt, "durationInSeconds")
        val _columnIndexOfOverviewPolyline: Int = getColumnIndexOrThrow(_stmt, "overviewPolyline")
        val _result: RoomServiceRoute?
        if (_stmt.step()) {
          val _tmpService: String?
          if (_stmt.isNull(_columnIndexOfService)) {
            _tmpService = null
          } else {
            _tmpService = _stmt.getText(_columnIndexOfService)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDistanceInMeters: Int?
          if (_stmt.isNull(_columnIndexOfDistanceInMeters)) {
            _tmpDistanceInMeters = null
          } else {
            // Integers come back as Long and toInt keeps only the low 32 bits, so a stored
            // 4294967297 would read as 1.
            _tmpDistanceInMeters = _stmt.getLong(_columnIndexOfDistanceInMeters).toInt()
          }
          val _tmpDurationInSeconds: Int?
          if (_stmt.isNull(_columnIndexOfDurationInSeconds)) {
            _tmpDurationInSeconds = null
          } else {
            _tmpDurationInSeconds = _stmt.getLong(_columnIndexOfDurationInSeconds).toInt()
          }
          val _tmpOverviewPolyline: String?
          if (_stmt.isNull(_columnIndexOfOverviewPolyline)) {
            _tmpOverviewPolyline = null
          } else {
            _tmpOverviewPolyline = _stmt.getText(_columnIndexOfOverviewPolyline)
          }
          _result = RoomServiceRoute(_tmpService,_tmpId,_tmpDistanceInMeters,_tmpDurationInSeconds,_tmpOverviewPolyline)
        } else {
          _result = null
        }
        return@performSuspending _result
      }
    }
  }

  /**
   * Returns the row id SQLite gave the inserted or replacing row.
   */
  public override fun insert(entity: RoomServiceRoute): Long = performBlocking(__db, false, true)
      { _connection ->
    val _result: Long = __insertAdapterOfRoomServiceRoute.insertAndReturnId(_connection, entity)
    return@performBlocking _result
  }

  /**
   * Returns one id per entity in list order, and all inserts share one transaction.
   */
  public override fun insert(entities: List<RoomServiceRoute>): List<Long> =
      performBlocking(__db, false, true) { _connection ->
    val _result: List<Long> =
        __insertAdapterOfRoomServiceRoute.insertAndReturnIdsList(_connection, entities)
    return@performBlocking _result
  }

  /**
   * The count of deleted rows is dropped, so deleting an entity that has no matching row simply
   * does nothing.
   */
  public override fun delete(entity: RoomServiceRoute) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfRoomServiceRoute.handle(_connection, entity)
    }
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has entity.id.
   */
  public override fun update(entity: RoomServiceRoute): Int = performBlocking(__db, false, true)
      { _connection ->
    val _result: Int = __updateAdapterOfRoomServiceRoute.handle(_connection, entity)
    return@performBlocking _result
  }

  public companion object {
    /**
     * Needs no type converters, since every field maps straight to a text or integer column.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
