/*
 * Implements DaoParameter against a RoomDatabase. init builds one insert, one update and one
 * delete adapter, each holding its SQL and how a RoomParameter is bound. insert, update and delete
 * run those adapters on a writable connection inside a transaction. get reads one row by id on a
 * read-only connection with no transaction, and deleteAll empties the table; both suspend. id is a
 * non-null Long, while a null code, companyId or value maps to SQL NULL.
 */
package zallevio.client.logic.model.room.dao.client

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import zallevio.client.logic.model.room.entity.client.RoomParameter

import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
public class DaoParameter_Impl(
  __db: RoomDatabase,
) : DaoParameter {
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomParameter: EntityInsertAdapter<RoomParameter>

  private val __deleteAdapterOfRoomParameter: EntityDeleteOrUpdateAdapter<RoomParameter>

  private val __updateAdapterOfRoomParameter: EntityDeleteOrUpdateAdapter<RoomParameter>
init {
    this.__db = __db
    this.__insertAdapterOfRoomParameter = object : EntityInsertAdapter<RoomParameter>() {
      // nullif turns a bound id of 0 into NULL, so an entity with id 0 is never stored under 0;
      // when id is the integer primary key, SQLite picks a new rowid instead. An id of 7 is
      // written as 7 and, because OR REPLACE is used, replaces a clashing row 7.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Parameter` (`id`,`code`,`companyId`,`value`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomParameter) {
        statement.bindLong(1, entity.id)
        val _tmpCode: String? = entity.code
        if (_tmpCode == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCode)
        }
        val _tmpCompanyId: String? = entity.companyId
        if (_tmpCompanyId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCompanyId)
        }
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpValue)
        }
      }
    }
    this.__deleteAdapterOfRoomParameter = object : EntityDeleteOrUpdateAdapter<RoomParameter>() {
      protected override fun createQuery(): String =
          "DELETE FROM `Parameter` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomParameter) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomParameter = object : EntityDeleteOrUpdateAdapter<RoomParameter>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Parameter` SET `id` = ?,`code` = ?,`companyId` = ?,`value` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomParameter) {
        statement.bindLong(1, entity.id)
        val _tmpCode: String? = entity.code
        if (_tmpCode == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCode)
        }
        val _tmpCompanyId: String? = entity.companyId
        if (_tmpCompanyId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCompanyId)
        }
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpValue)
        }
        // The WHERE placeholder repeats entity.id, so update can only rewrite the row with that id
        // and never move it to another id. An entity still holding id 0 matches nothing, and 0 is
        // returned.
        statement.bindLong(5, entity.id)
      }
    }
  }

  /**
   * Returns the rowid of the written row; for an id of 0, that is the key the database chose.
   */
  public override fun insert(entity: RoomParameter): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomParameter.insertAndReturnId(_connection, entity)
  }

  public override fun update(entity: RoomParameter): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfRoomParameter.handle(_connection, entity)
  }

  /**
   * The match is on id alone, so the entity's other fields do not affect which row is removed.
   */
  public override fun delete(entity: RoomParameter) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfRoomParameter.handle(_connection, entity)
    }
  }

  /**
   * One transaction covers the whole list, and the returned ids follow the list order.
   */
  public override fun insert(entities: List<RoomParameter>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomParameter.insertAndReturnIdsList(_connection, entities)
  }

  public override suspend fun get(id: Long): RoomParameter? {
    val _sql: String = "SELECT * FROM Parameter WHERE id = ?"
    // The flags ask for a read-only connection with no transaction, since a single SELECT needs
    // none.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "companyId")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _result: RoomParameter?
        if (_stmt.step()) {
          val _tmpId: Long
          // Read with getLong and no null check, because the entity field is a non-null Long.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCode: String?
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode)
          }
          val _tmpCompanyId: String?
          if (_stmt.isNull(_columnIndexOfCompanyId)) {
            _tmpCompanyId = null
          } else {
            _tmpCompanyId = _stmt.getText(_columnIndexOfCompanyId)
          }
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          _result = RoomParameter(
            id = _tmpId,
            code = _tmpCode,
            companyId = _tmpCompanyId,
            value = _tmpValue,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally means a throwing column lookup, such as for a missing column, does
        // not leave the statement open.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    // Writable transaction run from a coroutine; it returns nothing, so callers cannot tell how
    // many rows were removed.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM Parameter")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No column needs a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
