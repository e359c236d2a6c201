/*
 * Implements DaoMenu over the Menu table with Room's SQLite statement API. The insert and update
 * adapters share bindColumns, so both statements see the same parameter order. The delete adapter
 * binds only the id. get reads one row back into RoomMenu through column indices looked up by
 * name. The suspend methods run through performSuspending. The plain insert, update and delete
 * block the calling thread in performBlocking. Every write passes inTransaction true, and the read
 * passes read-only true.
 */
package zallevio.client.logic.model.room.dao.client

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.client.RoomMenu
import kotlin.reflect.KClass

/**
 * No type converters are needed, so getRequiredConverters returns this empty list.
 */
private val _requiredKClassList_0: List<KClass<out Annotation>> = emptyList()
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DaoMenu_Impl(
  __db: RoomDatabase,
) : DaoMenu {
  private val __db: RoomDatabase = __db

  // Shared by both insert overloads.
  private val __insertAdapterOfRoomMenu: EntityInsertAdapter<RoomMenu> = object : EntityInsertAdapter<RoomMenu>() {
    // nullif turns a bound id of 0 into NULL, so a new entity with id 0 does not store 0 as its
    // key. Under OR REPLACE, any other existing id overwrites that row.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Menu` (`id`,`code`,`companyId`,`description`,`href`,`menuType`,`name`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RoomMenu) {
      bindColumns(statement, entity)
    }
  }

  // Matches by id alone; the entity's other fields are ignored.
  private val __deleteAdapterOfRoomMenu: EntityDeleteOrUpdateAdapter<RoomMenu> = object : EntityDeleteOrUpdateAdapter<RoomMenu>() {
    protected override fun createQuery(): String = "DELETE FROM `Menu` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomMenu) {
      statement.bindLong(1, entity.id)
    }
  }

  private val __updateAdapterOfRoomMenu: EntityDeleteOrUpdateAdapter<RoomMenu> = object : EntityDeleteOrUpdateAdapter<RoomMenu>() {
    // Parameter 8 is the WHERE id. OR ABORT stops the statement if the new values break a
    // constraint.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `Menu` SET `id` = ?,`code` = ?,`companyId` = ?,`description` = ?,`href` = ?,`menuType` = ?,`name` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomMenu) {
      bindColumns(statement, entity)
      // Binds the same id used in SET, so an update never moves a row to another key. Entity id 5
      // changes only row 5.
      statement.bindLong(8, entity.id)
    }
  }

  // Parameters 1 to 7 follow the column order of both the INSERT and the UPDATE statements.
  private fun bindColumns(statement: SQLiteStatement, entity: RoomMenu) {
    statement.bindLong(1, entity.id)
    bindTextOrNull(statement, 2, entity.code)
    bindTextOrNull(statement, 3, entity.companyId)
    bindTextOrNull(statement, 4, entity.description)
    bindTextOrNull(statement, 5, entity.href)
    val _tmpMenuType: Int? = entity.menuType
    // menuType is stored as an integer, or NULL when absent.
    if (_tmpMenuType == null) statement.bindNull(6) else statement.bindLong(6, _tmpMenuType.toLong())
    bindTextOrNull(statement, 7, entity.name)
  }

  private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  public override suspend fun get(id: Long): RoomMenu? {
    val _sql: String = "SELECT * FROM Menu WHERE id = ?"
    // The arguments are read-only true and transaction false. Writes below pass false and true.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.bindLong(1, id)
        // Indices come from column names, so the order of SELECT * does not matter. A missing
        // column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "companyId")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfHref: Int = getColumnIndexOrThrow(_stmt, "href")
        val _columnIndexOfMenuType: Int = getColumnIndexOrThrow(_stmt, "menuType")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        // Only the first row is read; with no matching row the result is null.
        if (_stmt.step()) {
          RoomMenu(
            _stmt.getLong(_columnIndexOfId),
            textOrNull(_stmt, _columnIndexOfCode),
            textOrNull(_stmt, _columnIndexOfCompanyId),
            textOrNull(_stmt, _columnIndexOfDescription),
            textOrNull(_stmt, _columnIndexOfHref),
            if (_stmt.isNull(_columnIndexOfMenuType)) null else _stmt.getLong(_columnIndexOfMenuType).toInt(),
            textOrNull(_stmt, _columnIndexOfName),
          )
        } else {
          null
        }
      }
    }
  }

  private fun textOrNull(_stmt: SQLiteStatement, index: Int): String? =
      if (_stmt.isNull(index)) null else _stmt.getText(index)

  public override suspend fun deleteAll() {
    // Removes every row in one write transaction.
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare("DELETE FROM Menu").use { _stmt -> _stmt.step() }
    }
  }

  // Returns the row id. Because of nullif, an entity with id 0 gets a new id.
  public override fun insert(entity: RoomMenu): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomMenu.insertAndReturnId(_connection, entity)
  }

  // Returns the ids in the same order as entities.
  public override fun insert(entities: List<RoomMenu>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomMenu.insertAndReturnIdsList(_connection, entities)
  }

  // Returns the number of rows changed, which is 0 when no row has the entity's id.
  public override fun update(entity: RoomMenu): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfRoomMenu.handle(_connection, entity)
  }

  // The deleted-row count is dropped.
  public override fun delete(entity: RoomMenu): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfRoomMenu.handle(_connection, entity)
  }

  public companion object {
    /**
     * Returns the empty converter list defined at the top.
     */
    public fun getRequiredConverters(): List<KClass<*>> = _requiredKClassList_0
  }
}
