/*
 * Implements DaoConfiguration over the Configuration table, where rows are looked up by their code
 * column. Inserts, updates and deletes are handed to three adapter classes. get and getAll both
 * build rows through readRow. getAll returns a Flow that runs its query again whenever the
 * Configuration table changes. deleteAndInsert runs the interface's default body inside a single
 * suspending transaction.
 */
package zallevio.client.logic.model.room.dao.configuration

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import zallevio.client.logic.model.room.entity.configuration.RoomConfiguration
import kotlin.reflect.KClass

/**
 * No type converters are needed; getRequiredConverters returns this list.
 */
private val _requiredKClassList_0: List<KClass<out Annotation>> = emptyList()
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DaoConfiguration_Impl(
  __db: RoomDatabase,
) : DaoConfiguration {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfRoomConfiguration: EntityInsertAdapter<RoomConfiguration> =
      DaoConfigurationInsertAdapter()

  private val __deleteAdapterOfRoomConfiguration: EntityDeleteOrUpdateAdapter<RoomConfiguration> =
      DaoConfigurationDeleteAdapter()

  private val __updateAdapterOfRoomConfiguration: EntityDeleteOrUpdateAdapter<RoomConfiguration> =
      DaoConfigurationUpdateAdapter()

  // The interface's body runs in one transaction, so its writes commit together, and an exception
  // partway rolls them all back.
  public override suspend fun deleteAndInsert(entities: List<RoomConfiguration>): Unit =
      performInTransactionSuspending(__db) {
    // The super qualifier calls the interface's default body. An unqualified call would re-enter
    // this override without end.
    super@DaoConfiguration_Impl.deleteAndInsert(entities)
  }

  // Removes every configuration row in one write transaction.
  public override suspend fun deleteAll() {
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare("DELETE FROM Configuration").use { _stmt -> _stmt.step() }
    }
  }

  public override suspend fun get(id: String): RoomConfiguration? {
    // The id argument is matched against the code column.
    val _sql: String = "SELECT * FROM Configuration WHERE code = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindText(1, id)
        // Returns the first matching row, or null when no code matches.
        if (_stmt.step()) readRow(_stmt) else null
      }
    }
  }

  public override fun getAll(): Flow<List<RoomConfiguration>> {
    val _sql: String = "SELECT * FROM Configuration"
    // The Configuration table name tells the Flow which changes trigger a rerun. Each emission is
    // a new list, empty when the table is empty.
    return createFlow(__db, false, arrayOf("Configuration")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: MutableList<RoomConfiguration> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readRow(_stmt))
        }
        _result
      }
    }
  }

  // Looks up indices on every call, so getAll repeats the lookup once per row.
  private fun readRow(_stmt: SQLiteStatement): RoomConfiguration {
    val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
    val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
    val _tmpValue: String? =
        if (_stmt.isNull(_columnIndexOfValue)) null else _stmt.getText(_columnIndexOfValue)
    // code is read without a null check, while value may come back null.
    return RoomConfiguration(_stmt.getText(_columnIndexOfCode), _tmpValue)
  }

  // Returns the row id of the inserted configuration.
  public override fun insert(entity: RoomConfiguration): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomConfiguration.insertAndReturnId(_connection, entity)
  }

  // Returns the ids in the same order as entities.
  public override fun insert(entities: List<RoomConfiguration>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomConfiguration.insertAndReturnIdsList(_connection, entities)
  }

  // Returns how many rows the update changed.
  public override fun update(entity: RoomConfiguration): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfRoomConfiguration.handle(_connection, entity)
  }

  // The row count from the delete is dropped.
  public override fun delete(entity: RoomConfiguration): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfRoomConfiguration.handle(_connection, entity)
  }

  public companion object {
    /**
     * Returns the empty converter list defined at the top.
     */
    public fun getRequiredConverters(): List<KClass<*>> = _requiredKClassList_0
  }
}
