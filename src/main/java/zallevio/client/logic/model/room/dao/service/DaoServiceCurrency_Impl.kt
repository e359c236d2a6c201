/*
 * Implements DaoServiceCurrency over a RoomDatabase by mapping RoomServiceCurrency objects to rows
 * of the ServiceCurrency table. Three statement adapters are built once per instance. Each holds
 * its SQL and binds entity fields to positional parameters. The insert, update and delete methods
 * run an adapter through performBlocking inside a write transaction. get and deleteAll run raw SQL
 * through performSuspending instead. Nullable text fields become SQL NULL, and the Int id is
 * stored as an integer column.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceCurrency
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class DaoServiceCurrency_Impl(
  private val __db: RoomDatabase,
) : DaoServiceCurrency {
  /**
   * Because of OR REPLACE, a row that breaks a uniqueness constraint is replaced instead of
   * failing the insert.
   */
  private val __insertAdapterOfRoomServiceCurrency: EntityInsertAdapter<RoomServiceCurrency> =
      object : EntityInsertAdapter<RoomServiceCurrency>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `ServiceCurrency` (`service`,`id`,`code`,`name`,`symbol`) VALUES (?,?,?,?,?)"

    // Parameter positions follow the column list: 1 service, 2 id, 3 code, 4 name, 5 symbol. A
    // null string is bound as NULL rather than as text.
    protected override fun bind(statement: SQLiteStatement, entity: RoomServiceCurrency) {
      val _tmpService: String? = entity.service
      if (_tmpService == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, _tmpService)
      }
      // The Int id is widened for binding, so 7 is bound as 7L.
      statement.bindLong(2, entity.id.toLong())
      val _tmpCode: String? = entity.code
      if (_tmpCode == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpCode)
      }
      val _tmpName: String? = entity.name
      if (_tmpName == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpName)
      }
      val _tmpSymbol: String? = entity.symbol
      if (_tmpSymbol == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpSymbol)
      }
    }
  }

  /**
   * Matches only on id, so the other fields of the passed entity play no part in which row is
   * removed.
   */
  private val __deleteAdapterOfRoomServiceCurrency: EntityDeleteOrUpdateAdapter<RoomServiceCurrency>
      =
      object : EntityDeleteOrUpdateAdapter<RoomServiceCurrency>() {
    protected override fun createQuery(): String = "DELETE FROM `ServiceCurrency` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomServiceCurrency) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  /**
   * Because of OR ABORT, a constraint violation aborts this statement and raises an error instead
   * of skipping the row.
   */
  private val __updateAdapterOfRoomServiceCurrency: EntityDeleteOrUpdateAdapter<RoomServiceCurrency>
      =
      object : EntityDeleteOrUpdateAdapter<RoomServiceCurrency>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `ServiceCurrency` SET `service` = ?,`id` = ?,`code` = ?,`name` = ?,`symbol` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomServiceCurrency) {
      val _tmpService: String? = entity.service
      if (_tmpService == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, _tmpService)
      }
      statement.bindLong(2, entity.id.toLong())
      val _tmpCode: String? = entity.code
      if (_tmpCode == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpCode)
      }
      val _tmpName: String? = entity.name
      if (_tmpName == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpName)
      }
      val _tmpSymbol: String? = entity.symbol
      if (_tmpSymbol == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpSymbol)
      }
      // The WHERE parameter reuses entity.id, which is also bound to position 2. The row is found
      // by its id, and that id is written back unchanged.
      statement.bindLong(6, entity.id.toLong())
    }
  }

  /**
   * Runs read-only with no transaction. The id argument is compared with the service column, not
   * with id. Because LIMIT 1 has no ORDER BY, only one of several matching rows is returned, with
   * no set choice.
   */
  public override suspend fun `get`(id: String): RoomServiceCurrency? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM ServiceCurrency WHERE service = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // Columns are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws.
      val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfSymbol: Int = getColumnIndexOrThrow(_stmt, "symbol")
      val _result: RoomServiceCurrency?
      if (_stmt.step()) {
        val _tmpService: String?
        if (_stmt.isNull(_columnIndexOfService)) {
          _tmpService = null
        } else {
          _tmpService = _stmt.getText(_columnIndexOfService)
        }
        val _tmpId: Int
        // The stored long is truncated to Int. Values outside Int range would wrap.
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpCode: String?
        if (_stmt.isNull(_columnIndexOfCode)) {
          _tmpCode = null
        } else {
          _tmpCode = _stmt.getText(_columnIndexOfCode)
        }
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmpSymbol: String?
        if (_stmt.isNull(_columnIndexOfSymbol)) {
          _tmpSymbol = null
        } else {
          _tmpSymbol = _stmt.getText(_columnIndexOfSymbol)
        }
        // The constructor arguments follow the order service, id, code, name, symbol.
        _result = RoomServiceCurrency(_tmpService,_tmpId,_tmpCode,_tmpName,_tmpSymbol)
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun deleteAll() {
    // Runs as a write in a transaction. A single step executes the unfiltered DELETE, which
    // empties the table.
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM ServiceCurrency"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Blocks the calling thread. The affected-row count from handle is discarded.
   */
  public override fun delete(entity: RoomServiceCurrency) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfRoomServiceCurrency.handle(_connection, entity)
    }
  }

  /**
   * Returns the rowid of the inserted or replacing row.
   */
  public override fun insert(entity: RoomServiceCurrency): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServiceCurrency.insertAndReturnId(_connection, entity)
  }

  /**
   * Returns the number of rows changed, so 0 means no row had that id.
   */
  public override fun update(entity: RoomServiceCurrency): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfRoomServiceCurrency.handle(_connection, entity)
  }

  /**
   * Inserts the whole list in one transaction and returns one id per entity, in list order.
   */
  public override fun insert(entities: List<RoomServiceCurrency>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServiceCurrency.insertAndReturnIdsList(_connection, entities)
}

  public companion object {
    /**
     * Returns an empty list because every column maps directly to text or an integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
