/*
 * Stores location rows in the Location table and reads them back. Single-row writes go through the
 * three entity adapters on the calling thread, and the two bulk deletes run as suspending write
 * transactions. get() gives a flow of the row with the highest id. deleteAndInsert wraps the
 * interface's own body in one transaction, and deleteOld trims the table to its 50 highest ids.
 */
package zallevio.client.logic.model.room.dao.location

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow
import zallevio.client.logic.model.room.entity.location.RoomLocation
import kotlin.reflect.KClass

/**
 * This list is empty because none of this DAO's queries needs a type converter class;
 * getRequiredConverters hands it out as is.
 */
private val _requiredKClassList_0: List<KClass<out Annotation>> = emptyList()
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DaoLocation_Impl(
  __db: RoomDatabase,
) : DaoLocation {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfRoomLocation: EntityInsertAdapter<RoomLocation> = LocationInsertAdapter()

  private val __deleteAdapterOfRoomLocation: EntityDeleteOrUpdateAdapter<RoomLocation> = LocationDeleteAdapter()

  private val __updateAdapterOfRoomLocation: EntityDeleteOrUpdateAdapter<RoomLocation> = LocationUpdateAdapter()

  // Runs DaoLocation's own deleteAndInsert body inside one suspending transaction, so its delete
  // and insert commit together, or neither does if either throws.
  public override suspend fun deleteAndInsert(entity: RoomLocation): Unit = performInTransactionSuspending(__db) {
    super@DaoLocation_Impl.deleteAndInsert(entity)
  }

  public override suspend fun deleteAll() {
    // The arguments mean not read-only and in a transaction, so the delete runs on a writer
    // connection inside a transaction.
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare("DELETE FROM Location").use { _stmt -> _stmt.step() }
    }
  }

  public override suspend fun deleteOld() {
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM Location WHERE id NOT IN (SELECT id FROM Location ORDER BY id DESC LIMIT 50)"
      _connection.prepare(_sql).use { _stmt -> _stmt.step() }
    }
  }

  public override fun get(): Flow<RoomLocation?> {
    val _sql: String = "SELECT * FROM Location ORDER BY id DESC LIMIT 1"
    // The flow queries again whenever the Location table is written, and it emits null while the
    // table is empty.
    return createFlow(__db, false, arrayOf("Location")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfOrigen: Int = getColumnIndexOrThrow(_stmt, "origen")
        val _result: RoomLocation?
        if (_stmt.step()) {
          val _tmpDate: String? = if (_stmt.isNull(_columnIndexOfDate)) null else _stmt.getText(_columnIndexOfDate)
          val _tmpLatitude: Double? = if (_stmt.isNull(_columnIndexOfLatitude)) null else _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double? = if (_stmt.isNull(_columnIndexOfLongitude)) null else _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpOrigen: String? = if (_stmt.isNull(_columnIndexOfOrigen)) null else _stmt.getText(_columnIndexOfOrigen)
          // The id is read without a null check, unlike the other four columns, where SQL NULL
          // becomes null.
          _result = RoomLocation(_stmt.getLong(_columnIndexOfId), _tmpDate, _tmpLatitude, _tmpLongitude, _tmpOrigen)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public override fun insert(entity: RoomLocation): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomLocation.insertAndReturnId(_connection, entity)
  }

  // The returned ids follow the order of the given list.
  public override fun insert(entities: List<RoomLocation>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomLocation.insertAndReturnIdsList(_connection, entities)
  }

  // Returns the number of rows the update changed, which is 0 when no row matched.
  public override fun update(entity: RoomLocation): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfRoomLocation.handle(_connection, entity)
  }

  // Any row count the delete adapter reports is dropped, because this method returns Unit.
  public override fun delete(entity: RoomLocation): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfRoomLocation.handle(_connection, entity)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = _requiredKClassList_0
  }
}
