/*
 * Stores and reads card payment error records in the ServicePaymentCardError table through Room.
 * The constructor builds three statement adapters once (insert-or-replace, delete by id, update by
 * id), and the blocking insert, update and delete methods reuse them on a write connection.
 * deleteAll and get are suspending and prepare their own SQL. Rows map to
 * RoomServicePaymentCardError in the constructor order payment, id, code, details.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import zallevio.client.logic.model.room.entity.service.RoomServicePaymentCardError

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE")
public class DaoServicePaymentCardError_Impl(
  __db: RoomDatabase,
) : DaoServicePaymentCardError {
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomServicePaymentCardError:
      EntityInsertAdapter<RoomServicePaymentCardError>

  private val __deleteAdapterOfRoomServicePaymentCardError:
      EntityDeleteOrUpdateAdapter<RoomServicePaymentCardError>

  private val __updateAdapterOfRoomServicePaymentCardError:
      EntityDeleteOrUpdateAdapter<RoomServicePaymentCardError>

  init {
    this.__db = __db
    this.__insertAdapterOfRoomServicePaymentCardError = object :
        EntityInsertAdapter<RoomServicePaymentCardError>() {
      // nullif binds an id of 0 as NULL instead of 0, so an unsaved entity with id 0 does not
      // store the literal key 0. OR REPLACE makes a conflicting row be replaced rather than
      // failing the insert.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ServicePaymentCardError` (`payment`,`id`,`code`,`details`) VALUES (?,nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePaymentCardError) {
        if (entity.payment == null) {
          statement.bindNull(1)
        } else {
          // The Int payment is widened to Long for binding, and get narrows it back with toInt.
          statement.bindLong(1, entity.payment!!.toLong())
        }
        statement.bindLong(2, entity.id)
        if (entity.code == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.code!!)
        }
        if (entity.details == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.details!!)
        }
      }
    }
    this.__deleteAdapterOfRoomServicePaymentCardError = object :
        EntityDeleteOrUpdateAdapter<RoomServicePaymentCardError>() {
      protected override fun createQuery(): String = "DELETE FROM `ServicePaymentCardError` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePaymentCardError) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomServicePaymentCardError = object :
        EntityDeleteOrUpdateAdapter<RoomServicePaymentCardError>() {
      // The id is bound twice. Slot 2 sets it and slot 5 picks the row, so the key never changes:
      // an entity with id 7 runs SET id = 7 ... WHERE id = 7.
      protected override fun createQuery(): String = "UPDATE OR ABORT `ServicePaymentCardError` SET `payment` = ?,`id` = ?,`code` = ?,`details` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomServicePaymentCardError) {
        if (entity.payment == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.payment!!.toLong())
        }
        statement.bindLong(2, entity.id)
        if (entity.code == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.code!!)
        }
        if (entity.details == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.details!!)
        }
        statement.bindLong(5, entity.id)
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM ServicePaymentCardError"
    // The flags are read-write and in a transaction. With no WHERE clause, every row is removed.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The argument is matched against the payment column, not id. A null argument binds NULL, and in
   * SQL payment = NULL is never true, so get(null) always returns null.
   */
  public override suspend fun get(id: Int?): RoomServicePaymentCardError? {
    // If several rows share a payment, LIMIT 1 keeps one of them, and no ORDER BY decides which.
    val _sql: String = "SELECT * FROM ServicePaymentCardError WHERE payment = ? LIMIT 1"
    // This opens a read-only connection without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (id == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, id.toLong())
        }
        // Column positions are resolved once before stepping, and a missing column throws here
        // rather than while reading.
        val _columnIndexOfPayment: Int = getColumnIndexOrThrow(_stmt, "payment")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfDetails: Int = getColumnIndexOrThrow(_stmt, "details")
        val _result: RoomServicePaymentCardError?
        if (_stmt.step()) {
          val _tmpPayment: Int? = if (_stmt.isNull(_columnIndexOfPayment)) {
            null
          } else {
            // toInt keeps only the low 32 bits, so a stored value outside the Int range comes back
            // changed.
            _stmt.getLong(_columnIndexOfPayment).toInt()
          }
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpCode: String? = if (_stmt.isNull(_columnIndexOfCode)) {
            null
          } else {
            _stmt.getText(_columnIndexOfCode)
          }
          val _tmpDetails: String? = if (_stmt.isNull(_columnIndexOfDetails)) {
            null
          } else {
            _stmt.getText(_columnIndexOfDetails)
          }
          _result = RoomServicePaymentCardError(_tmpPayment, _tmpId, _tmpCode, _tmpDetails)
        } else {
          // When step finds no matching row, the result is null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Rows are matched by id only, so the other fields of the entity are ignored. An id with no row
   * deletes nothing.
   */
  public override fun delete(entity: RoomServicePaymentCardError) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfRoomServicePaymentCardError.handle(_connection, entity)
    }
  }

  /**
   * This returns the rowid of the inserted or replacing row.
   */
  public override fun insert(entity: RoomServicePaymentCardError): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServicePaymentCardError.insertAndReturnId(_connection, entity)
  }

  /**
   * This returns the count of rows changed, which is 0 when no row has the entity's id.
   */
  public override fun update(entity: RoomServicePaymentCardError): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfRoomServicePaymentCardError.handle(_connection, entity)
  }

  /**
   * All entities are inserted in one transaction, and the returned ids follow the order of the
   * list.
   */
  public override fun insert(entities: List<RoomServicePaymentCardError>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomServicePaymentCardError.insertAndReturnIdsList(_connection, entities)
  }

  public companion object {
    /**
     * The entity needs no type converters, so the list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
