/*
 * Overwrites an existing Service row with a RoomService's current values. bind fills the nine SET
 * placeholders in the same order as the insert adapter, then a tenth placeholder for the WHERE
 * clause, so the row is located by the entity's id. UPDATE OR ABORT makes a constraint conflict
 * abort the statement rather than replace another row.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomService

internal class DaoServiceUpdateAdapter : EntityDeleteOrUpdateAdapter<RoomService>() {
    /**
     * Placeholder 10 belongs to the WHERE clause. SET also writes id from the same entity, so the
     * matched row keeps the id it was found by.
     */
    override fun createQuery() = "UPDATE OR ABORT `Service` SET `id` = ?,`courierPackageInfo` = ?,`isAlreadyCalificated` = ?,`isRequiredServiceCloseCode` = ?,`price` = ?,`priceUndiscounted` = ?,`serviceDateTime` = ?,`shortId` = ?,`isImmediate` = ? WHERE `id` = ?"
    override fun bind(statement: SQLiteStatement, entity: RoomService) {
        statement.bindText(1, entity.id)
        val _tmpCourierPackageInfo: String? = entity.courierPackageInfo
        if (_tmpCourierPackageInfo == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpCourierPackageInfo)
        }
        // true maps to 1, false to 0 and null to NULL; for example, alreadyCalificated = false
        // stores 0 in isAlreadyCalificated.
        val _tmpIsAlreadyCalificated: Int? = when (val __tmpValue = entity.alreadyCalificated) {
            null -> null
            true -> 1
            false -> 0
        }
        if (_tmpIsAlreadyCalificated == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpIsAlreadyCalificated.toLong())
        }
        val _tmpIsRequiredServiceCloseCode: Int? =
            when (val __tmpValue = entity.requiredServiceCloseCode) {
                null -> null
                true -> 1
                false -> 0
            }
        if (_tmpIsRequiredServiceCloseCode == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, _tmpIsRequiredServiceCloseCode.toLong())
        }
        // A null price overwrites the stored price with NULL instead of leaving the old value in
        // place.
        val _tmpPrice: Double? = entity.price
        if (_tmpPrice == null) {
            statement.bindNull(5)
        } else {
            statement.bindDouble(5, _tmpPrice)
        }
        val _tmpPriceUndiscounted: Double? = entity.priceUndiscounted
        if (_tmpPriceUndiscounted == null) {
            statement.bindNull(6)
        } else {
            statement.bindDouble(6, _tmpPriceUndiscounted)
        }
        val _tmpServiceDateTime: String? = entity.serviceDateTime
        if (_tmpServiceDateTime == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpServiceDateTime)
        }
        val _tmpShortId: String? = entity.shortId
        if (_tmpShortId == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpShortId)
        }
        val _tmpImmediate: Int? = when (val __tmpValue = entity.immediate) {
            null -> null
            true -> 1
            false -> 0
        }
        if (_tmpImmediate == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmpImmediate.toLong())
        }
        // id is bound a second time for WHERE `id` = ?; if no row has that id, the statement
        // changes nothing.
        statement.bindText(10, entity.id)
    }
}
