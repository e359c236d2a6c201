/*
 * Maps RoomServiceClient objects to and from the ServiceClient table through Room's connection
 * helpers. The constructor builds three statement adapters once, and each binds an entity's fields
 * to the positional parameters of a fixed SQL string. The public blocking write methods open a
 * write transaction and pass its connection to a private helper that runs the matching adapter.
 * The suspend methods run raw SQL instead, and get reads the first matching row column by column.
 * Every call on an instance goes through the one RoomDatabase passed to the constructor.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServiceClient
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class DaoServiceClient_Impl(
  __db: RoomDatabase,
) : DaoServiceClient {
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomServiceClient: EntityInsertAdapter<RoomServiceClient>

  private val __deleteAdapterOfRoomServiceClient: EntityDeleteOrUpdateAdapter<RoomServiceClient>

  private val __updateAdapterOfRoomServiceClient: EntityDeleteOrUpdateAdapter<RoomServiceClient>
  init {
    this.__db = __db
    this.__insertAdapterOfRoomServiceClient = object : EntityInsertAdapter<RoomServiceClient>() {
      // INSERT OR REPLACE turns the insert into an upsert: a row that collides on a unique or
      // primary key is removed and this one is written in its place, so no conflict error is
      // raised.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ServiceClient` (`service`,`id`,`firstLastName`,`firstName`,`secondLastName`) VALUES (?,?,?,?,?)"

      // Parameter positions follow the column list order in createQuery. Nullable fields bind NULL
      // when absent, while id is always bound as text because its type is non-null.
      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceClient) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        statement.bindText(2, entity.id)
        val _tmpFirstLastName: String? = entity.firstLastName
        if (_tmpFirstLastName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFirstLastName)
        }
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFirstName)
        }
        val _tmpSecondLastName: String? = entity.secondLastName
        if (_tmpSecondLastName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpSecondLastName)
        }
      }
    }
    this.__deleteAdapterOfRoomServiceClient = object : EntityDeleteOrUpdateAdapter<RoomServiceClient>() {
      // Rows are matched by id alone, so the other fields of the entity passed in have no effect
      // on what is deleted.
      protected override fun createQuery(): String = "DELETE FROM `ServiceClient` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceClient) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomServiceClient = object : EntityDeleteOrUpdateAdapter<RoomServiceClient>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `ServiceClient` SET `service` = ?,`id` = ?,`firstLastName` = ?,`firstName` = ?,`secondLastName` = ? WHERE `id` = ?"

      // Id is bound twice. At position 2 it sets the id column to the same value, and at position
      // 6 it picks the row, so an entity whose id has no row changes nothing. OR ABORT stops this
      // statement on a constraint violation.
      protected override fun bind(statement: SQLiteStatement, entity: RoomServiceClient) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpService)
        }
        statement.bindText(2, entity.id)
        val _tmpFirstLastName: String? = entity.firstLastName
        if (_tmpFirstLastName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFirstLastName)
        }
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFirstName)
        }
        val _tmpSecondLastName: String? = entity.secondLastName
        if (_tmpSecondLastName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpSecondLastName)
        }
        statement.bindText(6, entity.id)
      }
    }
  }

  /**
   * This runs as a write inside a transaction and suspends rather than blocking; the statement is
   * stepped once and then closed by use.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM ServiceClient"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  // The lookup key is matched against the `service` column
  public override suspend fun get(id: String): RoomServiceClient? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM ServiceClient WHERE service = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // Columns are found by name, so a result set that lacks one of these columns throws here
      // rather than reading the wrong slot.
      val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfFirstLastName: Int = getColumnIndexOrThrow(_stmt, "firstLastName")
      val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
      val _columnIndexOfSecondLastName: Int = getColumnIndexOrThrow(_stmt, "secondLastName")
      val _result: RoomServiceClient?
      if (_stmt.step()) {
        val _tmpService: String?
        if (_stmt.isNull(_columnIndexOfService)) {
          _tmpService = null
        } else {
          _tmpService = _stmt.getText(_columnIndexOfService)
        }
        val _tmpId: String
        // Id is read with no null check, which matches its non-null type.
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpFirstLastName: String?
        if (_stmt.isNull(_columnIndexOfFirstLastName)) {
          _tmpFirstLastName = null
        } else {
          _tmpFirstLastName = _stmt.getText(_columnIndexOfFirstLastName)
        }
        val _tmpFirstName: String?
        if (_stmt.isNull(_columnIndexOfFirstName)) {
          _tmpFirstName = null
        } else {
          _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
        }
        val _tmpSecondLastName: String?
        if (_stmt.isNull(_columnIndexOfSecondLastName)) {
          _tmpSecondLastName = null
        } else {
          _tmpSecondLastName = _stmt.getText(_columnIndexOfSecondLastName)
        }
        _result = RoomServiceClient(_tmpService,_tmpId,_tmpFirstLastName,_tmpFirstName,_tmpSecondLastName)
      } else {
        _result = null
      }
      return@use _result
    }
  }

  public override fun delete(entity: RoomServiceClient) {
    // The calling thread is held until the write transaction ends. The affected-row count from the
    // adapter is discarded here.
    return performBlocking(__db, false, true) { _connection ->
      deleteEntity(entity, _connection)
    }
  }

  /**
   * Returns the SQLite rowid of the row that was inserted or that replaced an older one.
   */
  public override fun insert(entity: RoomServiceClient): Long = performBlocking(__db, false, true) { _connection ->
        return@performBlocking insertEntity(entity, _connection)
      }

  /**
   * Returns the number of rows changed, which is 0 when no row has the entity's id.
   */
  public override fun update(entity: RoomServiceClient): Int = performBlocking(__db, false, true) { _connection ->
        return@performBlocking updateEntity(entity, _connection)
      }

  /**
   * All entities are written in one transaction. The returned ids line up with the input order, so
   * ids[0] belongs to entities[0].
   */
  public override fun insert(entities: List<RoomServiceClient>): List<Long> = performBlocking(__db, false, true) { _connection ->
        return@performBlocking insertList(entities, _connection)
      }

  private fun deleteEntity(entity: RoomServiceClient, _connection: SQLiteConnection) {
    __deleteAdapterOfRoomServiceClient.handle(_connection, entity)
  }

  private fun insertEntity(entity: RoomServiceClient, _connection: SQLiteConnection): Long {
    val _result: Long = __insertAdapterOfRoomServiceClient.insertAndReturnId(_connection, entity)
    return _result
  }

  private fun insertList(entities: List<RoomServiceClient>, _connection: SQLiteConnection): List<Long> {
    val _result: List<Long> = __insertAdapterOfRoomServiceClient.insertAndReturnIdsList(_connection,
        entities)
    return _result
  }

  private fun updateEntity(entity: RoomServiceClient, _connection: SQLiteConnection): Int {
    val _result: Int = __updateAdapterOfRoomServiceClient.handle(_connection, entity)
    return _result
  }

  public companion object {
    /**
     * Empty because every column maps directly to a String, so the entity needs no type
     * converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
