/*
 * Implements DaoFavorite over the Favorite table with Room's SQLite statement API. The insert and
 * update adapters share bindColumns, so both statements bind the same six values in the same
 * order. The delete adapter binds only the id. get returns a Flow that reads all rows into new
 * RoomFavorite lists and reads again whenever the Favorite table changes. deleteAndInsert wraps
 * the interface's default body in one suspending transaction. The single-entity write methods and
 * their list overloads block the calling thread through performBlocking. Every write passes
 * inTransaction true.
 */
package zallevio.client.logic.model.room.dao.favorite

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
import zallevio.client.logic.model.room.entity.favorite.RoomFavorite
import kotlin.reflect.KClass

/**
 * No type converters are needed; getRequiredConverters returns this list.
 */
private val _requiredKClassList_0: List<KClass<out Annotation>> = emptyList()
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DaoFavorite_Impl(
  __db: RoomDatabase,
) : DaoFavorite {
  private val __db: RoomDatabase = __db

  // Shared by both insert overloads.
  private val __insertAdapterOfRoomFavorite: EntityInsertAdapter<RoomFavorite> = object : EntityInsertAdapter<RoomFavorite>() {
    // There is no nullif here, so the id is stored exactly as given, 0 included. OR REPLACE means
    // saving id 3 twice leaves one row holding the later values.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Favorite` (`id`,`latitude`,`longitude`,`mainText`,`secondaryText`,`alias`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RoomFavorite) {
      bindColumns(statement, entity)
    }
  }

  // Matches by id alone; coordinates and texts are ignored.
  private val __deleteAdapterOfRoomFavorite: EntityDeleteOrUpdateAdapter<RoomFavorite> = object : EntityDeleteOrUpdateAdapter<RoomFavorite>() {
    protected override fun createQuery(): String = "DELETE FROM `Favorite` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomFavorite) {
      // The Int id is widened to Long, because SQLite integers are bound as Long.
      statement.bindLong(1, entity.id.toLong())
    }
  }

  private val __updateAdapterOfRoomFavorite: EntityDeleteOrUpdateAdapter<RoomFavorite> = object : EntityDeleteOrUpdateAdapter<RoomFavorite>() {
    // Parameter 7 is the WHERE id. OR ABORT stops the statement if the new values break a
    // constraint.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `Favorite` SET `id` = ?,`latitude` = ?,`longitude` = ?,`mainText` = ?,`secondaryText` = ?,`alias` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomFavorite) {
      bindColumns(statement, entity)
      // Binds the same id used in SET, so an update keeps the row's key and touches only that row.
      statement.bindLong(7, entity.id.toLong())
    }
  }

  // Parameters 1 to 6 follow the column order of both the INSERT and the UPDATE statements.
  private fun bindColumns(statement: SQLiteStatement, entity: RoomFavorite) {
    statement.bindLong(1, entity.id.toLong())
    val _tmpLatitude: Double? = entity.latitude
    // A missing coordinate is stored as NULL rather than 0.0, so it reads back as null instead of
    // a real position.
    if (_tmpLatitude == null) statement.bindNull(2) else statement.bindDouble(2, _tmpLatitude)
    val _tmpLongitude: Double? = entity.longitude
    if (_tmpLongitude == null) statement.bindNull(3) else statement.bindDouble(3, _tmpLongitude)
    // Empty strings are stored as given; only null becomes NULL.
    bindTextOrNull(statement, 4, entity.mainText)
    bindTextOrNull(statement, 5, entity.secondaryText)
    bindTextOrNull(statement, 6, entity.alias)
  }

  private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  // The super qualifier runs the interface's default body in one transaction, so its writes commit
  // together. A failure partway rolls them all back.
  public override suspend fun deleteAndInsert(entity: List<RoomFavorite>): Unit = performInTransactionSuspending(__db) {
    super@DaoFavorite_Impl.deleteAndInsert(entity)
  }

  public override suspend fun deleteAll() {
    // Removes every favorite in one write transaction. Collectors of get then receive an empty
    // list.
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare("DELETE FROM Favorite").use { _stmt -> _stmt.step() }
    }
  }

  public override fun get(): Flow<List<RoomFavorite>> {
    val _sql: String = "SELECT * FROM Favorite"
    // Transaction false; the Favorite table name tells the Flow which changes trigger a rerun.
    return createFlow(__db, false, arrayOf("Favorite")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfMainText: Int = getColumnIndexOrThrow(_stmt, "mainText")
        val _columnIndexOfSecondaryText: Int = getColumnIndexOrThrow(_stmt, "secondaryText")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _result: MutableList<RoomFavorite> = mutableListOf()
        // Adds one RoomFavorite per row; a table with no rows yields an empty list.
        while (_stmt.step()) {
          _result.add(RoomFavorite(
            _stmt.getLong(_columnIndexOfId).toInt(),
            if (_stmt.isNull(_columnIndexOfLatitude)) null else _stmt.getDouble(_columnIndexOfLatitude),
            if (_stmt.isNull(_columnIndexOfLongitude)) null else _stmt.getDouble(_columnIndexOfLongitude),
            if (_stmt.isNull(_columnIndexOfMainText)) null else _stmt.getText(_columnIndexOfMainText),
            if (_stmt.isNull(_columnIndexOfSecondaryText)) null else _stmt.getText(_columnIndexOfSecondaryText),
            if (_stmt.isNull(_columnIndexOfAlias)) null else _stmt.getText(_columnIndexOfAlias),
          ))
        }
        _result
      }
    }
  }

  // Returns the row id of the inserted favorite.
  public override fun insert(entity: RoomFavorite): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomFavorite.insertAndReturnId(_connection, entity)
  }

  // Returns the ids in the same order as entities.
  public override fun insert(entities: List<RoomFavorite>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomFavorite.insertAndReturnIdsList(_connection, entities)
  }

  // Returns the number of rows changed, which is 0 when no favorite has this id.
  public override fun update(entity: RoomFavorite): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfRoomFavorite.handle(_connection, entity)
  }

  // The deleted-row count is dropped.
  public override fun delete(entity: RoomFavorite): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfRoomFavorite.handle(_connection, entity)
  }

  public companion object {
    /**
     * Returns the empty converter list defined at the top.
     */
    public fun getRequiredConverters(): List<KClass<*>> = _requiredKClassList_0
  }
}
