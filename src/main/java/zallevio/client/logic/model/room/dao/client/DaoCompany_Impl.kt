/*
 * Implements DaoCompany against a RoomDatabase, running each operation on a connection taken from
 * __db. init builds three statement adapters once, each holding its SQL and how a RoomCompany is
 * bound. insert, update and delete pass those adapters a writable connection inside a transaction.
 * get returns a Flow that re-reads the table after it changes, and deleteAll clears it from a
 * coroutine. companyId is always bound as text, while a null businessName or tradeName becomes SQL
 * NULL in both directions.
 */
package zallevio.client.logic.model.room.dao.client

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import zallevio.client.logic.model.room.entity.client.RoomCompany

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
public class DaoCompany_Impl(
  __db: RoomDatabase,
) : DaoCompany {
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomCompany: EntityInsertAdapter<RoomCompany>

  private val __deleteAdapterOfRoomCompany: EntityDeleteOrUpdateAdapter<RoomCompany>

  private val __updateAdapterOfRoomCompany: EntityDeleteOrUpdateAdapter<RoomCompany>
init {
    this.__db = __db
    // A row that clashes on a unique key is replaced instead of failing, so re-inserting a company
    // whose key is already stored overwrites its names.
    this.__insertAdapterOfRoomCompany = object : EntityInsertAdapter<RoomCompany>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Company` (`companyId`,`businessName`,`tradeName`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomCompany) {
        statement.bindText(1, entity.companyId)
        val _tmpBusinessName: String? = entity.businessName
        if (_tmpBusinessName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpBusinessName)
        }
        val _tmpTradeName: String? = entity.tradeName
        if (_tmpTradeName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTradeName)
        }
      }
    }
    this.__deleteAdapterOfRoomCompany = object : EntityDeleteOrUpdateAdapter<RoomCompany>() {
      protected override fun createQuery(): String = "DELETE FROM `Company` WHERE `companyId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomCompany) {
        statement.bindText(1, entity.companyId)
      }
    }
    this.__updateAdapterOfRoomCompany = object : EntityDeleteOrUpdateAdapter<RoomCompany>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Company` SET `companyId` = ?,`businessName` = ?,`tradeName` = ? WHERE `companyId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomCompany) {
        statement.bindText(1, entity.companyId)
        val _tmpBusinessName: String? = entity.businessName
        if (_tmpBusinessName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpBusinessName)
        }
        val _tmpTradeName: String? = entity.tradeName
        if (_tmpTradeName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTradeName)
        }
        // The WHERE placeholder takes the same companyId as the first SET value, so an update can
        // rewrite only the names and never the key; a company that is not stored matches nothing
        // and updates 0 rows.
        statement.bindText(4, entity.companyId)
      }
    }
  }

  /**
   * Returns the rowid of the written row; the two flags ask for a writable connection inside a
   * transaction.
   */
  public override fun insert(entity: RoomCompany): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomCompany.insertAndReturnId(_connection, entity)
  }

  /**
   * Returns how many rows matched the key, which is 0 when no stored company has this companyId.
   */
  public override fun update(entity: RoomCompany): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfRoomCompany.handle(_connection, entity)
  }

  public override fun delete(entity: RoomCompany) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfRoomCompany.handle(_connection, entity)
    }
  }

  /**
   * The whole list is written in one transaction, and the returned ids follow the list order.
   */
  public override fun insert(entities: List<RoomCompany>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomCompany.insertAndReturnIdsList(_connection, entities)
  }

  /**
   * The Company table is observed, and the block re-runs after writes to it, so collectors get a
   * fresh value on each change, including null once deleteAll empties the table.
   */
  public override fun get(): Flow<RoomCompany?> = createFlow(__db, false, arrayOf("Company")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM Company LIMIT 1")
    try {
      // Columns are found by name, and a missing name throws, so the mapping does not rely on the
      // column order of SELECT *.
      val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "companyId")
      val _columnIndexOfBusinessName: Int = getColumnIndexOrThrow(_stmt, "businessName")
      val _columnIndexOfTradeName: Int = getColumnIndexOrThrow(_stmt, "tradeName")
      val _result: RoomCompany?
      if (_stmt.step()) {
        val _tmpCompanyId: String
        _tmpCompanyId = _stmt.getText(_columnIndexOfCompanyId)
        val _tmpBusinessName: String?
        if (_stmt.isNull(_columnIndexOfBusinessName)) {
          _tmpBusinessName = null
        } else {
          _tmpBusinessName = _stmt.getText(_columnIndexOfBusinessName)
        }
        val _tmpTradeName: String?
        if (_stmt.isNull(_columnIndexOfTradeName)) {
          _tmpTradeName = null
        } else {
          _tmpTradeName = _stmt.getText(_columnIndexOfTradeName)
        }
        _result = RoomCompany(
          companyId = _tmpCompanyId,
          businessName = _tmpBusinessName,
          tradeName = _tmpTradeName,
        )
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs in a writable transaction from a coroutine; an empty table simply deletes nothing.
   */
  public override suspend fun deleteAll() {
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM Company")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Every column is plain text, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
