package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServicePickupPlaceZone
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DaoServicePickupPlaceZone_Impl(
  __db: RoomDatabase,
) : DaoServicePickupPlaceZone {
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomServicePickupPlaceZone: EntityInsertAdapter<RoomServicePickupPlaceZone>

  private val __deleteAdapterOfRoomServicePickupPlaceZone: EntityDeleteOrUpdateAdapter<RoomServicePickupPlaceZone>

  private val __updateAdapterOfRoomServicePickupPlaceZone: EntityDeleteOrUpdateAdapter<RoomServicePickupPlaceZone>
  init {
    this.__db = __db
    this.__insertAdapterOfRoomServicePickupPlaceZone = object : EntityInsertAdapter<RoomServicePickupPlaceZone>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ServicePickupPlaceZone` (`pickup`,`id`,`description`) VALUES (?,nullif(?, 0),?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePickupPlaceZone) {
        var _tmp: String? = entity.pickup
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmp)
        }
        statement.bindLong(2, entity.id)
        _tmp = entity.description
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
      }
    }
    this.__deleteAdapterOfRoomServicePickupPlaceZone = object : EntityDeleteOrUpdateAdapter<RoomServicePickupPlaceZone>() {
      protected override fun createQuery(): String = "DELETE FROM `ServicePickupPlaceZone` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePickupPlaceZone) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomServicePickupPlaceZone = object : EntityDeleteOrUpdateAdapter<RoomServicePickupPlaceZone>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `ServicePickupPlaceZone` SET `pickup` = ?,`id` = ?,`description` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePickupPlaceZone) {
        var _tmp: String? = entity.pickup
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmp)
        }
        statement.bindLong(2, entity.id)
        _tmp = entity.description
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        statement.bindLong(4, entity.id)
      }
    }
  }

  public override fun insert(entity: RoomServicePickupPlaceZone): Long {
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfRoomServicePickupPlaceZone.insertAndReturnId(_connection, entity)
    }
  }

  public override fun insert(entities: List<RoomServicePickupPlaceZone>): List<Long> {
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfRoomServicePickupPlaceZone.insertAndReturnIdsList(_connection, entities)
    }
  }

  public override fun delete(entity: RoomServicePickupPlaceZone) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfRoomServicePickupPlaceZone.handle(_connection, entity)
    }
  }

  public override fun update(entity: RoomServicePickupPlaceZone): Int {
    return performBlocking(__db, false, true) { _connection ->
      var _result: Int = 0
      _result += __updateAdapterOfRoomServicePickupPlaceZone.handle(_connection, entity)
      _result
    }
  }

  public override suspend fun deleteAll(): Unit {
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM ServicePickupPlaceZone"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  public override suspend fun get(id: String?): RoomServicePickupPlaceZone? {
    val _sql: String = "SELECT * FROM ServicePickupPlaceZone WHERE pickup = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        if (id == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, id)
        }
        val _columnIndexOfPickup: Int = getColumnIndexOrThrow(_stmt, "pickup")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _result: RoomServicePickupPlaceZone?
        if (_stmt.step()) {
          val _tmpPickup: String?
          if (_stmt.isNull(_columnIndexOfPickup)) {
            _tmpPickup = null
          } else {
            _tmpPickup = _stmt.getText(_columnIndexOfPickup)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          _result = RoomServicePickupPlaceZone(_tmpPickup,_tmpId,_tmpDescription)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
