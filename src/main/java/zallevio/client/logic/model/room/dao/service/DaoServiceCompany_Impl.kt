/*
 * Maps RoomServiceCompany objects to rows of the ServiceCompany table on a RoomDatabase. Three
 * statement adapters are built once in the constructor. They hold the insert, delete and update
 * SQL and bind an entity's four text fields to the placeholders. Each blocking write method hands
 * a connection to one adapter inside a write transaction. The two suspending methods run their SQL
 * directly: one clears the table and the other reads a single row back into an entity.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceCompany
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DaoServiceCompany_Impl(
  __db: RoomDatabase,
) : DaoServiceCompany {
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomServiceCompany: EntityInsertAdapter<RoomServiceCompany>

  private val __deleteAdapterOfRoomServiceCompany: EntityDeleteOrUpdateAdapter<RoomServiceCompany>

  private val __updateAdapterOfRoomServiceCompany: EntityDeleteOrUpdateAdapter<RoomServiceCompany>

  init {
    this.__db = __db
    // REPLACE resolves key conflicts, so inserting an entity whose key already exists overwrites
    // that row instead of failing. Placeholders 1 to 4 follow the column order in the SQL.
    this.__insertAdapterOfRoomServiceCompany = object : EntityInsertAdapter<RoomServiceCompany>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ServiceCompany` (`service`,`id`,`businessName`,`tradeName`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceCompany) {
        // Nullable fields are bound as SQL NULL. The id is bound without a check because its
        // property type is non-null.
        if (entity.service == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, entity.service!!)
        }
        statement.bindText(2, entity.id)
        if (entity.businessName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.businessName!!)
        }
        if (entity.tradeName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.tradeName!!)
        }
      }
    }
    this.__deleteAdapterOfRoomServiceCompany = object :
        EntityDeleteOrUpdateAdapter<RoomServiceCompany>() {
      // Rows are matched on id alone, so the other fields of the passed entity do not affect which
      // row is removed.
      protected override fun createQuery(): String = "DELETE FROM `ServiceCompany` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceCompany) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomServiceCompany = object :
        EntityDeleteOrUpdateAdapter<RoomServiceCompany>() {
      // OR ABORT makes a constraint violation fail this statement rather than being resolved
      // silently.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `ServiceCompany` SET `service` = ?,`id` = ?,`businessName` = ?,`tradeName` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceCompany) {
        if (entity.service == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, entity.service!!)
        }
        statement.bindText(2, entity.id)
        if (entity.businessName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.businessName!!)
        }
        if (entity.tradeName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.tradeName!!)
        }
        // Placeholder 5 is the WHERE key. Because it is bound to the same id as placeholder 2, the
        // row keeps its id. For example, an entity with id "a" rewrites only the row whose id is
        // "a".
        statement.bindText(5, entity.id)
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM ServiceCompany"
    // Arguments false and true request a writable connection inside a transaction.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun get(id: String): RoomServiceCompany? {
    // The argument is compared with the service column, not with id. LIMIT 1 keeps only the first
    // matching row.
    val _sql: String = "SELECT * FROM ServiceCompany WHERE service = ? LIMIT 1"
    // Runs read-only and outside a transaction, unlike the write methods.
    val _result: RoomServiceCompany? = performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        // Indexes are looked up by column name, so this throws if the result lacks any of the four
        // columns.
        val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBusinessName: Int = getColumnIndexOrThrow(_stmt, "businessName")
        val _columnIndexOfTradeName: Int = getColumnIndexOrThrow(_stmt, "tradeName")
        val _result: RoomServiceCompany?
        if (_stmt.step()) {
          val _tmpService: String? =
              if (_stmt.isNull(_columnIndexOfService)) null else _stmt.getText(_columnIndexOfService)
          val _tmpId: String = _stmt.getText(_columnIndexOfId)
          val _tmpBusinessName: String? =
              if (_stmt.isNull(_columnIndexOfBusinessName)) null else _stmt.getText(_columnIndexOfBusinessName)
          val _tmpTradeName: String? =
              if (_stmt.isNull(_columnIndexOfTradeName)) null else _stmt.getText(_columnIndexOfTradeName)
          _result = RoomServiceCompany(_tmpService, _tmpId, _tmpBusinessName, _tmpTradeName)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  public override fun delete(entity: RoomServiceCompany) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfRoomServiceCompany.handle(_connection, entity)
    }
  }

  public override fun insert(entity: RoomServiceCompany): Long {
    val _result: Long = performBlocking(__db, false, true) { _connection ->
      val _result: Long = __insertAdapterOfRoomServiceCompany.insertAndReturnId(_connection, entity)
      _result
    }
    return _result
  }

  public override fun insert(entities: List<RoomServiceCompany>): List<Long> {
    val _result: List<Long> = performBlocking(__db, false, true) { _connection ->
      val _result: List<Long> = __insertAdapterOfRoomServiceCompany.insertAndReturnIdsList(_connection, entities)
      _result
    }
    return _result
  }

  public override fun update(entity: RoomServiceCompany): Int {
    val _result: Int = performBlocking(__db, false, true) { _connection ->
      val _result: Int = __updateAdapterOfRoomServiceCompany.handle(_connection, entity)
      _result
    }
    return _result
  }

  public companion object {
    /**
     * The list is empty because every column is bound and read as plain text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
